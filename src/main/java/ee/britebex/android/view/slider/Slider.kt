/*
 * Holds a value in 0..1 and turns knob drags reported by SliderGestures into new values, passing
 * grab, drag and release on to optional callbacks. The view itself is handed to the gestures as
 * their SliderCallbacks.
 */
package ee.britebex.android.view.slider

import android.content.Context
import android.util.AttributeSet
import base.BaseThemeView
import slider.SliderBounds
import slider.SliderCallbacks
import slider.SliderDrawer
import slider.SliderGestures
import slider.SliderParams

class Slider(context: Context, attrs: AttributeSet) : BaseThemeView(context, attrs), SliderCallbacks {

    var value: Float
        get() = params.value
        set(value) {
            // Setting from code clamps to 0..1 and redraws, but it does not call onValueChanged.
            params.value = value.coerceIn(0f, 1f)
            postInvalidate()
        }

    var onValueChanged: ((Float) -> Unit)? = null
    var onKnobGrabbed: (() -> Unit)? = null
    var onKnobReleased: (() -> Unit)? = null

    override val params = SliderParams(context)
    override val bounds = SliderBounds(context, params)
    override val drawer = SliderDrawer(params, bounds)
    override val gestures = SliderGestures(params, bounds, this)

    init {
        setup()
    }

    override fun onDrag(offset: Float) {
        val position = bounds.knobCenterX() + offset

        // Maps the knob position between the track's rounded ends onto 0..1
        params.value = if (position < bounds.left + bounds.height() / 2) 0f
        else if (position > bounds.right - bounds.height() / 2) 1f
        else (position - (bounds.left + bounds.height() / 2)) / ((bounds.right - bounds.height() / 2) - (bounds.left + bounds.height() / 2))

        // Example: with left 0, right 200 and height 40 the active span is 20..180, so a knob at
        // 100 yields 0.5 before it is reported.
        onValueChanged?.invoke(value)
        postInvalidate()
    }

    override fun onGrab() {
        onKnobGrabbed?.invoke()
    }

    override fun onRelease() {
        onKnobReleased?.invoke()
    }
}
