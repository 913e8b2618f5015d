/*
 * An AppOpenAdManager that also keeps a ConfigHolder in a public final field, which nothing in
 * this class reads. The context, billing repository, unit id and dismiss action go unchanged to
 * the superclass.
 */
package appopen.ads;

import android.content.Context;

import actions.ButtonAction;

import app.billing2.BillingRepository;

import kotlin.jvm.internal.Intrinsics;

import config.ConfigHolder;

public final class ConfiguredAppOpenAdManager extends AppOpenAdManager {

    /**
     * Set once in the constructor, with no null check.
     */
    public final ConfigHolder config;

    /**
     * The null checks on context and adUnitId run only after the superclass constructor has
     * received them. config is stored unchecked.
     */
    public ConfiguredAppOpenAdManager(Context context, BillingRepository billingRepository, String adUnitId, ButtonAction onAdDismissed, ConfigHolder config) {
        super(context, billingRepository, adUnitId, onAdDismissed);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        this.config = config;
    }
}
