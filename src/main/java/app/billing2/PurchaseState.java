/*
 * Turns a stored status back into its state by index: status 3 gives values()[2], PENDING, while 0
 * or 4 throws ArrayIndexOutOfBoundsException.
 */
package app.billing2;

/**
 * Purchase state of a Product; Product.status holds ordinal + 1 (1 UNSPECIFIED, 2 PURCHASED, 3 PENDING).
 */
public enum PurchaseState {
    UNSPECIFIED,
    PURCHASED,
    PENDING;

    public static PurchaseState of(int status) {
        return values()[status - 1];
    }
}
