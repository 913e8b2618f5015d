package ee.britebex.android.view.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.annotation.DrawableRes
import buttons.ButtonBounds
import buttons.ButtonDrawer
import buttons.ButtonGestures
import buttons.ButtonParams
import drawables.wrap
import styling.Styleables
import themed.ThemedView

class ThemeableButton(
    context: Context, attrs: AttributeSet
) : ThemedView(context, attrs) {

    override val params = ButtonParams(context)
    override val bounds = ButtonBounds(params)
    override val drawer = ButtonDrawer(params, bounds) { postInvalidateOnAnimation() }
    override val gestures = ButtonGestures(this, params) { postInvalidate() }

    var onHoldAction: (() -> Unit)?
        get() = params.holdAction
        set(value) {
            params.holdAction = value
        }

    var holdActionDelay: Long
        get() = params.holdActionDelay
        set(value) {
            params.holdActionDelay = value
        }

    fun setSensitive(value: Boolean) {
        params.isSensitive = value
    }

    /**
     * The listener is kept in params instead of on the View itself. Passing null clears it.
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
            attrs, Styleables.ThemeableButton, 0, 0
        ).apply {
            try {
                params.icon = getDrawable(0)?.wrap()
                params.text = getString(1)
                params.showBackground = getBoolean(3, true)
                params.isToggle = getBoolean(5, false)
                // If no size is given, the default is 15sp converted to pixels and truncated. At
                // scale 2.625 it becomes 39.375, which is stored as 39.
                params.textPaint.textSize = getDimensionPixelSize(
                    6,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        15F,
                        context.resources.displayMetrics
                    ).toInt()
                ).toFloat()
                params.isFlat = getBoolean(2, false)
                params.isSensitive = getBoolean(4, false)
            } finally {
                this.recycle()
            }
        }
        // Runs only after params have been filled from the attributes.
        setUpView()
    }

    fun setActive(value: Boolean) {
        // The animator is reset only when an active button becomes inactive. Repeated false calls
        // leave it alone.
        if (!value && value != params.isActive) params.animator.reset()
        params.isActive = value
        postInvalidate()
    }

    fun setIconById(@DrawableRes iconId: Int) {
        // mutate() on a new drawable from the constant state gives this button its own copy.
        // Changing its state then does not affect other drawables loaded from the same resource.
        params.icon =
            context.getDrawable(iconId)?.constantState?.newDrawable()?.mutate()
    }

    fun setLocked(value: Boolean) {
        params.isUnlocked = !value
        // Locking a pressed button clears the press and its animation so it isn't left drawn as
        // pressed.
        if (value && params.isPressed) {
            params.isPressed = false
            params.animator.reset()
        }
        postInvalidate()
    }
}
