/*
 * Receives billing events: client ready, purchases loaded, token acknowledged with status, billing
 * unavailable.
 */
package app.billing2;

import java.util.ArrayList;

public interface BillingListener {
    void onBillingReady();

    void onPurchasesLoaded(ArrayList products);

    void onTokenAcknowledged(String token, int status);

    void onBillingUnavailable();
}
