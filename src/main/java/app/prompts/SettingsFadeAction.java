/*
 * Runs one of several settings-prompt actions chosen by kind, as a no-argument Kotlin function
 * that sliders and posted tasks can call. Kind 1 calls onHide and schedules kind 0, which hides
 * the prompt; together they finish the apply sequence. Kinds 2 and 4 dim the prompt layout while a
 * slider knob is held, and 3, 5 and any other value restore it.
 */
package app.prompts;

import android.view.View;

import display.DensityUtil;

import kotlin.Unit;

import app.display.HostedPanel;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SettingsFadeAction extends Lambda implements Function0 {

    public final int kind;
    public final SettingsPrompt owner;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // All kinds run runAction and return Unit.INSTANCE. The behaviour differs only
        // inside runAction.
        switch (kind) {
            case 0:
                runAction();
                return unit;
            case 1:
                runAction();
                return unit;
            case 2:
                runAction();
                return unit;
            case 3:
                runAction();
                return unit;
            case 4:
                runAction();
                return unit;
            default:
                runAction();
                return unit;
        }
    }

    /**
     * Each case reads the owner's state when it runs, not when the action was built.
     */
    public final void runAction() {
        int kind = this.kind;
        SettingsPrompt owner = this.owner;
        switch (kind) {
            case 0: {
                HostedPanel.hidePrompt(owner, null, 3);
                break;
            }
            case 1: {
                // onHide runs first; the hide itself is posted as a new kind 0 action with a delay
                // of 300 passed to DensityUtil.postDelayed.
                owner.onHide.invoke();
                DensityUtil.postDelayed(300L, new SettingsFadeAction(owner, 0));
                break;
            }
            case 2: {
                // Dims the whole prompt layout to alpha 0.4 while the width knob is grabbed; a
                // null layout is skipped.
                View promptLayout = owner.getPromptLayout();
                if (promptLayout != null) {
                    promptLayout.animate().alpha(0.4f).start();
                }
                break;
            }
            case 3: {
                View promptLayout = owner.getPromptLayout();
                if (promptLayout != null) {
                    // Restores full opacity when the width knob is released.
                    promptLayout.animate().alpha(1.0f).start();
                }
                break;
            }
            case 4: {
                View promptLayout = owner.getPromptLayout();
                if (promptLayout != null) {
                    promptLayout.animate().alpha(0.4f).start();
                }
                break;
            }
            // Reached for kind 5, the vertical knob's release action, and for any kind above 5.
            default: {
                View promptLayout = owner.getPromptLayout();
                if (promptLayout != null) {
                    promptLayout.animate().alpha(1.0f).start();
                }
                break;
            }
        }
    }

    public SettingsFadeAction(SettingsPrompt owner, int kind) {
        super(0);
        this.kind = kind;
        this.owner = owner;
    }
}
