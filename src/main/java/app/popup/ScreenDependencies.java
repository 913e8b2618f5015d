/*
 * Bundles what a screen needs into one object of final fields: host activity, root view, remote
 * config, analytics reporter, navigation owner, billing host and billing repository. The
 * constructor rejects null for every argument and fails at once with the parameter's name, so code
 * holding this object can use each field without null checks.
 */
package app.popup;

import android.app.Activity;
import android.view.View;

import ads.AnalyticsReporter;
import ads.BillingHost;
import ads.NavigationOwner;

import app.billing2.BillingRepository;

import config.ConfigHolder;

import kotlin.jvm.internal.Intrinsics;

public class ScreenDependencies {

    public final Activity activity;
    public final AnalyticsReporter analyticsListener;
    public final BillingRepository billingService;
    public final ConfigHolder remoteConfig;
    public final View rootView;
    public final NavigationOwner navigateListener;
    public final BillingHost uiListener;

    public ScreenDependencies(Activity activity, View rootView, ConfigHolder remoteConfig, AnalyticsReporter analyticsListener, NavigationOwner navigateListener, BillingHost uiListener, BillingRepository billingService) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        // Several names in these checks, such as "context" and "onAnalyticsListener", differ from
        // the field names and are what appears in the failure message.
        Intrinsics.checkNotNullParameter(activity, "context");
        Intrinsics.checkNotNullParameter(analyticsListener, "onAnalyticsListener");
        Intrinsics.checkNotNullParameter(uiListener, "uiListener");
        Intrinsics.checkNotNullParameter(navigateListener, "onNavigateListener");
        Intrinsics.checkNotNullParameter(billingService, "billingService");
        Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
        this.rootView = rootView;
        this.activity = activity;
        this.analyticsListener = analyticsListener;
        this.uiListener = uiListener;
        this.navigateListener = navigateListener;
        this.billingService = billingService;
        this.remoteConfig = remoteConfig;
    }
}
