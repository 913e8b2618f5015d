/*
 * Maps a Play Billing response code to one of four outcomes. OK, USER_CANCELED and
 * ITEM_UNAVAILABLE each map to their own constant, and every other code, whether an error or not,
 * becomes ERROR.
 */
package app.billing2;

import com.android.billingclient.api.BillingClient;

/**
 * Why a purchase attempt ended, from the billing response code that BillingListener.onTokenAcknowledged carries.
 */
public enum PurchaseFailure {
    NONE,
    USER_CANCELED,
    ITEM_UNAVAILABLE,
    ERROR;

    public static PurchaseFailure of(int responseCode) {
        switch (responseCode) {
            case BillingClient.BillingResponseCode.OK:
                return NONE;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return USER_CANCELED;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                return ITEM_UNAVAILABLE;
            default:
                return ERROR;
        }
    }
}
