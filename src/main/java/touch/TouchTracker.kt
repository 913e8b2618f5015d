/*
 * Turns pointer-down events into pickups. A first finger on the stock only sets stockPressed. Any
 * other press hit-tests the waste, the foundations and then the tableau, asks the listener to lift
 * those cards, and appends a Drag to the layout and a Tap here at matching positions. pointers
 * maps each pointer id to the index the listener returned. releasePointer frees an entry and
 * renumbers the higher ones, so they stay aligned with the lists once that entry is removed from
 * them.
 */
package touch

import android.graphics.PointF
import android.os.SystemClock
import android.view.View
import android.view.ViewConfiguration

import app.cardlayout.CardLayout
import app.cardlayout.TableParams
import app.util.InteropUtils

import calvenex.Waste
import calvenex.Location
import calvenex.Tableau

import card.animation.BoardAnimator

/**
 * Follows the fingers on the table: a press on the stock, or a press on a card that picks its
 * cards up as a drag. Each drag has a tap at the same index (in [taps] and the layout's drags),
 * and each pointer id maps to the drag it holds.
 */
class TouchTracker(
    val view: View,
    val params: TableParams,
    val bounds: CardLayout,
    val animator: BoardAnimator,
    val listener: TouchListener,
) {
    /** Where and when a finger went down on an area, to tell a tap from a drag when it lifts. */
    class Tap(val area: Location?, val time: Long, val timeout: Long, val start: PointF, val slop: Float)

    var stockPressed = false
    /**
     * Indexed by pointer id and padded with nulls; a null entry is a pointer that holds nothing.
     */
    val pointers = ArrayList<Int?>()
    val taps = ArrayList<Tap>()

    fun onPointerDown(pointer: Int, position: PointF, first: Boolean): Boolean {
        // While interaction is off, no press is taken and nothing is picked up.
        if (!params.interactionEnabled) return false
        // Only the first pointer of a gesture can press the stock.
        if (first && InteropUtils.rectContainsPoint(position, bounds.stockRect)) {
            stockPressed = true
            return true
        }
        val area = areaAt(position) ?: return false
        val rect = bounds.areaRect(area) ?: return false
        // The listener may decline by returning null; then no drag or tap is recorded.
        val stack = listener.removeArea(area) ?: return false
        // The grab offset is measured from the area's top-left, so the stack keeps its place under
        // the finger.
        bounds.drags.add(Drag(position, PointF(position.x - rect.left, position.y - rect.top), bounds.cardSize()))
        val slop = ViewConfiguration.get(view.context).scaledTouchSlop.toFloat()
        // The long-press timeout and the touch slop come from the platform's ViewConfiguration and
        // are stored with the press.
        taps.add(Tap(area, SystemClock.uptimeMillis(), ViewConfiguration.getLongPressTimeout().toLong(), position, slop))
        // Pointer ids can skip values, so the list is grown until it covers this id.
        while (pointers.size <= pointer) pointers.add(null)
        pointers[pointer] = stack
        return true
    }

    /** Frees a pointer; the index of the drag it held. Later drags move down one index. */
    fun releasePointer(pointer: Int): Int? {
        val stack = pointers.getOrNull(pointer) ?: return null
        pointers[pointer] = null
        for (i in pointers.indices) {
            val held = pointers[i]
            // For example, pointers [0, 1, 2] with pointer 1 released become [0, null, 1].
            if (held != null && held > stack) pointers[i] = held - 1
        }
        return stack
    }

    /** The cards under a point that can be picked up: the waste top, a foundation top or a face-up run. */
    private fun areaAt(point: PointF): Location? {
        val table = params.game.table
        // The waste is tested first, and only when it holds cards.
        if (table.waste.isNotEmpty() && InteropUtils.rectContainsPoint(point, bounds.stackRect(0))) return Waste()
        // A top-row area under the point counts only if it has a top card. An empty one ends the
        // search with null instead of falling through to the tableau.
        bounds.topAreaAt(point)?.let { return if (params.topCardOf(it) != null) it else null }
        val column = bounds.bottomIndexAt(point) ?: return null
        // Cards are tested from the last index down, so where card rects overlap, the card nearest
        // the top of the column wins.
        for (index in params.column(column).cards.indices.reversed()) {
            val area = Tableau(column, index)
            if (InteropUtils.rectContainsPoint(point, bounds.areaRect(area))) return area
        }
        return null
    }
}
