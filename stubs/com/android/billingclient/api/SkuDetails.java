// Stand-in for Play Billing's SkuDetails (com.android.billingclient:billing). The store's titles, descriptions
// and prices cannot be had here: each product is built from the id asked for, titled by that id, with no price.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;

    SkuDetails(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    public String getTitle() {
        return sku;
    }

    public String getDescription() {
        return "";
    }

    public String getPrice() {
        return "";
    }
}
