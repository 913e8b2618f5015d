/*
 * Paints one theme circle per carousel slot. Each slot's position comes from the layout and its
 * colours from the state's theme list. Both looks are concentric circles around the slot's center,
 * so the scale argument grows or shrinks the whole element at once. The active look is a thick
 * accent ring; the inactive look is a small accent dot.
 */
package selector

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import app.util.GameHelpers
import ee.britebex.android.solitaire.R

/**
 * Draws the theme carousel's elements (ThemeSelector2 draws the panel and button with it) and
 * holds the toggle button's icon.
 */
class SelectorRenderer(
    val state: SelectorState,
    val layout: SelectorLayout,
    val animator: SelectorAnimator,
    context: Context,
    val onInvalidate: () -> Unit
) {
    /**
     * The `!!` throws at construction if the drawable resource cannot be loaded.
     */
    val icon: Drawable = GameHelpers.mutableCopy(context.getDrawable(R.drawable.round_palette_24)!!)
    var wasAnimating = false

    /** The active look at the given scale: an accent ring around the theme's background. */
    fun drawActiveTheme(index: Int, scale: Float, canvas: Canvas) {
        // When the layout has no bounds for this index, nothing is drawn.
        val bounds = layout.elementBounds(index) ?: return
        val theme = state.themes[index]
        // With an element size of 40 and scale 1, the accent circle has radius 20 and the
        // background circle drawn over it has radius 15, leaving a 5 px ring.
        drawCircle(canvas, bounds, layout.elementSize() / 2f * scale, theme.accentColor)
        drawCircle(canvas, bounds, layout.elementSize() / 4f * 3f / 2f * scale, theme.backgroundColor)
    }

    /** The inactive look at the given scale: the theme's background with an accent dot. */
    fun drawInactiveTheme(index: Int, scale: Float, canvas: Canvas) {
        val bounds = layout.elementBounds(index) ?: return
        val theme = state.themes[index]
        // With element size 40 and scale 1, the background circle has radius 15 and the accent dot
        // has radius 7.5.
        drawCircle(canvas, bounds, layout.elementSize() / 4f * 3f / 2f * scale, theme.backgroundColor)
        drawCircle(canvas, bounds, layout.elementSize() / 8f * 3f / 2f * scale, theme.accentColor)
    }

    companion object {
        /**
         * A single Paint is shared by every renderer, and each drawCircle call overwrites its
         * colour before drawing.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        fun drawCircle(canvas: Canvas, bounds: RectF, radius: Float, color: Int) {
            paint.color = color
            canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint)
        }
    }
}
