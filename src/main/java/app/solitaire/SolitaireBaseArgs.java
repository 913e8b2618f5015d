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
    public final AppDatabase database;

    /**
     * Arguments are stored by position into inherited ScreenArgs fields, and the argument and
     * field names differ, so match them by order.
     */
    public SolitaireBaseArgs(FrameLayout container, FrameLayout view, Activity context, AnalyticsReporter onAnalyticsListener, BillingHost uiListener, AdHost adCommands, NavigationOwner onNavigateListener, PromptHost onPromptListener, BillingRepository billingRepository, ConfigHolder configHolder, AppDatabase database) {
        this.container = container;
        this.view = view;
        this.activity = context;
        this.ads = onAnalyticsListener;
        this.tracker = uiListener;
        this.dialogs = adCommands;
        this.billing = onNavigateListener;
        this.navigator = onPromptListener;
        this.config = billingRepository;
        this.theme = configHolder;
        // database is the only field this class declares.
        this.database = database;
    }
}
