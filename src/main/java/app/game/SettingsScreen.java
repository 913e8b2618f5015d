/*
 * Builds the settings screen: a switch for separated cards, a button that opens layout settings,
 * and two sliders for animation speed and hold delay. bindViews finds the views, themes all five
 * together, then loads each control's starting value from the settings preferences and attaches
 * callbacks. Grabbing a slider knob locks page scrolling through ScrollLockAction. Releasing it
 * unlocks scrolling and stores the rounded value through SliderReleaseAction, so both callbacks
 * need titledLayout to be bound first.
 */
package app.game;

import android.app.Activity;

import display.DensityUtil;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.ui.settingitem.ButtonSettingItem;
import ee.britebex.android.ui.settingitem.SliderSettingItem;
import ee.britebex.android.ui.settingitem.SwitchSettingItem;
import ee.britebex.android.ui.titledlayout.TitledLayout;

import app.theme.Theme;
import app.theme.Themeable;

import app.datastore.SwitchListener;

import app.solitaire.SolitaireBaseArgs;
import app.solitaire.SolitaireBaseScreen;

import kotlin.jvm.internal.Intrinsics;

/**
 * The settings.
 * */
public final class SettingsScreen extends SolitaireBaseScreen {

    @Override
    public final int layoutResId() {
        return this.layoutId;
    }

    public TitledLayout titledLayout;

    public SwitchSettingItem separatedCardsSetting;

    public ButtonSettingItem layoutSetting;

    public SliderSettingItem animationSpeedSetting;

    public SliderSettingItem holdActionSpeedSetting;

    public final int layoutId;

    public SettingsScreen(SolitaireBaseArgs args, Theme theme) {
        super(args, theme);
        this.layoutId = R.layout.settings;
    }

    @Override
    public final void bindViews() {
        this.titledLayout = (TitledLayout)this.findView(R.id.titled_layout);
        this.separatedCardsSetting = (SwitchSettingItem)this.findView(R.id.separated_cards_setting_item);
        this.layoutSetting = (ButtonSettingItem)this.findView(R.id.layout_setting_item);
        this.animationSpeedSetting = (SliderSettingItem)this.findView(R.id.animation_speed_setting_item);
        // The hold slider is kept in a local variable as it is bound, which is why its themeable
        // slot needs no null check.
        SliderSettingItem holdActionItem = this.holdActionSpeedSetting = (SliderSettingItem)this.findView(R.id.hold_action_speed_setting_item);
        Themeable[] themeables = new Themeable[5];
        TitledLayout layout = this.titledLayout;
        if (layout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titledLayout");
        }

        themeables[0] = layout;
        SwitchSettingItem switchItem = this.separatedCardsSetting;
        if (switchItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("separatedCardsSettingItem");
        }

        themeables[1] = switchItem;
        ButtonSettingItem buttonItem = this.layoutSetting;
        if (buttonItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutSettingItem");
        }

        themeables[2] = buttonItem;
        SliderSettingItem sliderItem = this.animationSpeedSetting;
        if (sliderItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animationSpeedSettingItem");
        }

        themeables[3] = sliderItem;
        themeables[4] = holdActionItem;
        this.applyThemes(themeables);
        switchItem = this.separatedCardsSetting;
        if (switchItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("separatedCardsSettingItem");
        }

        Activity activity = this.activity;
        Intrinsics.checkNotNull(activity, "<this>");
        switchItem.setStateActive(DensityUtil.getSettingsPreferences(activity).getBoolean("are_cards_separated", false));
        // The switch handler is a SwitchListener with code 3 that holds this screen.
        switchItem.setOnSwitch(new SwitchListener(3, this));
        buttonItem = this.layoutSetting;
        if (buttonItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("layoutSettingItem");
        }

        buttonItem.setOnButtonClicked(new ScrollLockAction(this, 2));
        sliderItem = this.animationSpeedSetting;
        if (sliderItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("animationSpeedSettingItem");
        }

        // Animation speed is stored as a factor but shown as a percent. The default stored 1.0
        // appears as 100 on a 50 to 150 slider, which covers factors from 0.5 to 1.5.
        sliderItem.setMin(50.0F);
        sliderItem.setMax(150.0F);
        Intrinsics.checkNotNull(activity, "<this>");
        sliderItem.setValue(DensityUtil.getSettingsPreferences(activity).getFloat("animation_speed", 1.0F) * 100.0F);
        // Grab and release callbacks come in pairs with matching modes, 0 for this slider and 1
        // for the hold slider, so the scrolling locked on grab is unlocked on release.
        sliderItem.setOnKnobGrabbed(new ScrollLockAction(this, 0));
        sliderItem.setOnKnobReleased(new SliderReleaseAction(this, sliderItem, 0));
        sliderItem = this.holdActionSpeedSetting;
        if (sliderItem == null) {
            Intrinsics.throwUninitializedPropertyAccessException("holdActionSpeedSettingItem");
        }

        // The hold delay is shown in the same units it is stored in, a long read as a float. The
        // default of 100 lies inside the 50 to 200 range.
        sliderItem.setMin(50.0F);
        sliderItem.setMax(200.0F);
        Intrinsics.checkNotNull(activity, "<this>");
        sliderItem.setValue((float)DensityUtil.getSettingsPreferences(activity).getLong("hold_action_delay", 100L));
        sliderItem.setOnKnobGrabbed(new ScrollLockAction(this, 1));
        sliderItem.setOnKnobReleased(new SliderReleaseAction(this, sliderItem, 1));
    }
}
