package app.shop;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import ads.AdHost;
import ads.AdLoadListener;
import ads.BillingHost;
import ads.GameEventListener;
import ads.ThemeChangeListener;

import app.billing2.BillingRepository;

import config.ConfigHolder;

public abstract class ScreenArgs {
    public Activity activity;
    public AdLoadListener analyticsListener;
    public FrameLayout container;
    public AdHost adHost;
    public GameEventListener navigateListener;
    public ThemeChangeListener navigator;
    public BillingRepository billingService;
    public BillingHost uiListener;
    public ConfigHolder remoteConfig;
    public View view;
}
