/*
 * Carries the shared host objects for solitaire screens: the container views, activity, analytics,
 * billing, ad and navigation hooks and remote config, plus the app database that this subclass
 * adds.
 */
package app.solitaire;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.AdHost;
import ads.AnalyticsReporter;
import ads.BillingHost;
import ads.NavigationOwner;
import ads.PromptHost;

import app.billing2.BillingRepository;

import config.ConfigHolder;

import ee.britebex.android.solitaire.data.AppDatabase;

import app.shop.ScreenArgs;

public final class SolitaireBaseArgs extends ScreenArgs {
    /**
     * The one field declared here; every other constructor argument lands in a ScreenArgs field,
     * so code needs the SolitaireBaseArgs type to reach the database.
     */
    public final AppDatabase database;

    /**
     * Each argument is stored in the inherited ScreenArgs field of the same name.
     */
    public SolitaireBaseArgs(FrameLayout container, FrameLayout view, Activity activity, AnalyticsReporter analyticsListener, BillingHost uiListener, AdHost adHost, NavigationOwner navigateListener, PromptHost navigator, BillingRepository billingService, ConfigHolder remoteConfig, AppDatabase database) {
        this.container = container;
        this.view = view;
        this.activity = activity;
        this.analyticsListener = analyticsListener;
        this.uiListener = uiListener;
        this.adHost = adHost;
        this.navigateListener = navigateListener;
        this.navigator = navigator;
        this.billingService = billingService;
        this.remoteConfig = remoteConfig;
        this.database = database;
    }
}
