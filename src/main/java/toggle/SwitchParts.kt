/*
 * Builds a toggle switch from shared SwitchParams. SwitchBounds asks for 48 by 28 dp,
 * SwitchGestures flips stateActive on a tap and stamps switchedAt, and SwitchDrawer animates the
 * knob from that stamp. While the slide is unfinished, the drawer calls onSlide on every draw, so
 * the owner can keep requesting frames until the knob rests.
 */
package toggle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.MotionEvent
import app.view.BoundsBase
import app.view.ElementRenderer
import app.view.TouchHandlerBase
import app.view.ViewParams
import display.DensityUtil

/** What the switch's gestures report to the view. */
interface SwitchListener {
    fun onSwitched(value: Boolean)
}

/** On/off state of a switch, whether it takes taps, and when it was last flipped by a tap. */
class SwitchParams(context: Context) : ViewParams(context) {
    var onSwitch: ((Boolean) -> Unit)? = null
    var enabled = true
    var stateActive = false
    /**
     * Half of Long.MIN_VALUE lies far in the past, so a new switch draws already settled. It is
     * also small enough that uptime minus it cannot overflow a Long.
     */
    var switchedAt = Long.MIN_VALUE / 2
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
}

class SwitchBounds(val params: SwitchParams) : BoundsBase() {
    override fun preferredWidth(): Float = DensityUtil.dpToPx(48f, params.context)

    override fun preferredHeight(): Float = DensityUtil.dpToPx(28f, params.context)
}

/** A pill track, accent when on; the knob slides to the on (right) side over 200 ms after a tap. */
class SwitchDrawer(val params: SwitchParams, val bounds: SwitchBounds, val onSlide: () -> Unit) : ElementRenderer(null) {
    override fun draw(canvas: Canvas) {
        // A Long difference divided by a Float constant gives a Float. For example, 100 ms after a
        // tap the progress is 0.5, and anything past 200 ms is clamped to 1.
        val progress = ((SystemClock.uptimeMillis() - params.switchedAt) / SLIDE_MILLIS).coerceIn(0f, 1f)
        // When the switch turns off, the knob runs from the right side back to the left, so the
        // progress is mirrored.
        val position = if (params.stateActive) progress else 1 - progress
        val paint = params.paint
        val radius = bounds.height() / 2
        // Being disabled takes priority over the on/off state, so a disabled switch shows the
        // inactive colour either way.
        paint.color = if (!params.enabled) params.theme.inactiveColor
        else if (params.stateActive) params.theme.accentColor else params.theme.outlineColor
        canvas.drawRoundRect(bounds, radius, radius, paint)
        paint.color = params.theme.foregroundColor
        // The knob center travels from left + radius to right - radius. A 144 by 84 px switch
        // gives a radius of 42 and a 60 px run.
        val knobX = bounds.left + radius + position * (bounds.width() - 2 * radius)
        canvas.drawCircle(knobX, bounds.centerY(), radius * 0.8f, paint)
        if (progress < 1f) onSlide()
    }

    companion object {
        const val SLIDE_MILLIS = 200f
    }
}

/** A tap on an enabled switch flips it and reports the new state. */
class SwitchGestures(val params: SwitchParams, val bounds: SwitchBounds, val onTouch: () -> Unit, val listener: SwitchListener) : TouchHandlerBase() {
    /**
     * Claims the press only when enabled; the tap handler checks again.
     */
    override fun onDown(e: MotionEvent): Boolean = params.enabled

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        if (!params.enabled) return false
        params.stateActive = !params.stateActive
        // The new stamp makes the drawer restart the slide from the side the knob is leaving.
        params.switchedAt = SystemClock.uptimeMillis()
        // The listener receives the state after the flip.
        listener.onSwitched(params.stateActive)
        onTouch()
        return true
    }
}
