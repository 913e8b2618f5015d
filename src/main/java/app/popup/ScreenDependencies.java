package app.popup;

import android.app.Activity;
import android.view.View;

import ads.AnalyticsListener;
import ads.NavigateListener;
import ads.UiListener;

import app.billing2.BillingRepository;

import config.ConfigHolder;

import util.Preconditions;

/**
 * Collaborators handed to a screen. All seven are required to be non-null and stay fixed after
 * construction.
 */
public class ScreenDependencies {

    public final Activity activity;
    public final AnalyticsListener onAnalyticsListener;
    public final BillingRepository billingService;
    public final ConfigHolder remoteConfig;
    public final View rootView;
    public final NavigateListener onNavigateListener;
    public final UiListener uiListener;

    public ScreenDependencies(Activity activity, View view, ConfigHolder configHolder, AnalyticsListener analyticsListener, NavigateListener navigateListener, UiListener uiListener, BillingRepository billingRepository) {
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
        this.onAnalyticsListener = analyticsListener;
        this.uiListener = uiListener;
        this.onNavigateListener = navigateListener;
        this.billingService = billingRepository;
        this.remoteConfig = configHolder;
    }
}
