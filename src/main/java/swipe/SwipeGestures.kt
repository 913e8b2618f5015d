/*
 * Drives a label carousel from touches. bounds.position is the scroll offset in pixels, one label
 * width per index, and params.selectedIndex is the settled choice. A press records which arrow is
 * held, a tap steps from that arrow, and a scroll moves position within the labels' span. Up,
 * cancel or fling then settles on an index: this starts the slide and arrow fades in animations
 * and calls onSelectionChanged when the index changed. Every state change ends with onTouch, so
 * the owner can redraw.
 */
package swipe

import android.os.SystemClock
import android.view.MotionEvent
import android.view.animation.DecelerateInterpolator
import app.animation.FloatAnimation
import app.view.TouchHandlerBase
import misatro.SelectorAnimations
import misatro.SelectorBounds
import misatro.SelectorStyle

/**
 * Touches of a swipe selector: pressing an arrow lights it and a tap on it steps the selection;
 * dragging the label sideways moves it, and it settles on the nearest label when let go, or on the
 * next one in the swipe's direction after a quick swipe.
 */
class SwipeGestures(
    val params: SelectorStyle,
    val bounds: SelectorBounds,
    val animations: SelectorAnimations,
    val onTouch: () -> Unit
) : TouchHandlerBase() {
    /**
     * True from the first scroll until a fling or finish settles the drag. It decides whether a
     * gesture ends as a drag or as a tap.
     */
    private var dragging = false

    override fun onDown(e: MotionEvent): Boolean {
        dragging = false
        // An arrow counts as pressed only when a label exists on that side, so a press on the left
        // arrow at index 0 sets nothing.
        params.leftEnabled = params.selectedIndex > 0 && bounds.arrowLeftTouch.contains(e.x, e.y)
        params.rightEnabled = params.selectedIndex < params.labels.size - 1 && bounds.arrowRightTouch.contains(e.x, e.y)
        onTouch()
        return true
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // The arrow flags are read before release() clears them; if both are set, left wins.
        val step = if (params.leftEnabled) -1 else if (params.rightEnabled) 1 else 0
        release()
        if (step == 0) return false
        settle(params.selectedIndex + step)
        return true
    }

    override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
        if (!dragging) {
            dragging = true
            // The first scroll turns a press on an arrow into a drag and fades that arrow's
            // highlight out.
            release()
        }
        // Moving the finger left brings in the next label.
        val last = (params.labels.size - 1).coerceAtLeast(0) * bounds.width()
        // distanceX is the old x minus the new x, so a leftward move is positive and raises
        // position. With 4 labels 100 px wide, position is held within 0..300.
        bounds.position = (bounds.position + distanceX).coerceIn(0f, last)
        animations.textPositionAnimator = SelectorAnimations.LINEAR
        onTouch()
        return true
    }

    /** A quick swipe moves one label on, whatever the distance dragged. */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
        // A fling that no scroll came before is left to the tap and up handlers.
        if (!dragging) return false
        dragging = false
        // A negative velocityX is a leftward swipe, which moves to the next index. Clamping keeps
        // a fling past either end on the end label. dragging was cleared just before, so the
        // following up settles nothing again.
        settle((params.selectedIndex + if (velocityX < 0) 1 else -1).coerceIn(0, params.labels.size - 1))
        return true
    }

    override fun onTouchUp(e: MotionEvent): Boolean = finish()

    override fun onTouchCancel(e: MotionEvent): Boolean = finish()

    private fun finish(): Boolean {
        release()
        if (dragging) {
            dragging = false
            // Without a fling, the slot is chosen from wherever the drag left position.
            settle(bounds.indexForPosition(bounds.position))
        }
        return true
    }

    /** Slides the label to the index's slot, selects it and tells the listener when it changed. */
    private fun settle(index: Int) {
        // Any index out of range is ignored; with no labels, every index is.
        if (index !in params.labels.indices) return
        val now = SystemClock.uptimeMillis()
        val target = index * bounds.width()
        // The slide starts from the current offset, so a half-dragged label carries on from where
        // it was let go.
        animations.textPositionAnimator = FloatAnimation(bounds.position, target, SLIDE_MILLIS, DecelerateInterpolator()).apply { start(now) }
        // An arrow fades only when its visibility differs between the old and new index. Going
        // from 0 to 1 fades the left arrow in and leaves the right one as it is.
        animations.leftArrowAlphaAnimator = arrowFade(params.selectedIndex > 0, index > 0, now)
        animations.rightArrowAlphaAnimator = arrowFade(params.selectedIndex < params.labels.size - 1, index < params.labels.size - 1, now)
        // position is set to the target at once, so the next drag starts from the settled slot.
        bounds.position = target
        // Compared before the assignment, so settling back on the same index (a drag returned to
        // its slot) does not call onSelectionChanged.
        val changed = index != params.selectedIndex
        params.selectedIndex = index
        if (changed) params.onSelectionChanged?.invoke(index)
        onTouch()
    }

    /**
     * Returns LINEAR when the arrow's visibility stays the same, and otherwise a SLIDE_MILLIS fade
     * from 1 to 0 or from 0 to 1, started now.
     */
    private fun arrowFade(shown: Boolean, shows: Boolean, now: Long): FloatAnimation =
        if (shown == shows) SelectorAnimations.LINEAR
        else FloatAnimation(if (shown) 1f else 0f, if (shows) 1f else 0f, SLIDE_MILLIS, DecelerateInterpolator()).apply { start(now) }

    /** Lets go of a pressed arrow, fading its highlight out. */
    private fun release() {
        val now = SystemClock.uptimeMillis()
        if (params.leftEnabled) {
            params.leftEnabled = false
            // The outline highlight and the fill highlight fade out together over SLIDE_MILLIS.
            animations.leftHighlightAnimator = fadeOut(now)
            animations.leftHighlightFillAnimator = fadeOut(now)
        }
        if (params.rightEnabled) {
            params.rightEnabled = false
            animations.rightHighlightAnimator = fadeOut(now)
            animations.rightHighlightFillAnimator = fadeOut(now)
        }
        onTouch()
    }

    private fun fadeOut(now: Long) = FloatAnimation(1f, 0f, SLIDE_MILLIS, DecelerateInterpolator()).apply { start(now) }

    companion object {
        /**
         * The same 300 ms is used for label slides, arrow fades and highlight fades.
         */
        const val SLIDE_MILLIS = 300L
    }
}
