/*
 * Splits a horizontal slider into shared parameters, geometry, drawing and touch handling, all of
 * which read the same SliderParams.value. SliderBounds turns the value into a knob position,
 * SliderDrawer paints from that position, and SliderGestures reports drag offsets through
 * SliderCallbacks. Changing value and redrawing are left to the view that owns the parts.
 */
package slider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.MotionEvent
import app.view.BoundsBase
import app.view.ElementRenderer
import app.view.TouchHandlerBase
import app.view.ViewParams
import display.DensityUtil

/** What the slider's gestures report to the view. */
interface SliderCallbacks {
    fun onDrag(offset: Float)
    fun onGrab()
    fun onRelease()
}

/** The slider's value (0..1) and paint. */
class SliderParams(context: Context) : ViewParams(context) {
    var value = 0f
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
}

/** A track as tall as the bounds, with a round knob of the same height that moves along it. */
class SliderBounds(context: Context, val params: SliderParams) : BoundsBase() {
    /**
     * Converted from 28 dp to pixels once, with the context given at construction.
     */
    private val preferred = DensityUtil.dpToPx(28f, context)

    override fun preferredHeight(): Float = preferred

    /**
     * The knob center stays half a height in from each end, so the knob never overhangs the track.
     * With left 0, width 200 and height 28, value 0 gives 14 and value 1 gives 186.
     */
    fun knobCenterX(): Float = left + height() / 2 + params.value * (width() - height())
}

class SliderDrawer(val params: SliderParams, val bounds: SliderBounds) : ElementRenderer(null) {
    override fun draw(canvas: Canvas) {
        val paint = params.paint
        val radius = bounds.height() / 2
        val knobX = bounds.knobCenterX()
        // Track in the inactive colour, the part left of the knob in the accent, the knob in the foreground.
        paint.color = params.theme.inactiveColor
        canvas.drawRoundRect(bounds, radius, radius, paint)
        paint.color = params.theme.accentColor
        // The accent fill runs to knobX + radius, so it ends under the knob's far edge and no
        // inactive gap shows between the fill and the knob.
        canvas.drawRoundRect(bounds.left, bounds.top, knobX + radius, bounds.bottom, radius, radius, paint)
        paint.color = params.theme.foregroundColor
        canvas.drawCircle(knobX, bounds.centerY(), radius * 0.8f, paint)
    }
}

/** A touch that starts on the knob grabs it; moving drags it; lifting releases it. */
class SliderGestures(val params: SliderParams, val bounds: SliderBounds, val callbacks: SliderCallbacks) : TouchHandlerBase() {
    private var grabbed = false

    override fun onDown(e: MotionEvent): Boolean {
        // The grab zone reaches one full height on either side of the knob's center, which is more
        // than the drawn knob. A press outside it returns false and reports nothing.
        grabbed = Math.abs(e.x - bounds.knobCenterX()) <= bounds.height()
        if (grabbed) callbacks.onGrab()
        return grabbed
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        // The offset is the finger's distance from the current knob center, not the scroll delta,
        // so the callee can move the knob by that amount to put it under the finger.
        if (grabbed) callbacks.onDrag(e2.x - bounds.knobCenterX())
        return grabbed
    }

    override fun onTouchUp(e: MotionEvent): Boolean = release()

    override fun onTouchCancel(e: MotionEvent): Boolean = release()

    private fun release(): Boolean {
        // An up or cancel after a press that missed the knob reports nothing and returns false.
        if (!grabbed) return false
        grabbed = false
        callbacks.onRelease()
        return true
    }
}
