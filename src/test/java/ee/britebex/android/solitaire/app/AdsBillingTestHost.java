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

import ee.britebex.android.solitaire.SolitaireHostActivity;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** Starts the host from the manifest for the ads, billing and shop tests. */
public final class AdsBillingTestHost {
    private AdsBillingTestHost() {
    }

    public static SolitaireHostActivity start() {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(RuntimeEnvironment.getApplication(), new Configuration.Builder().build());
        }
        SolitaireHostActivity activity = Robolectric.buildActivity(SolitaireHostActivity.class).setup().get();
        idle(1000);
        return activity;
    }

    /** A finger down and up in the middle of view. */
    public static void tap(View view) {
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
        BillingClient.recordTestPurchase(new Purchase(
                "{\"productId\":\"" + sku + "\",\"purchaseState\":0,\"purchaseToken\":\"token-" + sku + "\",\"acknowledged\":true}", ""));
    }

    public static long lastShown(int adType) {
        return RuntimeEnvironment.getApplication().getSharedPreferences("ad_data", Context.MODE_PRIVATE)
                .getLong("ad_last_shown_" + adType, 0L);
    }
}
