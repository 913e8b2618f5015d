/*
 * Turns billing callbacks for one BillingRepository into cache updates. Both purchase callbacks
 * accept only an OK code with a non-null list, then share loadPurchases. A query result empties
 * the cache first, while a flow update only adds to it. Acknowledgements are sent with this object
 * as listener, so their answers return to onAcknowledgePurchaseResponse and go on to
 * reportPendingToken.
 */
package app.billing2;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.List;

import app.process.SessionsParser;

/**
 * Hears the purchases: those the query finds (all of them) and those a billing flow brings. Each becomes
 * Products in the repository's cache, which is saved; purchases not yet acknowledged are acknowledged, and
 * the listener hears the products. A flow that brings no purchase, and each acknowledgement, report the
 * response code for the pending token.
 */
public final class AdHost implements PurchasesUpdatedListener, PurchasesResponseListener,
        AcknowledgePurchaseResponseListener {
    public final BillingRepository repository;

    public AdHost(BillingRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        onQueryPurchasesResult(billingResult, purchases);
    }

    public void onQueryPurchasesResult(BillingResult billingResult, List<Purchase> purchases) {
        // A failed query returns before the clear, so cached products survive it, and nothing is
        // reported.
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            return;
        }
        // The query lists every purchase, so products it no longer lists are dropped.
        this.repository.cachedProducts.clear();
        loadPurchases(purchases);
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            this.repository.reportPendingToken(billingResult.getResponseCode());
            return;
        }
        loadPurchases(purchases);
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        this.repository.reportPendingToken(billingResult.getResponseCode());
    }

    private void loadPurchases(List<Purchase> purchases) {
        BillingRepository repository = this.repository;
        ArrayList<Product> products = new ArrayList<>();
        for (Purchase purchase : purchases) {
            products.addAll(SessionsParser.parseProducts(purchase));
        }
        for (Product product : products) {
            // A later product with the same skuId overwrites the earlier one in the cache.
            repository.cachedProducts.put(product.skuId, product);
            // Status 2 is PURCHASED (ordinal + 1). Pending or already acknowledged products are
            // cached here without an acknowledgement request.
            if (product.status == 2 && !product.acknowledged) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(product.token)
                        .build();
                repository.billingClient.acknowledgePurchase(params, this);
            }
        }
        // The saved list is the whole cache, while the listener below hears only this batch of
        // products.
        repository.saveCache(new ArrayList<>(repository.cachedProducts.values()));
        BillingListener listener = repository.listener;
        if (listener != null) {
            listener.onPurchasesLoaded(products);
        }
    }
}
