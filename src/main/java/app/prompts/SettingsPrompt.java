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

import checks.Preconditions;

/**
 * Prompt with sliders for width and vertical position. Each change is passed straight to its
 * callback. Apply fades the content and calls onHide before hiding. Cancel hides at once.
 * onConfirm runs when the prompt reports hidden.
 */
public final class SettingsPrompt extends PromptView {

    public final int layoutRes = R.layout.layout_settings_prompt;
    /**
     * Both values start from the args and are overwritten by SliderChangeAction on every slider
     * change.
     */
    public float widthValue;
    public float verticalPositionValue;
    public final Function0 onConfirm;
    public final Function0 onHide;
    public final Function1 onWidthChanged;
    public final Function1 onVerticalChanged;
    /**
     * These view fields stay null until onInflate. Each read checks for null and calls
     * throwUninitializedPropertyAccessException with the field name.
     */
    public TextView widthText;
    public Slider widthSlider;
    public TextView verticalPositionText;
    public Slider verticalPositionSlider;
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
        // Calls onConfirm on every hide notification. Nothing here checks which button closed the
        // prompt.
        this.onConfirm.invoke();
    }

    @Override
    public final void setTheme(Theme value) {
        Preconditions.checkParameterIsNotNull(value, "value");
        super.setTheme(value);
        // The tint is read from this.theme after super.setTheme, so it follows the theme set
        // there.
        int color = getTheme().primaryColor;
        ImageView imageView = this.savedIcon;
        // setTheme needs savedIcon, so onInflate must already have run.
        if (imageView == null) {
            Preconditions.throwUninitializedPropertyAccessException("savedIcon");
            throw null;
        }
        imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    @Override
    public final void onInflate() {
        // All lookups happen first. The null checks, themeable registration, tinting and listener
        // setup below depend on them.
        this.settingsContent = findView(R.id.layout_settings_prompt_settings);
        this.verticalPositionText = (TextView) findView(R.id.vertical_position_text);
        this.verticalPositionSlider = (Slider) findView(R.id.vertical_position_slider);
        this.widthText = (TextView) findView(R.id.width_text);
        this.widthSlider = (Slider) findView(R.id.width_slider);
        this.cancelButton = (ThemeableButton) findView(R.id.cancel_button);
        this.applyButton = (ThemeableButton) findView(R.id.apply_button);
        this.savedPrompt = findView(R.id.layout_settings_prompt_saved);
        this.savedIcon = (ImageView) findView(R.id.layout_settings_saved_icon);
        TextView textView = this.verticalPositionText;
        if (textView == null) {
            Preconditions.throwUninitializedPropertyAccessException("verticalPositionText");
            throw null;
        }
        Slider slider = this.verticalPositionSlider;
        if (slider == null) {
            Preconditions.throwUninitializedPropertyAccessException("verticalPositionSlider");
            throw null;
        }
        TextView textView2 = this.widthText;
        if (textView2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("widthText");
            throw null;
        }
        Slider slider2 = this.widthSlider;
        if (slider2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("widthSlider");
            throw null;
        }
        ThemeableButton themeableButton = this.cancelButton;
        if (themeableButton == null) {
            Preconditions.throwUninitializedPropertyAccessException("cancelButton");
            throw null;
        }
        ThemeableButton themeableButton2 = this.applyButton;
        if (themeableButton2 == null) {
            Preconditions.throwUninitializedPropertyAccessException("applyButton");
            throw null;
        }
        addThemeables(textView, slider, textView2, slider2, themeableButton, themeableButton2);
        int color = getTheme().primaryColor;
        ImageView imageView = this.savedIcon;
        if (imageView == null) {
            Preconditions.throwUninitializedPropertyAccessException("savedIcon");
            throw null;
        }
        imageView.setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        Slider slider3 = this.widthSlider;
        if (slider3 == null) {
            Preconditions.throwUninitializedPropertyAccessException("widthSlider");
            throw null;
        }
        // Initial values are set before the change listeners are attached. The restored values
        // therefore never pass through SliderChangeAction or the callbacks.
        slider3.setValue(this.widthValue);
        // Grab and release toggle promptRoot opacity. Kinds 2 and 3 belong to width, kinds 4 and 5
        // to vertical position.
        slider3.setOnKnobGrabbed(new SettingsFadeAction(this, 2));
        slider3.setOnKnobReleased(new SettingsFadeAction(this, 3));
        slider3.setOnValueChanged(new SliderChangeAction(this, 0));
        Slider slider4 = this.verticalPositionSlider;
        if (slider4 == null) {
            Preconditions.throwUninitializedPropertyAccessException("verticalPositionSlider");
            throw null;
        }
        slider4.setValue(this.verticalPositionValue);
        slider4.setOnKnobGrabbed(new SettingsFadeAction(this, 4));
        slider4.setOnKnobReleased(new SettingsFadeAction(this, 5));
        slider4.setOnValueChanged(new SliderChangeAction(this, 1));
        ThemeableButton themeableButton3 = this.applyButton;
        if (themeableButton3 == null) {
            Preconditions.throwUninitializedPropertyAccessException("applyButton");
            throw null;
        }
        // Kind 0 fades the content and calls onHide before hiding. Kind 1 on the cancel button
        // hides directly.
        themeableButton3.setOnClickListener(new SettingsClickListener(this, 0));
        ThemeableButton themeableButton4 = this.cancelButton;
        if (themeableButton4 == null) {
            Preconditions.throwUninitializedPropertyAccessException("cancelButton");
            throw null;
        }
        themeableButton4.setOnClickListener(new SettingsClickListener(this, 1));
    }

    public SettingsPrompt(SettingsPromptArgs args, Theme theme) {
        super(args, theme);
        Preconditions.checkParameterIsNotNull(theme, "theme");
        // Only the two float values stay mutable. The callbacks are fixed for the prompt's
        // lifetime.
        this.widthValue = args.width;
        this.verticalPositionValue = args.verticalPosition;
        this.onWidthChanged = args.onWidthChanged;
        this.onVerticalChanged = args.onVerticalChanged;
        this.onHide = args.onHide;
        this.onConfirm = args.onConfirm;
    }
}
