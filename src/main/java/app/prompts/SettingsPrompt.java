/*
 * Settings prompt with width and vertical-position sliders and apply and cancel buttons. onInflate
 * binds the views, tints the saved icon with the theme's primary colour, and wires the sliders to
 * SettingsFadeAction and SliderChangeAction and the buttons to SettingsClickListener, each of
 * these holding this prompt and a kind. Those helpers read and write this prompt's public fields:
 * widthValue and verticalPositionValue take every value passed through SliderChangeAction, and the
 * callbacks from SettingsPromptArgs receive each change. onHidden runs onConfirm.
 */
package app.prompts;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.view.button.ThemeableButton;
import ee.britebex.android.view.slider.Slider;
import ee.britebex.android.view.text.TextView;

import app.theme.Theme;

import app.popup.PromptView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsPrompt extends PromptView {

    public final int layoutRes = R.layout.layout_settings_prompt;
    /**
     * Starts from the args' width and is overwritten by SliderChangeAction kind 0 on each width
     * change.
     */
    public float widthValue;
    /**
     * Starts from the args' vertical position and is overwritten by SliderChangeAction kind 1.
     */
    public float verticalPositionValue;
    public final Function0 onConfirm;
    public final Function0 onHide;
    public final Function1 onWidthChanged;
    public final Function1 onVerticalChanged;
    public TextView widthText;
    public Slider widthSlider;
    public TextView verticalPositionText;
    public Slider verticalPositionSlider;
    /**
     * Null until onInflate assigns it.
     */
    public View savedPrompt;
    public ImageView savedIcon;
    public ThemeableButton applyButton;
    public ThemeableButton cancelButton;
    public View settingsContent;

    @Override
    public final int getLayoutId() {
        return this.layoutRes;
    }

    @Override
    public final Theme getTheme() {
        return super.getTheme();
    }

    @Override
    public final void onHidden() {
        this.onConfirm.invoke();
    }

    @Override
    public final void setTheme(Theme value) {
        Intrinsics.checkParameterIsNotNull(value, "value");
        super.setTheme(value);
        // Re-tints savedIcon after the base class takes the new theme, so the tint follows theme
        // changes; savedIcon must already be inflated or this throws
        // UninitializedPropertyAccessException.
        int color = getTheme().primaryColor;
        ImageView savedIcon = this.savedIcon;
        if (savedIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savedIcon");
            throw null;
        }
        // MULTIPLY multiplies each icon pixel by primaryColor, so white areas take the colour and
        // transparent areas stay transparent.
        savedIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public final void onInflate() {
        this.settingsContent = findView(R.id.layout_settings_prompt_settings);
        this.verticalPositionText = (TextView) findView(R.id.vertical_position_text);
        this.verticalPositionSlider = (Slider) findView(R.id.vertical_position_slider);
        this.widthText = (TextView) findView(R.id.width_text);
        this.widthSlider = (Slider) findView(R.id.width_slider);
        this.cancelButton = (ThemeableButton) findView(R.id.cancel_button);
        this.applyButton = (ThemeableButton) findView(R.id.apply_button);
        this.savedPrompt = findView(R.id.layout_settings_prompt_saved);
        this.savedIcon = (ImageView) findView(R.id.layout_settings_saved_icon);
        TextView verticalPositionText = this.verticalPositionText;
        if (verticalPositionText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalPositionText");
            throw null;
        }
        Slider verticalPositionSlider = this.verticalPositionSlider;
        if (verticalPositionSlider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalPositionSlider");
            throw null;
        }
        TextView widthText = this.widthText;
        if (widthText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("widthText");
            throw null;
        }
        Slider widthSlider = this.widthSlider;
        if (widthSlider == null) {
            Intrinsics.throwUninitializedPropertyAccessException("widthSlider");
            throw null;
        }
        ThemeableButton cancelButton = this.cancelButton;
        if (cancelButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
            throw null;
        }
        ThemeableButton applyButton = this.applyButton;
        if (applyButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applyButton");
            throw null;
        }
        // Only these six views join theming; savedIcon is tinted by hand here and in setTheme.
        addThemeables(verticalPositionText, verticalPositionSlider, widthText, widthSlider, cancelButton, applyButton);
        int color = getTheme().primaryColor;
        ImageView savedIcon = this.savedIcon;
        if (savedIcon == null) {
            Intrinsics.throwUninitializedPropertyAccessException("savedIcon");
            throw null;
        }
        savedIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        Slider width = this.widthSlider;
        if (width == null) {
            Intrinsics.throwUninitializedPropertyAccessException("widthSlider");
            throw null;
        }
        // The starting value from args is set before any listener is attached.
        width.setValue(this.widthValue);
        // Grabbing the knob dims the prompt layout (kind 2) and releasing it restores full opacity
        // (kind 3).
        width.setOnKnobGrabbed(new SettingsFadeAction(this, 2));
        width.setOnKnobReleased(new SettingsFadeAction(this, 3));
        // Each change goes through SliderChangeAction kind 0, which stores it in widthValue and
        // passes it to onWidthChanged.
        width.setOnValueChanged(new SliderChangeAction(this, 0));
        Slider verticalPosition = this.verticalPositionSlider;
        if (verticalPosition == null) {
            Intrinsics.throwUninitializedPropertyAccessException("verticalPositionSlider");
            throw null;
        }
        verticalPosition.setValue(this.verticalPositionValue);
        // The same dim and restore, with kinds 4 and 5, for the vertical slider.
        verticalPosition.setOnKnobGrabbed(new SettingsFadeAction(this, 4));
        verticalPosition.setOnKnobReleased(new SettingsFadeAction(this, 5));
        verticalPosition.setOnValueChanged(new SliderChangeAction(this, 1));
        ThemeableButton apply = this.applyButton;
        if (apply == null) {
            Intrinsics.throwUninitializedPropertyAccessException("applyButton");
            throw null;
        }
        // Apply uses kind 0, which fades out and then runs the apply sequence; cancel uses kind 1,
        // which hides right away.
        apply.setOnClickListener(new SettingsClickListener(this, 0));
        ThemeableButton cancel = this.cancelButton;
        if (cancel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancelButton");
            throw null;
        }
        cancel.setOnClickListener(new SettingsClickListener(this, 1));
    }

    public SettingsPrompt(SettingsPromptArgs args, Theme theme) {
        // args also serves as the ScreenDependencies for the base class; this class's fields are
        // set only after super returns.
        super(args, theme);
        Intrinsics.checkParameterIsNotNull(theme, "theme");
        this.widthValue = args.width;
        this.verticalPositionValue = args.verticalPosition;
        this.onWidthChanged = args.onWidthChanged;
        this.onVerticalChanged = args.onVerticalChanged;
        this.onHide = args.onHide;
        this.onConfirm = args.onConfirm;
    }
}
