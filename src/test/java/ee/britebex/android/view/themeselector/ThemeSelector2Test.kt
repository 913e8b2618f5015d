/*
 * Opens ThemeSelector2's strip with a tap on the toggle at its right end and checks each theme's
 * accent colour in the strip. It then taps one theme and checks that both onThemeSelectedListener
 * and activeTheme get it. Each tap is followed by 800 ms of looper time, so the strip's animation
 * ends before the next draw or tap.
 */
package ee.britebex.android.view.themeselector

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.theme.Theme
import app.util.GameHelpers
import org.junit.Assert.assertEquals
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
class ThemeSelector2Test {

    private fun tap(view: View, x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 30, MotionEvent.ACTION_UP, x, y, 0))
        ShadowLooper.idleMainLooper(800, TimeUnit.MILLISECONDS)
    }

    @Test
    fun offersTheGivenThemesAndATapPicksOne() {
        val context = RuntimeEnvironment.getApplication()
        val themes = GameHelpers.baseThemes(context)
        val selector = ThemeSelector2(context, Robolectric.buildAttributeSet().build())
        selector.themeChoice = themes
        selector.activeThemeName = themes[0].name
        selector.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY))
        selector.layout(0, 0, 400, 60)
        val picked = mutableListOf<Theme>()
        selector.onThemeSelectedListener = { picked.add(it) }

        tap(selector, 370f, 30f) // the toggle button at the right end opens the strip

        // 60 px side, 45 px elements 60 px apart from the left: each shows its theme's accent dot.
        val bitmap = Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888)
        selector.draw(Canvas(bitmap))
        // Element i is centred at i × 60 + 30, so theme 1 is read at x 90 and theme 4 at x 270.
        // baseThemes must give at least five themes.
        for (i in 1..4) assertEquals(themes[i].accentColor, bitmap.getPixel(i * 60 + 30, 30))

        // x 150 is the centre of element 2, so themes[2] is the one picked.
        tap(selector, 2 * 60 + 30f, 30f)
        assertEquals(listOf(themes[2]), picked)
        assertEquals(themes[2], selector.activeTheme)
    }
}
