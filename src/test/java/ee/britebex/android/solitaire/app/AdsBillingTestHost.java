/*
 * Provides static helpers that ads, billing and shop tests use to drive the host activity under
 * Robolectric: start it, advance time, tap views, record purchases and tidy up afterwards. Time
 * moves only through idle, which advances the paused main looper, so every helper that expects the
 * app to react calls it. A test calls launch or start, calls buy before starting a host that
 * should see the purchase, and calls awaitPurchase for the store's answer. It calls reset when
 * done so the next test starts unpaid with its own database.
 */
package ee.britebex.android.solitaire.app;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import app.util.InteropUtils;

import ee.britebex.android.solitaire.SolitaireHostActivity;
import ee.britebex.android.solitaire.data.AppDatabase;
import ee.britebex.android.solitaire.data.DeckStoreTestKt;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/** Starts the host from the manifest for the ads, billing and shop tests. */
public final class AdsBillingTestHost {
    private AdsBillingTestHost() {
    }

    public static SolitaireHostActivity start() {
        return launch().get();
    }

    /** The host, created, started and resumed, with its first second of work done. */
    public static ActivityController<SolitaireHostActivity> launch() {
        // Robolectric does not start the manifest's androidx.startup provider, so WorkManager is started here.
        if (!WorkManager.isInitialized()) {
            // Initializing twice throws, hence the guard; a default configuration is used.
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        ActivityController<SolitaireHostActivity> controller = Robolectric.buildActivity(SolitaireHostActivity.class).setup();
        // One second of looper time runs the work the host posted while starting, including
        // bringing up its first screen.
        idle(1000);
        return controller;
    }

    /** A finger down and up in the middle of view. */
    public static void tap(View view) {
        // Both events carry the same down time, so the view sees them as one gesture. The 50 ms
        // idle between them runs whatever the down event posted before the finger lifts.
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        idle(50);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A completed purchase of sku, as the store would report it (recorded only through the billing stand-in's test hook). */
    public static void buy(String sku) throws Exception {
        // The purchase JSON carries the sku as productId and a token built from it; the signature
        // is empty.
        BillingClient.recordTestPurchase(new Purchase(
                "{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":true}", ""));
    }

    /**
     * After a test that started the host: unpaid again, and the process's cached database (the game screen opens
     * it) is dropped so that later tests open their own.
     */
    public static void reset() throws Exception {
        BillingClient.clearTestPurchases();
        // The cached database sits in a private static field of InteropUtils. It is read by
        // reflection with get(null) because the field is static.
        Field field = InteropUtils.class.getDeclaredField("database");
        field.setAccessible(true);
        Object database = field.get(null);
        // The field is null when no test has opened the database, and then there is nothing to
        // close.
        if (database != null) {
            DeckStoreTestKt.forgetDatabase((AppDatabase) database);
        }
    }

    /** Waits until the store has answered with sku bought (the host queries purchases on a thread of its own). */
    public static void awaitPurchase(SolitaireHostActivity host, String sku) throws InterruptedException {
        // Each round sleeps 20 ms of real time for the billing thread, then runs 100 ms of looper
        // time so its answer is delivered. After 100 rounds (about 2 s real) it returns without
        // failing, so the caller's own assertion decides.
        for (int i = 0; i < 100 && !host.getBillingService().isPurchased(sku); i++) {
            Thread.sleep(20);
            idle(100);
        }
    }

    public static long lastShown(int adType) {
        // The key ends in the ad type number, and a type never recorded reads as 0.
        return RuntimeEnvironment.getApplication().getSharedPreferences("ad_data", Context.MODE_PRIVATE)
                .getLong("ad_last_shown_" + adType, 0L);
    }
}
