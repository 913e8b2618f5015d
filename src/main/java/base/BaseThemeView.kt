/*
 * Ties a params holder, a bounds rect, a drawer and optional gestures into one View. Measuring
 * sizes the view from the bounds' preferred sizes, then writes the padded area into bounds.
 * Drawing goes straight to the drawer. Touches run through a GestureDetector that setup builds, so
 * setup must be called once gestures is ready; until then no detector exists.
 */
package base

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.theme.Theme
import app.theme.Themeable
import app.view.BoundsBase
import app.view.ElementRenderer
import app.view.TouchHandlerBase
import app.view.ViewParams

/**
 * A custom view made of params (state and theme), bounds (its padded area), a drawer and, when it
 * takes touches, gestures. Subclasses build those, then call setup.
 */
abstract class BaseThemeView(context: Context, attrs: AttributeSet?) : View(context, attrs), Themeable {
    abstract val params: ViewParams
    abstract val bounds: BoundsBase
    abstract val drawer: ElementRenderer
    open val gestures: TouchHandlerBase? get() = null
    private var detector: GestureDetector? = null

    /**
     * Setting goes through params.setTheme so any override there runs, then invalidate redraws
     * with the new theme.
     */
    override var theme: Theme
        get() = params.theme
        set(value) {
            params.setTheme(value)
            invalidate()
        }

    fun setup() {
        // gestures is read only here, so a handler that appears later gets no detector until setup
        // runs again.
        detector = gestures?.let { GestureDetector(context, it) }
    }

    fun setUpView() = setup()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = sizeFor(widthMeasureSpec, bounds.preferredWidth(), paddingLeft + paddingRight)
        val height = sizeFor(heightMeasureSpec, bounds.preferredHeight(), paddingTop + paddingBottom)
        setMeasuredDimension(width, height)
        // Bounds inset the measured size by the padding: a 200 by 100 view with 8 px on every side
        // gets bounds from (8, 8) to (192, 92).
        bounds.set(paddingLeft.toFloat(), paddingTop.toFloat(), (width - paddingRight).toFloat(), (height - paddingBottom).toFloat())
        bounds.offsetY = bounds.top
    }

    /** The spec's size, unless the view may choose and its bounds prefer a size (no larger than allowed). */
    private fun sizeFor(spec: Int, preferred: Float?, padding: Int): Int {
        val size = MeasureSpec.getSize(spec)
        // With no preference, the spec's size is used in every mode, including UNSPECIFIED, whose
        // size may be 0.
        if (preferred == null) return size
        // Ceil keeps a fraction from being cut off: 40.2 px plus 16 px padding wants 57. EXACTLY
        // keeps the spec's size, AT_MOST caps it (57 against 50 gives 50), and UNSPECIFIED takes
        // 57.
        val wanted = Math.ceil(preferred.toDouble()).toInt() + padding
        return when (MeasureSpec.getMode(spec)) {
            MeasureSpec.EXACTLY -> size
            MeasureSpec.AT_MOST -> minOf(wanted, size)
            else -> wanted
        }
    }

    override fun onDraw(canvas: Canvas) {
        drawer.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without gestures, the default View handling applies, so a clickable view keeps its click
        // handling.
        val handler = gestures ?: return super.onTouchEvent(event)
        var handled = detector?.onTouchEvent(event) ?: false
        when (event.actionMasked) {
            // The handler is called before the OR, so it sees every up and cancel, even when the
            // detector already handled the event.
            MotionEvent.ACTION_UP -> handled = handler.onTouchUp(event) || handled
            MotionEvent.ACTION_CANCEL -> handled = handler.onTouchCancel(event) || handled
        }
        return handled
    }
}
