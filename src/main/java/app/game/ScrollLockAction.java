/*
 * Wraps three no-argument callbacks for the settings screen in one Function0 class, chosen by
 * mode. Modes 0 and 1 are the knob-grabbed callbacks of the two sliders; they turn off scrolling
 * of the settings layout so that dragging a knob does not scroll the page, and SliderReleaseAction
 * turns it back on. Any other mode is the layout setting button's action, which opens the layout
 * settings fragment and records the screen view.
 */
package app.game;

import ee.britebex.android.ui.titledlayout.TitledLayout;

import app.tracking.ScreenTracker;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class ScrollLockAction extends Lambda implements Function0 {
    public final int mode;

    public final SettingsScreen screen;

    public ScrollLockAction(SettingsScreen screen, int mode) {
        super(0);
        this.mode = mode;
        this.screen = screen;
    }

    public final void runAction() {
        TitledLayout layout;
        switch (this.mode) {
            case 0: {
                layout = this.screen.titledLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titledLayout");
                }

                layout.setScrollingEnabled(false);
                break;
            }
            case 1: {
                layout = this.screen.titledLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titledLayout");
                }

                layout.setScrollingEnabled(false);
                break;
            }
            default: {
                // The new fragment is built with the settings screen's own args and theme.
                this.screen.navigateTo(new SolitaireSettingsFragment(this.screen.solitaireArgs, this.screen.getTheme()));
                ScreenTracker.trackScreen(this.screen, "layout_settings");
            }
        }

    }

    @Override
    public Object invoke() {
        Object result;
        switch (this.mode) {
            case 0:
                this.runAction();
                result = Unit.INSTANCE;
                break;
            case 1:
                this.runAction();
                result = Unit.INSTANCE;
                break;
            default:
                this.runAction();
                result = Unit.INSTANCE;
        }

        return result;
    }
}
