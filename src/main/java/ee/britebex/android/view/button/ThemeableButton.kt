/*
 * A custom-drawn themed button whose state lives in a ButtonParams object shared by its layout,
 * drawable and touch handler. Subclasses can swap the params and drawable through the two open
 * factory methods. Click, hold and repeat behaviour are stored as params fields, and setters that
 * change what is shown post an invalidate. Init reads the attributes before it calls setUpView.
 */
package ee.britebex.android.view.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import app.button.ButtonDrawable
import app.button.ButtonInvalidator
import app.button.ButtonLayout as ButtonBounds
import app.button.ButtonParams
import app.button.ButtonTouchHandler as ButtonGestures
import ads.ThemeAttrs
import base.BaseThemeView as ThemedView
import app.util.GameHelpers

open class ThemeableButton(
    context: Context, attrs: AttributeSet
) : ThemedView(context, attrs) {

    /**
     * These factory calls run while the base class is being constructed, before a subclass's own
     * properties are initialized. Overrides therefore must not read those properties.
     */
    final override val params = createParams(context)
    override val bounds = ButtonBounds(params)
    /**
     * The drawer and the touch handler each get their own ButtonInvalidator, told apart by the
     * second argument.
     */
    override val drawer = createDrawer(params, bounds, ButtonInvalidator(this, 0))
    override val gestures = ButtonGestures(this, params, ButtonInvalidator(this, 1))

    /** Subclasses with their own icon give their own params and drawer. */
    open fun createParams(context: Context): ButtonParams = ButtonParams(context)

    open fun createDrawer(params: ButtonParams, layout: ButtonBounds, invalidator: ButtonInvalidator): ButtonDrawable =
        ButtonDrawable(params, layout, invalidator)

    var onHoldAction: (() -> Unit)?
        get() = params.longPressListener
        set(value) {
            params.longPressListener = value
        }

    var holdActionDelay: Long
        get() = params.longPressDelay
        set(value) {
            params.longPressDelay = value
        }

    fun setSensitive(value: Boolean) {
        params.repeating = value
    }

    /**
     * The listener is kept in params instead of being handed to View, and null clears it.
     */
    override fun setOnClickListener(action: View.OnClickListener?) {
        params.clickListener = action
    }

    var text: String?
        get() = params.text
        set(value) {
            params.text = value
            postInvalidate()
        }

    init {
        context.theme.obtainStyledAttributes(
            attrs, ThemeAttrs.themeableButtonAttrs, 0, 0
        ).apply {
            try {
                params.icon = getDrawable(0)?.let { GameHelpers.mutableCopy(it) }
                params.text = getString(1)
                params.showBackground = getBoolean(3, true)
                params.toggleable = getBoolean(5, false)
                // The default size is 15sp in whole pixels, and a dimension at index 6 overrides
                // it.
                params.textPaint.textSize = getDimensionPixelSize(
                    6,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        15F,
                        context.resources.displayMetrics
                    ).toInt()
                ).toFloat()
                params.filled = getBoolean(2, false)
                params.repeating = getBoolean(4, false)
            } finally {
                this.recycle()
            }
        }
        setUpView()
    }

    fun setActive(value: Boolean) {
        // The animator is reset only when the button goes from active to inactive. Staying
        // inactive or becoming active leaves it untouched.
        if (!value && value != params.active) params.getAnimator().reset()
        params.active = value
        postInvalidate()
    }

    fun setIconById(@DrawableRes iconId: Int) {
        // newDrawable().mutate() gives this button its own drawable instance, so changing it does
        // not affect other users of the resource. A missing resource or constant state leaves the
        // icon null.
        params.icon =
            context.getDrawable(iconId)?.constantState?.newDrawable()?.mutate()
        postInvalidate()
    }

    fun setLocked(value: Boolean) {
        params.enabled = !value
        // Locking during a press clears the pressed flag and resets the animator, so a disabled
        // button is not drawn as held down.
        if (value && params.pressed) {
            params.pressed = false
            params.getAnimator().reset()
        }
        postInvalidate()
    }
}
