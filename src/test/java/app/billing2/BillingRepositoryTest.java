/*
 * Checks the purchase cache kept in the billing_cache preferences. A purchase seen once is saved
 * there, and a new client counts it before the store answers. The store's later answer replaces
 * it, and a saved list stamped eight days back counts for nothing.
 */
package app.billing2;

import android.content.Context;

import billingimpl.BillingClientImpl;

import com.android.billingclient.api.BillingClient;

import common.SkuList;

import ee.britebex.android.solitaire.app.AdsBillingTestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static ee.britebex.android.solitaire.app.AdsBillingTestHost.buy;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.idle;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.start;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BillingRepositoryTest {

    @After
    public void reset() throws Exception {
        AdsBillingTestHost.reset();
    }

    @Test
    public void aSavedPurchaseCountsUntilTheStoreAnswersForSevenDays() throws Exception {
        buy("remove_ads");
        AdsBillingTestHost.awaitPurchase(start(), "remove_ads");
        // The store now holds no purchases, so its next answer contradicts the saved list.
        BillingClient.clearTestPurchases();
        Context app = RuntimeEnvironment.getApplication();

        // The next start: the saved purchase counts before the store has answered...
        BillingRepository next = new BillingClientImpl(app, SkuList.skus);
        // These checks are answered from the saved list alone; a product that was never bought
        // stays false.
        assertTrue(next.isPurchased("remove_ads"));
        assertFalse(next.isPurchased("light_themes"));
        // ...and the store's answer wins once it is there.
        idle(1000);
        next.refreshPurchases();
        idle(1000);
        assertFalse(next.isPurchased("remove_ads"));

        // A saved list older than seven days counts for nothing.
        long eightDays = 8L * 24 * 3600000L;
        app.getSharedPreferences("billing_cache", Context.MODE_PRIVATE).edit()
                .putString("cache", "remove_ads," + (System.currentTimeMillis() - eightDays)).commit();
        // Asked on a new client straight away, before any store answer can arrive.
        assertFalse(new BillingClientImpl(app, SkuList.skus).isPurchased("remove_ads"));
    }
}
