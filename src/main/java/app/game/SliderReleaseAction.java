/*
 * Runs when a settings slider's knob is released. It turns scrolling of the settings layout back
 * on, after ScrollLockAction turned it off on grab, and then stores the slider's value. Mode 0
 * handles animation speed and any other mode handles hold delay, each writing its own key in the
 * settings preferences. The writes use apply, which does not wait for the value to reach disk.
 */
package app.game;

import android.app.Activity;
import android.content.SharedPreferences;

import display.DensityUtil;

import ee.britebex.android.ui.settingitem.SliderSettingItem;
import ee.britebex.android.ui.titledlayout.TitledLayout;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class SliderReleaseAction extends Lambda implements Function0 {
    public final int mode;

    public final SettingsScreen screen;

    public final SliderSettingItem item;

    public SliderReleaseAction(SettingsScreen screen, SliderSettingItem item, int mode) {
        super(0);
        this.mode = mode;
        this.screen = screen;
        this.item = item;
    }

    public final void runAction() {
        TitledLayout layout;
        switch (this.mode) {
            case 0: {
                layout = this.screen.titledLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titledLayout");
                }

                layout.setScrollingEnabled(true);
                // The percent is rounded before dividing, so the stored factor has at most two
                // decimals. For example, a slider at 87.6 rounds to 88 and is saved as 0.88.
                float value = (float)Math.round(this.item.getValue()) / (float)100.0;
                Activity activity = this.screen.activity;
                Intrinsics.checkNotNull(activity, "<this>");
                SharedPreferences.Editor editor = DensityUtil.getSettingsPreferences(activity).edit();
                editor.putFloat("animation_speed", value);
                editor.apply();
                break;
            }
            default: {
                layout = this.screen.titledLayout;
                if (layout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("titledLayout");
                }

                layout.setScrollingEnabled(true);
                // Rounding gives whole units, so a slider at 123.4 is saved as 123.
                long value = (long)Math.round(this.item.getValue());
                Activity activity = this.screen.activity;
                Intrinsics.checkNotNull(activity, "<this>");
                SharedPreferences.Editor editor = DensityUtil.getSettingsPreferences(activity).edit();
                editor.putLong("hold_action_delay", value);
                editor.apply();
            }

        }

    }

    @Override
    public Object invoke() {
        // Both modes call the same runAction and return Unit; the mode only makes a difference
        // inside runAction.
        switch (this.mode) {
            case 0:
                this.runAction();
                return Unit.INSTANCE;
            default:
                this.runAction();
                return Unit.INSTANCE;
        }
    }
}
