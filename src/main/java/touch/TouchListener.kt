/*
 * The table's side of touch handling. The tracker reports pickups, drags, drops, taps and stock
 * draws here, and names each picked-up stack by the Int index that removeArea returned.
 */
package touch

import android.graphics.PointF

import calvenex.Location

/**
 * What the table does with the touches the tracker reads: pick up, drag over, drop, tap and draw.
 */
interface TouchListener {
    /** Puts the stack of a drag back onto an area. */
    fun settle(source: Int, drag: Drag, target: Location)

    /** Drops the stack of a drag where it was let go. */
    fun pickFromPile(source: Int, drag: Drag)

    fun dragOver(source: Int, drag: Drag)

    /** A tap on an area: its cards go where they fit. */
    fun moveArea(source: Int, target: Location, offset: PointF)

    /** Picks up the cards of an area; the index of the new stack, or null if nothing was taken. */
    fun removeArea(source: Location): Int?

    fun drawFromStock()
}
