/*
 * Holds inset sizes for a window's edges, together with small view and context helpers.
 */
package insets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import app.util.GameHelpers

/** The widths of a window's four edges that bars cover, in pixels. */
data class EdgeInsets(val left: Int, val top: Int, val right: Int, val bottom: Int) {
    companion object {
        val NONE = EdgeInsets(0, 0, 0, 0)
    }
}

/** Sizes a top or bottom edge bar to the given height; a bar of no height is hidden. */
fun View.setEdgeBarHeight(size: Int) {
    if (size <= 0) {
        // GONE takes no layout space, unlike INVISIBLE.
        visibility = View.GONE
    } else {
        // Assigning layoutParams back, rather than only changing height, makes the view request a
        // new layout; a view with no layout params throws here.
        layoutParams = layoutParams.apply { height = size }
        visibility = View.VISIBLE
    }
}

val Context.layoutInflater: LayoutInflater get() = LayoutInflater.from(this)

fun Int.withAlpha(alpha: Float): Int = GameHelpers.withAlpha(this, alpha)
