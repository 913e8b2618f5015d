/*
 * Checks the launch bookkeeping that SolitaireApplication.onCreate keeps in shared preferences: a
 * first-launch flag, a launch counter, and an ad deferral on the first launch only. Robolectric
 * has already created the application once before the test runs, so the preferences show one
 * launch. Calling onCreate again then acts as a second launch.
 */
package ee.britebex.android.solitaire;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SolitaireApplicationTest {

    @Test
    public void startsFromTheManifestAndCountsLaunches() {
        SolitaireApplication app = (SolitaireApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences("first_init", Context.MODE_PRIVATE);
        assertTrue(prefs.getBoolean("first_init", false));
        assertEquals(1, prefs.getInt("init_count", 0));
        // The first launch holds every ad type back for 30 s.
        long deferred = app.getSharedPreferences("ad_data", Context.MODE_PRIVATE).getLong("ad_last_shown_2", 0L);
        // The stored time lies about 30 s ahead. Checking only 20 s ahead leaves slack for the
        // time spent since onCreate.
        assertTrue(deferred > System.currentTimeMillis() + 20000);

        // A later launch over the same preferences counts on and defers nothing more.
        app.getSharedPreferences("ad_data", Context.MODE_PRIVATE).edit().clear().commit();
        app.onCreate();
        assertEquals(2, prefs.getInt("init_count", 0));
        assertEquals(0L, app.getSharedPreferences("ad_data", Context.MODE_PRIVATE).getLong("ad_last_shown_2", 0L));
    }
}
