/*
 * Keeps one BillingRepository's ready flag in step with setup results. OK sets ready and starts
 * querySkus. Any other code clears ready and startedConnection and, when a listener is set, tells
 * it billing is unavailable.
 */
package app.billing2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Hears how a connection attempt ended. Once connected the products' details are asked for; the listing
 * (SkuDetailsCallback) then ends the attempt and tells the listener that billing is ready. A failed setup ends
 * the attempt at once and tells the listener that billing is unavailable.
 */
public final class ResultCallback implements BillingClientStateListener {
    public final BillingRepository repository;

    public ResultCallback(BillingRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        BillingRepository repository = this.repository;
        // ready is set before querySkus runs, so that call already sees the repository as ready.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            repository.ready = true;
            repository.querySkus();
            return;
        }
        repository.ready = false;
        repository.startedConnection = false;
        BillingListener listener = repository.listener;
        if (listener != null) {
            listener.onBillingUnavailable();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // A disconnect only clears ready: startedConnection keeps its value and the listener is
        // not told.
        this.repository.ready = false;
    }
}
