/*
 * Checks ThemeableButton's touch handling in a 200×60 layout. A short press fires the click
 * listener, and a press kept down for a second of looper time fires onHoldAction without a click.
 * Once setLocked(true) is called, neither listener fires. Looper time passes between presses.
 */
package ee.britebex.android.view.button

import android.app.Application
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeableButtonTest {

    private fun button(): ThemeableButton {
        val context = RuntimeEnvironment.getApplication()
        // The label is set through the app's buttonLabel attribute, as a layout file would set it.
        val attrs = Robolectric.buildAttributeSet().addAttribute(ee.britebex.android.solitaire.R.attr.buttonLabel, "Undo").build()
        return ThemeableButton(context, attrs).apply {
            // Adding the button to a FrameLayout gives it a parent before measure and layout.
            android.widget.FrameLayout(context).addView(this)
            measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
            layout(0, 0, 200, 60)
        }
    }

    /**
     * The DOWN and UP of one press share the down time. The point (100, 30) is the centre of the
     * 200×60 button.
     */
    private fun touch(view: View, action: Int, down: Long) =
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 100f, 30f, 0))

    private fun tap(view: View) {
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, down)
        // Only 50 ms pass between DOWN and UP, far less than the one second that hold uses.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
        touch(view, MotionEvent.ACTION_UP, down)
    }

    private fun hold(view: View) {
        val down = SystemClock.uptimeMillis()
        touch(view, MotionEvent.ACTION_DOWN, down)
        ShadowLooper.idleMainLooper(1000, java.util.concurrent.TimeUnit.MILLISECONDS)
        touch(view, MotionEvent.ACTION_UP, down)
    }

    @Test
    fun tapClicksAndLongPressRunsTheHoldActionUnlessLocked() {
        val button = button()
        var clicks = 0
        var holds = 0
        button.setOnClickListener { clicks++ }
        button.onHoldAction = { holds++ }
        button.holdActionDelay = 10_000

        tap(button)
        assertEquals(1, clicks)
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        hold(button)
        assertEquals(1, holds)
        // The held press added no click.
        assertEquals(1, clicks)

        button.setLocked(true)
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        tap(button)
        hold(button)
        assertEquals(1, clicks)
        assertEquals(1, holds)
    }
}
