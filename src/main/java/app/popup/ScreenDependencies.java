package app.popup;

import android.app.Activity;
import android.view.View;

import ads.AnalyticsReporter;
import ads.BillingHost;
import ads.NavigationOwner;

import app.billing2.BillingRepository;

import config.ConfigHolder;

import checks.Preconditions;

/**
 * Collaborators handed to a screen. All seven are required to be non-null and stay fixed after
 * construction.
 */
public class ScreenDependencies {

    public final Activity activity;
    public final AnalyticsReporter analyticsListener;
    public final BillingRepository billingService;
    public final ConfigHolder remoteConfig;
    public final View rootView;
    public final NavigationOwner navigateListener;
    public final BillingHost uiListener;

    public ScreenDependencies(Activity activity, View view, ConfigHolder configHolder, AnalyticsReporter analyticsListener, NavigationOwner navigateListener, BillingHost uiListener, BillingRepository billingRepository) {
        // The checks use the field names rather than the parameter names, so a failure message
        // names the field, e.g. "context" for activity.
        Preconditions.checkNotNullParameter(view, "rootView");
        Preconditions.checkNotNullParameter(activity, "context");
        Preconditions.checkNotNullParameter(analyticsListener, "onAnalyticsListener");
        Preconditions.checkNotNullParameter(uiListener, "uiListener");
        Preconditions.checkNotNullParameter(navigateListener, "onNavigateListener");
        Preconditions.checkNotNullParameter(billingRepository, "billingService");
        Preconditions.checkNotNullParameter(configHolder, "remoteConfig");
        this.rootView = view;
        this.activity = activity;
        this.analyticsListener = analyticsListener;
        this.uiListener = uiListener;
        this.navigateListener = navigateListener;
        this.billingService = billingRepository;
        this.remoteConfig = configHolder;
    }
}
