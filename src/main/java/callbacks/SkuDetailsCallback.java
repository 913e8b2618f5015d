/*
 * Handles the store's reply to a product-details query in one of two modes, picked by the kind
 * passed at construction. In the purchase mode it either starts the billing flow for the first
 * returned product in the held activity, or reports a response code for the pending token through
 * the repository. In the listing mode it rebuilds the repository's cached shop items and publishes
 * a copy. It then clears startedConnection and notifies the listener, and these last steps run
 * whether or not the query succeeded.
 */
package callbacks;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

import app.billing2.BillingListener;
import app.billing2.BillingRepository;
import app.billing2.ShopItem;

/**
 * Hears the products' details. Kind 7 (a purchase): launch the billing flow for the product in activity, or
 * report ITEM_UNAVAILABLE for the pending token when the store does not know it. Any other kind (the listing):
 * publish the details as ShopItems, end the connection attempt and tell the listener that billing is ready.
 */
public final class SkuDetailsCallback implements SkuDetailsResponseListener {
    /**
     * The repository is shared with the rest of billing: this callback reads its billingClient and
     * listener and writes its cachedItems and startedConnection.
     */
    public final BillingRepository repository;
    public final int kind;
    public final Activity activity;

    public SkuDetailsCallback(BillingRepository repository, int kind, Activity activity) {
        this.repository = repository;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        BillingRepository repository = this.repository;
        boolean ok = billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
        // The purchase branch returns early in every case, so a purchase reply never touches
        // startedConnection, cachedItems or the listener.
        if (this.kind == 7) {
            if (!ok) {
                repository.reportPendingToken(billingResult.getResponseCode());
            } else if (skuDetailsList == null || skuDetailsList.isEmpty()) {
                repository.reportPendingToken(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE);
            } else {
                // Only the first product in the reply is used; any further entries are ignored.
                BillingFlowParams params = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                BillingResult flow = repository.billingClient.launchBillingFlow(this.activity, params);
                // A launch result of OK reports nothing here; any other launch code is passed on
                // for the pending token.
                if (flow.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    repository.reportPendingToken(flow.getResponseCode());
                }
            }
            return;
        }
        // On a failed query or a null list the cache keeps its earlier items and nothing is
        // published, but the steps after this block still run.
        if (ok && skuDetailsList != null) {
            // Cleared before refilling, so items from an earlier listing do not remain beside the
            // new ones.
            repository.cachedItems.clear();
            for (SkuDetails details : skuDetailsList) {
                ShopItem item = new ShopItem();
                item.skuId = details.getSku();
                item.name = details.getTitle();
                item.description = details.getDescription();
                item.price = details.getPrice();
                repository.cachedItems.add(item);
            }
            // Publishes a new ArrayList, so later changes to cachedItems do not alter the list
            // that was handed out.
            repository.publishItems(new ArrayList<>(repository.cachedItems));
        }
        // Cleared on every listing reply, successful or not, before the listener hears that
        // billing is ready.
        repository.startedConnection = false;
        BillingListener listener = repository.listener;
        if (listener != null) {
            listener.onBillingReady();
        }
    }
}
