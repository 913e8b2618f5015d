/*
 * Hosts a loading animation whose bounds, drawer and animations all share one LoadingParams
 * object, and setRunning toggles that shared state and redraws.
 */
package ee.britebex.android.view.loadingview

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import base.BaseThemeView
import loading.LoadingAnimations
import loading.LoadingBounds
import loading.LoadingDrawer
import loading.LoadingParams

class LoadingView(context: Context, attrs: AttributeSet) : BaseThemeView(context, attrs) {
    override val params = LoadingParams(context)
    override val bounds = LoadingBounds(params)
    override val drawer = LoadingDrawer(params, bounds, LoadingAnimations(params), this)

    fun setRunning(value: Boolean) {
        if (value) {
            params.running = true
            // Each start stamps the current uptime and clears frame, while stopping leaves both as
            // they were.
            params.startTime = SystemClock.uptimeMillis()
            params.frame = null
        } else {
            params.running = false
        }
        invalidate()
    }
}
