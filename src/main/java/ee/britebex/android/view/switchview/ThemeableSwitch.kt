/*
 * A themed on/off switch: SwitchGestures reports toggles back to this view as its SwitchListener,
 * which plays a click and forwards the value to params.onSwitch. State set from code lives in
 * params and shows after a redraw.
 */
package ee.britebex.android.view.switchview

import android.content.Context
import android.util.AttributeSet
import android.view.SoundEffectConstants
import base.BaseThemeView
import toggle.SwitchBounds
import toggle.SwitchDrawer
import toggle.SwitchGestures
import toggle.SwitchListener
import toggle.SwitchParams

class ThemeableSwitch(context: Context, attrs: AttributeSet) : BaseThemeView(context, attrs), SwitchListener {

    override val params = SwitchParams(context)
    override val bounds = SwitchBounds(params)
    /**
     * The drawer asks for animation-synced redraws while sliding, and the gestures ask for a plain
     * redraw on touch.
     */
    override val drawer = SwitchDrawer(params, bounds, onSlide = { postInvalidateOnAnimation() })
    override val gestures = SwitchGestures(params, bounds, onTouch = { postInvalidate() }, listener = this)

    init {
        setup()
    }

    override fun onSwitched(value: Boolean) {
        playSoundEffect(SoundEffectConstants.CLICK)
        params.onSwitch?.invoke(value)
    }

    var onSwitch: ((Boolean) -> Unit)?
        get() = params.onSwitch
        set(value) {
            params.onSwitch = value
        }

    /**
     * Locking is stored as the inverse flag, params.enabled.
     */
    fun setLocked(isLocked: Boolean) {
        params.enabled = !isLocked
        postInvalidate()
    }

    fun setStateActive(value: Boolean) {
        params.stateActive = value
        postInvalidate()
    }
}
