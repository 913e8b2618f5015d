/*
 * Robolectric tests of the host activity's interstitial and remove-ads paths, driven through
 * AdsBillingTestHost helpers: start builds the host, idle runs the main looper, and buy records a
 * purchase. The first test checks that a request loads an ad and the next one shows it, runs the
 * action and reloads. It then rewinds the stored ad timestamps to check the spacing between ads.
 * The second test checks that with remove_ads bought, the action runs at once and no ad is shown.
 * The helper state is reset after each test.
 */
package ads;

import android.content.SharedPreferences;

import app.game.GameScreen;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ee.britebex.android.solitaire.app.AdsBillingTestHost;
import ee.britebex.android.solitaire.SolitaireHostActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import kotlin.Unit;

import static ee.britebex.android.solitaire.app.AdsBillingTestHost.buy;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.idle;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.lastShown;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HostAdsTest {

    @After
    public void reset() throws Exception {
        AdsBillingTestHost.reset();
    }

    @Test
    public void interstitialBetweenGamesShowsThenRunsTheActionAndReloads() {
        SolitaireHostActivity host = start();
        AtomicInteger ran = new AtomicInteger();
        // Without a held ad the request loads one; with one, it shows it: either way one is held after.
        host.showAd(3, () -> { ran.incrementAndGet(); return Unit.INSTANCE; });
        idle(1000);
        InterstitialAd shown = host.interstitialAd;
        assertNotNull(shown);

        // Cleared so that stored timestamps cannot hold this second request back.
        host.getSharedPreferences("ad_data", 0).edit().clear().commit();
        long before = System.currentTimeMillis();
        host.showAd(3, () -> { ran.incrementAndGet(); return Unit.INSTANCE; });
        // Only the first request's action has run; this request's action waits until the ad is
        // done.
        assertEquals(1, ran.get());
        idle(1000);
        assertEquals(2, ran.get());
        // A show time stamped at or after this request shows that this request displayed the ad.
        assertTrue(lastShown(3) >= before);
        assertFalse(host.adShowing);
        assertNotNull(host.interstitialAd);
        // A new ad is loaded after showing, so the held ad is a different object.
        assertNotSame(shown, host.interstitialAd);

        // The next one between games waits for the ad break (ad_break_millis, 3 min), not only the crossover (1 min).
        GameScreen game = (GameScreen) host.currentScreen;
        // After moving back 90 s, the stamps are past the 1 min crossover but still inside the 3
        // min break.
        ageAdData(host, 90000L);
        assertFalse(game.shouldShowAd());
        // Another 100 s makes 190 s in all, which is past the 3 min break.
        ageAdData(host, 100000L);
        assertTrue(game.shouldShowAd());
    }

    private static void ageAdData(SolitaireHostActivity host, long millis) {
        SharedPreferences adData = host.getSharedPreferences("ad_data", 0);
        SharedPreferences.Editor editor = adData.edit();
        // Every Long in ad_data is treated as a timestamp and moved back by the same amount, so
        // the gaps between them stay the same.
        for (Map.Entry<String, ?> entry : adData.getAll().entrySet()) {
            if (entry.getValue() instanceof Long) {
                editor.putLong(entry.getKey(), (Long) entry.getValue() - millis);
            }
        }
        editor.commit();
    }

    @Test
    public void removeAdsPurchaseRunsTheActionWithoutAnAd() throws Exception {
        buy("remove_ads");
        SolitaireHostActivity host = start();
        host.getSharedPreferences("ad_data", 0).edit().clear().commit();
        // Waits until the host knows of the purchase before asking for an ad.
        AdsBillingTestHost.awaitPurchase(host, "remove_ads");
        AtomicInteger ran = new AtomicInteger();
        host.showAd(3, () -> { ran.incrementAndGet(); return Unit.INSTANCE; });
        // The action has run already, before any looper time passes.
        assertEquals(1, ran.get());
        idle(1000);
        // 0 means no ad was shown for this placement.
        assertEquals(0L, lastShown(3));
    }
}
