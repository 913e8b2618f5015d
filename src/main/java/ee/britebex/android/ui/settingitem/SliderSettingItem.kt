/*
 * A settings row with a slider. Its 0..1 position maps onto a min..max range, and text labels show
 * the current value and both range ends. Init reads the attributes before it looks up the views,
 * so each setter that refreshes a label first checks that its view is initialized. Init then
 * refreshes both labels itself. All labels share one format built from decimalPlaces and an
 * optional unit suffix. Slider changes are reported through a SliderValueListener that wraps this
 * item.
 */
package ee.britebex.android.ui.settingitem

import android.content.Context
import android.util.AttributeSet
import ee.britebex.android.solitaire.R
import ee.britebex.android.view.slider.Slider
import ee.britebex.android.view.text.TextView
import ui.settings.SettingItemView as SettingItem
import settings.SliderValueListener
import ads.ThemeAttrs
import util.MathUtils

open class SliderSettingItem(context: Context, attrs: AttributeSet?) :
    SettingItem(context, attrs) {

    final override fun getInstrumentLayoutId() = R.layout.slider_setting_instrument

    var min = 0f
        set(value) {
            field = value
            updateRangeLabels()
        }

    var max = 1f
        set(value) {
            field = value
            updateRangeLabels()
        }

    var unit = ""
        set(value) {
            field = value
            updateValueLabel()
            updateRangeLabels()
        }

    var hasSpaceInFrontOfUnit = true
        set(value) {
            field = value
            updateValueLabel()
            updateRangeLabels()
        }

    var decimalPlaces = 1
        set(value) {
            field = value
            updateValueLabel()
            updateRangeLabels()
        }

    fun updateRangeLabels() {
        // Skipped until init has bound both views, which happens after the attribute setters have
        // already run.
        if (::minView.isInitialized && ::maxView.isInitialized) {
            minView.text = "${format(min)}"
            maxView.text = "${format(max)}"
        }
    }

    fun updateValueLabel() {
        if (!::valueView.isInitialized) return
        valueView.text = format(value)
    }

    // Maps the slider position (0..1) onto the min..max range and back.
    var value
        get() = slider.value.let {
            // A position at or beyond either end returns min or max exactly. Only positions
            // strictly inside go through MathUtils.scale.
            when {
                it <= 0f -> min
                it >= 1f -> max
                else -> MathUtils.scale(max, min, it, min)
            }
        }
        set(value) {
            // This is the inverse mapping, clamped to the range. With min 0 and max 200, a value
            // of 50 gives (50 - 0) / (200 - 0) = 0.25. If min equals max, every value hits one of
            // the first two branches, so the division never runs with a zero denominator.
            slider.value = when {
                value <= min -> 0f
                value >= max -> 1f
                else -> (value - min) / (max - min)
            }
            updateValueLabel()
        }

    var onKnobGrabbed
        get() = slider.onKnobGrabbed
        set(value) {
            slider.onKnobGrabbed = value
        }

    var onKnobReleased
        get() = slider.onKnobReleased
        set(value) {
            slider.onKnobReleased = value
        }

    /**
     * Reads and writes the raw 0..1 slider position, skipping the min..max mapping, but the value
     * label is still refreshed.
     */
    var sliderValue
        get() = slider.value
        set(value) {
            slider.value = value
            updateValueLabel()
        }

    private lateinit var valueView: TextView

    private lateinit var slider: Slider

    private lateinit var minView: TextView

    private lateinit var maxView: TextView

    init {
        if (attrs != null) {
            val typedArray = context.theme.obtainStyledAttributes(attrs, ThemeAttrs.settingItemAttrs, 0, 0)
            // Each of these setters tries to refresh labels, but no view is bound yet, so those
            // refreshes do nothing. The updates after the findViewById calls produce the first
            // labels.
            unit = typedArray.getString(7) ?: unit
            decimalPlaces = typedArray.getInteger(1, decimalPlaces)
            min = typedArray.getFloat(5, min)
            max = typedArray.getFloat(4, max)
            hasSpaceInFrontOfUnit =
                typedArray.getBoolean(3, hasSpaceInFrontOfUnit)
            typedArray.recycle()
        }

        valueView = findViewById(R.id.value)
        slider = findViewById(R.id.slider)
        minView = findViewById(R.id.min)
        maxView = findViewById(R.id.max)

        addThemeables(valueView, slider, minView, maxView)
        updateRangeLabels()
        updateValueLabel()

        // The listener is attached last, after the labels reflect the attribute values.
        slider.onValueChanged = SliderValueListener(this)
    }

    fun format(number: Float): String {
        // With decimalPlaces 1 and unit "%", 42.53 becomes "42.5 %", or "42.5%" without the space.
        // An empty unit gives plain "42.5". String.format uses the default locale, so the decimal
        // separator can be a comma.
        val formattedValue = "%.${decimalPlaces}f".format(number)
        return if (unit.isEmpty()) formattedValue
        else (if (hasSpaceInFrontOfUnit) "$formattedValue " else formattedValue) + unit
    }
}
