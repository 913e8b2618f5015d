/*
 * Launches the real host activity under Robolectric with native graphics and lets three seconds of
 * main-looper time pass. It then renders the window into a bitmap and saves it as a PNG so the
 * first screen can be looked at. Nothing is asserted; the test fails only if start-up, the screen
 * lookup or the file write throws.
 */
package ee.britebex.android.solitaire;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the manifest names it (SolitaireApplication, SolitaireHostActivity), waits for
 * the first screen, prints its class and writes a picture of the window to target/app-start.png.
 * Run: mvn -Dtest=AppStart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Robolectric does not start the manifest's androidx.startup provider, so WorkManager is started here.
        if (!WorkManager.isInitialized()) {
            // WorkManager.initialize throws when WorkManager is already set up in the process,
            // hence the guard.
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        SolitaireHostActivity activity = Robolectric.buildActivity(SolitaireHostActivity.class).setup().get();
        // The first screen is shown 600 ms after the host is created; its first deal lands on the table within 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Current screen: " + activity.currentScreen.getClass().getName());

        View window = activity.getWindow().getDecorView();
        // Measuring and laying out at exactly 1080 by 1920 fixes the rendered size to match the
        // bitmap below, whatever size the test device gives the window.
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The file lands in target under the working directory, which must already exist. PNG is
        // lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream(new File("target", "app-start.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
