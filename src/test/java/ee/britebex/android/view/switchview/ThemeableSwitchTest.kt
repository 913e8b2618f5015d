/*
 * Taps a ThemeableSwitch, sized to its own content within 500 px, at (10, 10) with DOWN and UP 50
 * ms apart. It checks that onSwitch reports each new state: off to on, back off, then nothing once
 * locked.
 */
package ee.britebex.android.view.switchview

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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ThemeableSwitchTest {

    @Test
    fun reportsItsNewStateWhenTappedUnlessLocked() {
        val switch = ThemeableSwitch(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        val wrap = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST)
        switch.measure(wrap, wrap)
        switch.layout(0, 0, switch.measuredWidth, switch.measuredHeight)
        val states = mutableListOf<Boolean>()
        // onSwitch gets the state after the change, so the first tap reports true.
        switch.onSwitch = { states.add(it) }
        val tap = {
            val down = SystemClock.uptimeMillis()
            switch.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            switch.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        }

        tap()
        tap()
        switch.setLocked(true)
        tap()

        assertEquals(listOf(true, false), states)
    }
}
