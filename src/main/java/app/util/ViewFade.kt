/*
 * Fades a view to transparent over 300 ms, then hides it and runs the optional callback.
 */
package app.util

import android.view.View

/** Fades the view out (300 ms), hides it, then runs onEnd. */
fun View.fadeOut(onEnd: (() -> Unit)? = null) {
    // Drops any running animation on the view before this fade starts.
    animate().cancel()
    animate().alpha(0f).setDuration(300)
        .withEndAction {
            visibility = View.INVISIBLE
            onEnd?.invoke()
        }
        .start()
}
