/*
 * A logo element: the params hold a paint, and the drawer lays four characters in a two-by-two
 * grid sized to the shorter side of the bounds.
 */
package logodrawing

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import app.view.BoundsBase
import app.view.ElementRenderer
import app.view.ViewParams

/** The logo's paint. */
class LogoParams(context: Context) : ViewParams(context) {
    val paint = Paint(Paint.ANTI_ALIAS_FLAG)
}

class LogoBounds : BoundsBase()

/** The logo: the four card suits in a square, two in the theme's foreground and two in its accent. */
class LogoDrawer(val params: LogoParams, val bounds: LogoBounds) : ElementRenderer(null) {
    override fun draw(canvas: Canvas) {
        val paint = params.paint
        val cell = minOf(bounds.width(), bounds.height()) / 2
        paint.textSize = cell * 0.8f
        paint.textAlign = Paint.Align.CENTER
        "\u2660\u2665\u2666\u2663".forEachIndexed { i, suit ->
            paint.color = if (i == 1 || i == 2) params.theme.accentColor else params.theme.foregroundColor
            // Even indices go in the left column and indices below 2 in the top row, so characters
            // 1 and 2 share one diagonal.
            val x = bounds.centerX() + (if (i % 2 == 0) -cell / 2 else cell / 2)
            // drawText puts the baseline at y, so lowering it by a third of the text size roughly
            // centres each glyph; bounds of 100 give a cell of 50 and a text size of 40.
            val y = bounds.centerY() + (if (i < 2) -cell / 2 else cell / 2) + paint.textSize / 3
            canvas.drawText(suit.toString(), x, y, paint)
        }
    }
}
