/*
 * Handles clicks for the settings prompt's two buttons by kind: 0 for apply and any other value
 * for cancel. Apply fades the settings content out and then runs the SettingsFadeAction chain;
 * cancel hides the prompt at once.
 */
package app.prompts;

import android.view.View;

import app.tasks.RunnableDispatcher;

import app.display.HostedPanel;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsClickListener implements View.OnClickListener {

    public final int kind;
    public final SettingsPrompt owner;

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        SettingsPrompt owner = this.owner;
        switch (kind) {
            case 0: {
                Intrinsics.checkParameterIsNotNull(owner, "this$0");
                SettingsFadeAction action = new SettingsFadeAction(owner, 1);
                View settingsContent = owner.settingsContent;
                if (settingsContent == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsContent");
                    throw null;
                }
                // ViewPropertyAnimator starts on its own, so no start() call is needed; the end
                // action, SettingsFadeAction kind 1 wrapped in a RunnableDispatcher, is handed
                // over only for when the fade to alpha 0 finishes.
                settingsContent.animate().alpha(0.0f).withEndAction(new RunnableDispatcher(owner, 21, action));
                return;
            }
            default: {
                Intrinsics.checkParameterIsNotNull(owner, "this$0");
                // Cancel skips the fade and does not call onHide.
                HostedPanel.hidePrompt(owner, null, 3);
                return;
            }
        }
    }

    public SettingsClickListener(SettingsPrompt owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
