/*
 * Value-change handler for the settings prompt's sliders: kind 0 handles width and any other kind
 * handles vertical position. Each call stores the new value on the owner prompt, sets it back on
 * the matching slider and then passes it to that prompt's change callback, so the owner's field is
 * already current when the callback runs.
 */
package app.prompts;

import ee.britebex.android.view.slider.Slider;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

public final class SliderChangeAction extends Lambda implements Function1 {

    public final int kind;
    public final SettingsPrompt owner;

    @Override
    public final Object invoke(Object newValue) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                // newValue must be a Number. Any other type throws ClassCastException, and null throws
                // NullPointerException.
                applyValue(((Number) newValue).floatValue());
                return unit;
            default:
                applyValue(((Number) newValue).floatValue());
                return unit;
        }
    }

    /**
     * For example, a width value of 0.75 sets widthValue to 0.75, sets the width slider to 0.75,
     * and calls onWidthChanged with 0.75f.
     */
    public final void applyValue(float value) {
        int kind = this.kind;
        SettingsPrompt owner = this.owner;
        switch (kind) {
            case 0: {
                owner.widthValue = value;
                Slider slider = owner.widthSlider;
                if (slider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("widthSlider");
                    throw null;
                }
                // Writes the value back onto the slider it came from.
                slider.setValue(value);
                Function1 callback = owner.onWidthChanged;
                // The value is boxed to Float because Function1.invoke takes an Object.
                Float boxed = value;
                callback.invoke(boxed);
                break;
            }
            default: {
                owner.verticalPositionValue = value;
                Slider slider = owner.verticalPositionSlider;
                // The slider must have been bound by onInflate, or this throws
                // UninitializedPropertyAccessException.
                if (slider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("verticalPositionSlider");
                    throw null;
                }
                slider.setValue(value);
                Function1 callback = owner.onVerticalChanged;
                Float boxed = value;
                callback.invoke(boxed);
                break;
            }
        }
    }

    public SliderChangeAction(SettingsPrompt owner, int kind) {
        super(1);
        this.kind = kind;
        this.owner = owner;
    }
}
