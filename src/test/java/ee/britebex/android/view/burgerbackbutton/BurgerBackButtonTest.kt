/*
 * Renders BurgerBackButton into a 120×120 bitmap and reads one pixel where the menu icon's top bar
 * lies but the back arrow draws nothing. That pixel tells the two shapes apart and shows which
 * theme colour is used. After each change the main looper runs 1.3 s, so the morph animation has
 * ended before the next draw.
 */
package ee.britebex.android.view.burgerbackbutton

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.theme.ThemeCatalog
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
class BurgerBackButtonTest {

    /**
     * JUnit makes a new test instance for each test, so every test starts with a fresh, laid-out
     * button.
     */
    private val button = BurgerBackButton(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build()).apply {
        measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY))
        layout(0, 0, 120, 120)
        // Animation windows start at uptime 0; a device has been up longer than that.
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS)
    }

    /** The colour drawn where the menu icon's top bar is and the back arrow has no line. */
    private fun topBarPixel(): Int {
        val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        button.draw(Canvas(bitmap))
        // The icon is a 90 px square at (15, 15); the top bar runs at y 0.292 of it.
        return bitmap.getPixel(82, 41)
    }

    @Test
    fun turnsIntoABackArrowAndBack() {
        val iconColor = button.theme.disabledColor
        assertEquals(iconColor, topBarPixel())

        button.setIsBackButtonWithAnimation(true)
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS)
        // Zero is a fully transparent pixel: the bitmap starts clear and the arrow paints nothing
        // there.
        assertEquals(0, topBarPixel())

        button.setIsBackButtonWithAnimation(false)
        ShadowLooper.idleMainLooper(1300, TimeUnit.MILLISECONDS)
        assertEquals(iconColor, topBarPixel())
    }

    @Test
    fun aThemeChangesTheColoursItDraws() {
        val before = topBarPixel()
        // No looper time passes, so the new theme shows on the very next draw.
        button.theme = ThemeCatalog.ROSSA
        assertEquals(ThemeCatalog.ROSSA.disabledColor, topBarPixel())
        assert(before != topBarPixel())
    }
}
