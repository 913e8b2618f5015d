/*
 * Shows a button whose icon is either a menu icon or a back icon, switched instantly or by
 * animation. It supplies BurgerBackParams as its params and a BurgerBackDrawable that draws from
 * them, so the setters only change that shared params object and request a redraw.
 */
package ee.britebex.android.view.burgerbackbutton

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet

import kotlin.math.PI

import ee.britebex.android.view.button.ThemeableButton

import app.ui.burgerback.BurgerBackDrawable
import app.ui.burgerback.BurgerBackIcons
import app.ui.burgerback.BurgerBackView as BurgerBackParams

import app.button.ButtonDrawable
import app.button.ButtonInvalidator
import app.button.ButtonLayout
import app.button.ButtonParams

class BurgerBackButton(
    context: Context,
    attrs: AttributeSet
) : ThemeableButton(context, attrs) {

    override fun createParams(context: Context): ButtonParams {
        return BurgerBackParams(context)
    }

    override fun createDrawer(
        params: ButtonParams,
        layout: ButtonLayout,
        invalidator: ButtonInvalidator
    ): ButtonDrawable {
        return BurgerBackDrawable(params as BurgerBackParams, layout, invalidator)
    }

    /**
     * Sets the state without starting an animation.
     */
    fun setBackButton(backButton: Boolean) {
        (params as BurgerBackParams).expanded = backButton
        postInvalidate()
    }

    fun setIsBackButtonWithAnimation(backButton: Boolean) {
        val animParams = params as BurgerBackParams
        // The old state is read before the write so a change can be detected.
        val current = animParams.expanded
        animParams.expanded = backButton

        // Setting the same state again updates nothing visible and starts no animation.
        if (backButton != current) {
            val now = SystemClock.uptimeMillis()
            val animator = animParams.animation
            if (backButton) {
                // Menu to back runs progress from PI to 2PI, and back to menu runs from 0 to PI,
                // so each direction covers its own half of a full turn.
                animator.fromProgress = PI.toFloat()
                animator.toProgress = PI.toFloat() * 2
                animator.currentIcon = BurgerBackIcons.menuIcon
                animator.targetIcon = BurgerBackIcons.backIcon
                // Uptime is monotonic, so a wall clock change cannot distort the animation timing.
                animator.progressTimer.start(now)
            } else {
                animator.fromProgress = 0f
                animator.toProgress = PI.toFloat()
                animator.currentIcon = BurgerBackIcons.backIcon
                animator.targetIcon = BurgerBackIcons.menuIcon
                animator.progressTimer.start(now)
            }

            postInvalidate()
        }
    }
}
