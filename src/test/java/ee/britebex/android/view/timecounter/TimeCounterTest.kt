/*
 * Tests TimeCounter, a text view that counts on from a set duration while started. Its ticker
 * thread reads the real clock and posts updates to the view, so the test sleeps in real time and
 * then idles the main looper. Detaching the view ends the ticker, and formatDuration is checked on
 * its own.
 */
package ee.britebex.android.view.timecounter

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TimeCounterTest {

    /** The counter's thread reads the real clock once a second; its updates are posted to the view. */
    private fun pass(millis: Long) {
        Thread.sleep(millis)
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun countsFromASetDurationWhileStartedAndStopsWhenStopped() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val counter = TimeCounter(activity, Robolectric.buildAttributeSet().build())
        activity.setContentView(counter)
        counter.stop()
        counter.duration = 65_000
        counter.start()
        Thread.sleep(2500)
        counter.stop()
        val counted = counter.duration
        // The 65 000 ms start plus the 2.5 s slept, with 100 ms of slack, gives the 67 600 upper
        // bound.
        assertTrue("$counted", counted in 65_001L..67_600L)
        // 1.2 s is longer than one tick, so the posted text update has reached the view.
        pass(1200)
        assertEquals(TimeCounter.formatDuration(counted), counter.text.toString())

        pass(1500)
        assertEquals(counted, counter.duration)
        assertEquals(TimeCounter.formatDuration(counted), counter.text.toString())

        // Started again, then taken off the screen: its ticker ends.
        counter.start()
        activity.setContentView(android.view.View(activity))
        assertFalse(counter.running)
        assertNull(counter.ticker)
    }

    @Test
    fun showsTheLargestUnitAndEachUnitAfterIt() {
        // 90 061 000 ms is 86 400 000 for a day plus 3 600 000, 60 000 and 1 000 for one hour, one
        // minute and one second.
        assertEquals("1D 1H 1M 1S", TimeCounter.formatDuration(90_061_000))
        assertEquals("2H 0M 5S", TimeCounter.formatDuration(7_205_000))
        // 60 999 ms is one minute. The leftover 999 ms is dropped, just as 999 alone gives 0S.
        assertEquals("1M 0S", TimeCounter.formatDuration(60_999))
        assertEquals("0S", TimeCounter.formatDuration(999))
    }
}
