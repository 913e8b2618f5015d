package app.shop;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ads.AdHost;
import ads.AnalyticsReporter;
import ads.BillingHost;
import ads.NavigationOwner;
import ads.PromptHost;

import app.billing2.BillingRepository;

import config.ConfigHolder;

public abstract class ScreenArgs {
    public Activity activity;
    public AnalyticsReporter analyticsListener;
    public FrameLayout container;
    public AdHost adHost;
    public NavigationOwner navigateListener;
    public PromptHost navigator;
    public BillingRepository billingService;
    public BillingHost uiListener;
    public ConfigHolder remoteConfig;
    public View view;
}
