/*
 * Draws a single drawable, optionally tintable, that is read from XML attributes at construction.
 * Params and bounds are shared with the DrawableRenderer, so setting the drawable only changes
 * params and requests a redraw.
 */
package ee.britebex.android.view.drawable

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import app.util.GameHelpers

import ads.ThemeAttrs

import base.BaseThemeView as ThemeableView

import drawableview.DrawableBounds
import drawableview.DrawableParams
import drawableview.DrawableRenderer

class ThemeableDrawable(
    context: Context,
    attrs: AttributeSet
) : ThemeableView(context, attrs) {

    override val params = DrawableParams(context)
    override val bounds = DrawableBounds()
    override val drawer = DrawableRenderer(params, bounds)

    init {
        val themedAttrs = params.context.theme.obtainStyledAttributes(
            attrs,
            ThemeAttrs.themeableDrawableAttrs,
            0, 0
        )

        try {
            // Index 0 holds the drawable and index 1 the tintable flag. A missing drawable stays
            // null.
            params.drawable = themedAttrs.getDrawable(0)?.let { GameHelpers.mutableCopy(it) }
            params.tintable = themedAttrs.getBoolean(1, false)
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            themedAttrs.recycle()
        }
    }

    /**
     * Unlike the XML path, this setter stores the given drawable without copying it.
     */
    var drawable: Drawable?
        set(value) {
            params.drawable = value
            postInvalidate()
        }
        get() = params.drawable
}
