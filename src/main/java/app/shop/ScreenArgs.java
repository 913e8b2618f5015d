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
    public AdLoadListener ads;
    public FrameLayout container;
    public AdHost dialogs;
    public GameEventListener billing;
    public ThemeChangeListener navigator;
    public BillingRepository config;
    public BillingHost tracker;
    public ConfigHolder theme;
    public View view;
}
