package app.solitaire;

import android.app.Activity;
import android.widget.FrameLayout;

import ads.AdHost;
import ads.AdLoadListener;
import ads.BillingHost;
import ads.GameEventListener;
import ads.ThemeChangeListener;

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
    public SolitaireBaseArgs(FrameLayout container, FrameLayout view, Activity context, AdLoadListener onAnalyticsListener, BillingHost uiListener, AdHost adCommands, GameEventListener onNavigateListener, ThemeChangeListener onPromptListener, BillingRepository billingRepository, ConfigHolder configHolder, AppDatabase database) {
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
