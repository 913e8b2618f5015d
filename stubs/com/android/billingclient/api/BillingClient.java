// Stand-in for Play Billing's BillingClient (com.android.billingclient:billing), which is not available here.
// Only the members the app calls. The connection always sets up; the purchase query answers with no purchases
// unless a test records one with recordTestPurchase; product details are built from the ids asked for; the
// billing flow ends without a purchase. Results are delivered on the main thread, as the library does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        /**
         * enablePendingPurchases does nothing and build checks nothing here, while Play Billing's
         * build throws IllegalArgumentException when no listener was set or pending purchases were
         * not enabled.
         */
        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private static final List<Purchase> testPurchases = new ArrayList<>();

    /** Test hook: the purchase query answers with this purchase from now on. Nothing else records one. */
    public static synchronized void recordTestPurchase(Purchase purchase) {
        testPurchases.add(purchase);
    }

    /** Test hook: forget the recorded purchases (unpaid again). */
    public static synchronized void clearTestPurchases() {
        testPurchases.clear();
    }

    private static synchronized List<Purchase> recordedPurchases() {
        return new ArrayList<>(testPurchases);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesListener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.purchasesListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        handler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    /**
     * skuType is ignored, so every recorded purchase comes back whatever type is asked for, while
     * Play Billing returns only purchases of that type.
     */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        handler.post(() -> {
            if (!ready) {
                listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
                return;
            }
            listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), recordedPurchases());
        });
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        handler.post(() -> {
            if (!ready) {
                listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), null);
                return;
            }
            List<SkuDetails> details = new ArrayList<>();
            for (String sku : params.getSkusList()) {
                details.add(new SkuDetails(sku));
            }
            listener.onSkuDetailsResponse(result(BillingResponseCode.OK), details);
        });
    }

    /** The flow opens and is left without buying: the listener hears USER_CANCELED and no purchases. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        handler.post(() -> {
            if (purchasesListener != null) {
                purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
            }
        });
        return result(BillingResponseCode.OK);
    }

    /**
     * params is never read, so acknowledging changes nothing that a later purchase query reports,
     * while Play Billing records the acknowledgement for the purchase.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        handler.post(() -> listener.onAcknowledgePurchaseResponse(
                result(ready ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED)));
    }
}
