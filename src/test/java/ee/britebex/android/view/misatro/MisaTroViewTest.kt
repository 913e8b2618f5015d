/*
 * Tests MisaTroView, a picker over a list of labels that draws the selected label in the middle.
 * The selection moves by a tap on the arrow at either end or by a horizontal swipe, and each new
 * index is reported through onSelectionChanged. bounds.indexForPosition maps a scroll position to
 * a label index.
 */
package ee.britebex.android.view.misatro

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MisaTroViewTest {

    /**
     * The first x is sent as DOWN, the last as UP and the rest as MOVE, 20 ms apart at y 20; two
     * equal x values make a tap. The 400 ms idle afterwards lets the selection settle before the
     * next gesture.
     */
    private fun gesture(view: View, vararg xs: Float) {
        val down = SystemClock.uptimeMillis()
        xs.forEachIndexed { i, x ->
            val action = if (i == 0) MotionEvent.ACTION_DOWN else if (i == xs.size - 1) MotionEvent.ACTION_UP else MotionEvent.ACTION_MOVE
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 20L, action, x, 20f, 0))
        }
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
    }

    @Test
    fun showsItsLabelsAndAnArrowTapOrASwipeMovesTheSelection() {
        val view = MisaTroView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        view.labels = listOf("Draw 1", "Draw 3", "Draw 5")
        // AT_MOST lets the view choose its own height, up to 100 px. Later lines use
        // measuredHeight.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, 300, view.measuredHeight)
        val selected = mutableListOf<Int>()
        view.onSelectionChanged = { selected.add(it) }

        val bitmap = Bitmap.createBitmap(300, view.measuredHeight, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Counts the columns in the middle third of the 300 px view that hold any drawn pixel.
        val labelPixels = (100 until 200).count { x -> (0 until bitmap.height).any { y -> bitmap.getPixel(x, y) != 0 } }
        assertTrue("the label is drawn in the middle", labelPixels > 10)

        gesture(view, 285f, 285f)            // tap on the right arrow
        gesture(view, 150f, 110f, 60f, 20f)  // swipe left: the next label
        gesture(view, 100f, 160f, 240f)      // swipe right: back one
        gesture(view, 15f, 15f)              // tap on the left arrow

        // The selection starts at 0. The right arrow gives 1, the left swipe 2, the right swipe 1
        // and the left arrow 0.
        assertEquals(listOf(1, 2, 1, 0), selected)
        assertEquals(0, view.selection)
    }

    @Test
    fun aSwipePositionSettlesOnTheNearestLabelWithinTheList() {
        val view = MisaTroView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        view.labels = listOf("No scoring", "Standard", "Vegas")
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST))
        val bounds = view.bounds
        assertEquals(1, bounds.indexForPosition(420f))
        assertEquals(2, bounds.indexForPosition(480f))
        // Positions are clamped: a position before the first label gives 0, and one far past the
        // last gives 2.
        assertEquals(0, bounds.indexForPosition(-200f))
        assertEquals(2, bounds.indexForPosition(5000f))
    }
}
