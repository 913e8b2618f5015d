// Stand-in for Play Billing's BillingResult (com.android.billingclient:billing): its response code.
package com.android.billingclient.api;

public final class BillingResult {
    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            // Gives back the builder's one instance, so later setResponseCode calls change results
            // already built, unlike Play Billing, which makes a new result each build.
            return result;
        }
    }
}
