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
    public AnalyticsReporter ads;
    public FrameLayout container;
    public AdHost dialogs;
    public NavigationOwner billing;
    public PromptHost navigator;
    public BillingRepository config;
    public BillingHost tracker;
    public ConfigHolder theme;
    public View view;
}
