/*
 * Holds one purchase record as final fields: SKU id, integer status, token and acknowledged flag,
 * with value equality over all four. getPurchaseState and toString turn the raw status into a
 * PurchaseState through PurchaseState.of, while BillingRepository compares the raw status with 2
 * to mean purchased.
 */
package app.billing2;

import kotlin.jvm.internal.Intrinsics;

public final class Product {
    public final String skuId;
    public final int status;
    public final String token;
    public final boolean acknowledged;

    public Product(String skuId, int status, String token, boolean acknowledged) {
        this.skuId = skuId;
        this.status = status;
        this.token = token;
        this.acknowledged = acknowledged;
    }

    public PurchaseState getPurchaseState() {
        return PurchaseState.of(status);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("Product(skuId=");
        sb.append(skuId);
        sb.append(", status=");
        // Prints the mapped state, not the raw integer.
        sb.append(PurchaseState.of(status));
        sb.append(", token=");
        sb.append(token);
        sb.append(", isAcknowledged=");
        sb.append(acknowledged);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Product)) {
            return false;
        }
        Product product = (Product) obj;
        return Intrinsics.areEqual(skuId, product.skuId) && status == product.status && Intrinsics.areEqual(token, product.token) && acknowledged == product.acknowledged;
    }

    @Override
    public int hashCode() {
        // Combines the fields with the multiplier 31; skuId must be non-null here, while a null
        // token counts as 0.
        int hashCode = ((skuId.hashCode() * 31) + Integer.hashCode(status)) * 31;
        String str = token;
        return ((hashCode + (str == null ? 0 : str.hashCode())) * 31) + (acknowledged ? 1 : 0);
    }
}
