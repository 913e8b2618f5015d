/*
 * A self-redrawing loading spinner: the params hold its run state and finish callback, the bounds
 * ask for a 24 dp square, the animation maps elapsed time to an angle, and the drawer paints an
 * arc and requests the next frame. Setting running to false ends the loop at the next draw.
 */
package loading

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.os.SystemClock
import android.view.View
import app.view.BoundsBase
import app.view.ElementRenderer
import app.view.ViewParams
import display.DensityUtil

/**
 * A loading spinner's state: running since startTime; once doneAt has passed the spinner finishes
 * and calls onDone (the same callback as finishListener) once.
 */
class LoadingParams(context: Context) : ViewParams(context) {
    var running = false
    var startTime = 0L
    /** Uptime of the last frame drawn. */
    var frame: Long? = null
    var doneAt = 0L
    @JvmField
    var finishListener: (() -> Unit)? = null
    /**
     * Reads and writes finishListener, so both names share one callback.
     */
    var onDone: (() -> Unit)?
        get() = finishListener
        set(value) {
            finishListener = value
        }
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }
}

class LoadingBounds(val params: LoadingParams) : BoundsBase() {
    /**
     * 24 dp, for example 48 px at a density of 2.
     */
    override fun preferredWidth(): Float = DensityUtil.dpToPx(24f, params.context)

    override fun preferredHeight(): Float = DensityUtil.dpToPx(24f, params.context)
}

/** The spinner's turn: an arc going round once a second. */
class LoadingAnimations(val params: LoadingParams) {
    /**
     * Elapsed milliseconds modulo 1000, times 0.36, gives 0 to under 360 degrees; 2500 ms after
     * startTime the arc starts at 180.
     */
    fun startAngle(now: Long): Float = (now - params.startTime) % 1000 * 0.36f
}

class LoadingDrawer(val params: LoadingParams, val bounds: LoadingBounds, val animations: LoadingAnimations, val view: View) : ElementRenderer(null) {
    override fun draw(canvas: Canvas) {
        if (!params.running) return
        val now = SystemClock.uptimeMillis()
        params.frame = now
        // A doneAt of 0 means no finish is scheduled.
        if (params.doneAt != 0L && now >= params.doneAt) {
            val done = params.finishListener
            // Cleared before the call, so the callback runs once even though later frames still
            // find doneAt passed.
            params.finishListener = null
            done?.invoke()
            // The callback may stop the spinner, and then this frame draws nothing.
            if (!params.running) return
        }
        val paint = params.paint
        val stroke = minOf(bounds.width(), bounds.height()) / 8
        paint.strokeWidth = stroke
        paint.color = params.theme.accentColor
        // The stroke straddles the path, so insetting by a whole stroke leaves half a stroke of
        // margin: in 48 px the stroke is 6 and the radius 18.
        val square = minOf(bounds.width(), bounds.height()) / 2 - stroke
        canvas.drawArc(bounds.centerX() - square, bounds.centerY() - square, bounds.centerX() + square, bounds.centerY() + square, animations.startAngle(now), 270f, false, paint)
        // Asks for another frame, so drawing repeats until running turns false.
        view.postInvalidateOnAnimation()
    }
}
