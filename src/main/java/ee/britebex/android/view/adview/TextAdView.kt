/*
 * A themed view that shows a text ad with a close control. The bounds, drawer and tap listener are
 * all built on one shared AdParams object. The tap listener reports back through the
 * AdViewCallbacks methods, which play the click sound and forward to optional lambdas. Changing
 * the text triggers a new layout pass and a redraw.
 */
package ee.britebex.android.view.adview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.SoundEffectConstants
import app.ui.adclose.CloseButtonBounds as AdBounds
import app.ui.adclose.CloseButtonRenderer as AdDrawer
import app.ui.adclose.TapListener as AdGestures
import app.ui.adclose.AdParams
import ads.AdViewCallbacks
import typeface.AppTypefaces
import ads.ThemeAttrs
import base.BaseThemeView as ThemedView

class TextAdView(
    context: Context, attrs: AttributeSet
) : ThemedView(context, attrs), AdViewCallbacks {

    /**
     * The order here is required: bounds read params, the drawer needs both, and gestures need
     * bounds plus this view as the callback target.
     */
    override val params = AdParams(context)
    override val bounds = AdBounds(params)
    override val drawer = AdDrawer(params, bounds)
    override val gestures = AdGestures(bounds, this)

    var text: String
        get() = params.text
        set(value) {
            params.text = value
            // A layout pass is requested as well as a redraw, so a size that depends on the text
            // is measured again.
            requestLayout()
            postInvalidate()
        }

    var onAdClicked: (() -> Unit)? = null
    var onCloseClicked: (() -> Unit)? = null

    init {
        setUpView()
        setParams(attrs)
    }

    private fun setParams(attrs: AttributeSet) {
        params.textPaint.apply {
            typeface = AppTypefaces.getTypeface(context)
            // 15sp is converted to pixels with the display metrics, so the size follows the user's
            // font scale.
            textSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                15F,
                context.resources.displayMetrics
            )
        }
        context.theme.obtainStyledAttributes(attrs, ThemeAttrs.textAdViewAttrs, 0, 0).apply {
            try {
                // The text attribute must be present, since a missing one makes !! throw. The
                // finally block still recycles the typed array.
                params.text = getString(0)!!
                params.roundBackground = getBoolean(1, false)
            } finally {
                this.recycle()
            }
        }
    }

    override fun onAdClicked() {
        playSoundEffect(SoundEffectConstants.CLICK)
        onAdClicked?.invoke()
    }

    override fun onCloseClicked() {
        playSoundEffect(SoundEffectConstants.CLICK)
        onCloseClicked?.invoke()
    }
}
