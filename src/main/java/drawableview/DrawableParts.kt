/*
 * A drawable element for the board views: the params hold the drawable and tint flag, the bounds
 * give the area, and the renderer draws into a canvas on each frame.
 */
package drawableview

import android.content.Context
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import app.view.BoundsBase
import app.view.ElementRenderer
import app.view.ViewParams

/** The drawable a ThemeableDrawable shows, and whether it takes the theme's icon colour. */
class DrawableParams(context: Context) : ViewParams(context) {
    var drawable: Drawable? = null
    var tintable = false
}

class DrawableBounds : BoundsBase()

/** Draws the drawable in the largest square centred in the bounds, tinted when tintable. */
class DrawableRenderer(val params: DrawableParams, val bounds: DrawableBounds) : ElementRenderer(null) {
    override fun draw(canvas: Canvas) {
        // Nothing is drawn while no drawable is set.
        val drawable = params.drawable ?: return
        // Half the shorter side: bounds of 100 by 60 give a 60-pixel square from centerX - 30 to
        // centerX + 30.
        val half = minOf(bounds.width(), bounds.height()) / 2
        drawable.setBounds((bounds.centerX() - half).toInt(), (bounds.centerY() - half).toInt(), (bounds.centerX() + half).toInt(), (bounds.centerY() + half).toInt())
        // A colour filter stays on the drawable between draws, so the untinted branch clears any
        // filter an earlier draw set.
        if (params.tintable) drawable.setColorFilter(params.theme.iconColor, PorterDuff.Mode.MULTIPLY) else drawable.clearColorFilter()
        drawable.draw(canvas)
    }
}
