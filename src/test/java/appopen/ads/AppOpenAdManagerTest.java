/*
 * Checks when the app-open ad is shown on return to the app, taking the manager from the
 * application and the show time from lastShown. returnToApp sends the activity to the background,
 * moves the stored close time back by closedAgo and brings the activity to the foreground again.
 * Each case is therefore set up only through the "app_variables" and "ad_data" preferences. The
 * steps run in order on one activity, and each relies on the state the one before left.
 */
package appopen.ads;

import android.content.Context;
import android.content.SharedPreferences;

import ads.AdApplication;

import com.google.android.gms.ads.appopen.AppOpenAd;

import ee.britebex.android.solitaire.app.AdsBillingTestHost;
import ee.britebex.android.solitaire.SolitaireHostActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static ee.britebex.android.solitaire.app.AdsBillingTestHost.buy;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.idle;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.lastShown;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {
    private ActivityController<SolitaireHostActivity> controller;

    @After
    public void reset() throws Exception {
        AdsBillingTestHost.reset();
    }

    /** The app goes to the background; closedAgo moves its close time back; then it comes to the foreground again. */
    private void returnToApp(long closedAgo) {
        controller.pause().stop();
        SharedPreferences vars = RuntimeEnvironment.getApplication().getSharedPreferences("app_variables", Context.MODE_PRIVATE);
        // The close time written on stop is moved back; e.g. 7200000 ms makes the app look closed
        // two hours ago.
        vars.edit().putLong("app_last_closed_timestamp", vars.getLong("app_last_closed_timestamp", 0L) - closedAgo).commit();
        controller.restart().resume();
        idle(1000);
    }

    @Test
    public void showsOnReturnOnlyWithinItsRules() throws Exception {
        AppOpenAdManager manager = ((AdApplication) RuntimeEnvironment.getApplication()).appOpenAdManager;
        controller = launch();
        // The ad loaded at launch is kept so a shown-and-replaced ad can be told apart from one
        // left in place.
        AppOpenAd held = manager.ad;
        assertNotNull(held);
        SharedPreferences adData = RuntimeEnvironment.getApplication().getSharedPreferences("ad_data", Context.MODE_PRIVATE);

        // The first launch's 30 s hold keeps it back.
        long deferred = lastShown(2);
        returnToApp(0);
        assertEquals(deferred, lastShown(2));
        // An ad that is held back is not used up: the manager still holds the same object.
        assertSame(held, manager.ad);

        // More than an hour after the app was closed: not shown.
        adData.edit().clear().commit();
        returnToApp(2 * 3600000L);
        assertEquals(0L, lastShown(2));

        // Within the hour: shown, and another one is loaded after it.
        long before = System.currentTimeMillis();
        // ad_data is not cleared here; this return follows directly on the unshown one above.
        returnToApp(0);
        assertTrue(lastShown(2) >= before);
        assertNotNull(manager.ad);
        assertNotSame(held, manager.ad);

        // remove_ads bought: not shown.
        buy("remove_ads");
        // The purchase reaches the app only once purchases are queried again and the looper runs.
        controller.get().getBillingService().queryPurchases();
        idle(1000);
        adData.edit().clear().commit();
        returnToApp(0);
        assertEquals(0L, lastShown(2));
    }
}
