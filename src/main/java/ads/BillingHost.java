/*
 * Passes billing outcomes on: unavailability, or an updated purchases list.
 */
package ads;

import java.util.ArrayList;

/**
 * Billing news the host hands on to the current screen.
 */
public interface BillingHost {
    void onBillingUnavailable();

    void onPurchasesUpdated(ArrayList<?> purchases);
}
