/*
 * Drags a Slider's knob across a 240 px wide view and checks that onValueChanged, value and
 * onKnobReleased all report the move. The events share one down time and run DOWN, two MOVEs and
 * UP at half the measured height.
 */
package ee.britebex.android.view.slider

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
class SliderTest {

    @Test
    fun reportsANewValueWhenDragged() {
        val slider = Slider(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        slider.measure(View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST))
        slider.layout(0, 0, 240, slider.measuredHeight)
        val values = mutableListOf<Float>()
        var released = false
        slider.onValueChanged = { values.add(it) }
        slider.onKnobReleased = { released = true }
        val h = slider.measuredHeight.toFloat()

        // Grab the knob at the left end (value 0) and drag it to the middle of the track.
        val down = SystemClock.uptimeMillis()
        val y = h / 2
        // DOWN lands at x = h / 2, then the MOVEs go to 60 and 120. x 120 is half of the 240 px
        // width, where the value is expected to be 0.5.
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to h / 2, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 120f, MotionEvent.ACTION_UP to 120f)) {
            slider.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
        }

        assertEquals(0.5f, values.last(), 0.001f)
        assertEquals(0.5f, slider.value, 0.001f)
        // onKnobReleased has fired by the time the UP event is dispatched.
        assertEquals(true, released)
    }
}
