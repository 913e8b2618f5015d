package appopen.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.e_2;
import androidx.lifecycle.s_2;

import app.ads.AdBreak;

import ads2.AdUnit;

import ui.ButtonAction;

import billingapi.BillingService;

import com.google.android.gms.internal.ads.ag;
import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.ns;
import com.google.android.gms.internal.ads.qb_2;
import com.google.android.gms.internal.ads.zb_2;

import functions.ClickHandler;

import mobileads.AdLoadRequest;

import java.util.Date;
import java.util.Map;

import tasks.TaskRunnable;

import support.DensityKt;

import adflags.FlagStore;

import billingclient.BillingClientImpl;

import adtiming.DbQueryHelper;

import common.Constants;
import common.Preconditions;

import config.ConfigHolder;

/**
 * Shows a cached app-open ad from f when every condition holds, and otherwise requests a new one.
 * Subclasses must be AdUnit, because f and loadAd both cast this to it.
 */
public abstract class AppOpenAdManager implements Application.ActivityLifecycleCallbacks, e_2 {
    public final String adUnitId;
    public final ClickHandler adRequestProvider;
    public final Context context;
    public final BillingService billingManager;
    public boolean enabled;
    public boolean showingAd = false;
    public boolean isShowingAd = false;
    public boolean loading = false;
    public Activity currentActivity;
    public qb_2 ad;
    /**
     * Epoch milliseconds, taken from Date.getTime when the ad loaded.
     */
    public long loadTimestamp;

    public AppOpenAdManager(Context context, BillingService billingManager, String adUnitId, ButtonAction adRequestProvider) {
        Preconditions.checkParameterIsNotNull(context, "context");

        Preconditions.checkParameterIsNotNull(adUnitId, "adUnitId");

        this.context = context;
        this.billingManager = billingManager;
        this.adUnitId = adUnitId;
        this.adRequestProvider = adRequestProvider;
    }

    @Override
    public final void a(s_2 owner) {
    }

    @Override
    public final void b(s_2 owner) {
    }

    @Override
    public final void c(s_2 owner) {
    }

    @Override
    public final void e(s_2 owner) {
    }

    @Override
    public final void f(s_2 owner) {
        // 14400000 ms is 4 hours. An older ad is treated as expired and is not shown.
        if (!this.showingAd && this.ad != null && new Date().getTime() - this.loadTimestamp <= 14400000L && this.enabled) {
            AdUnit adMobInterstitialAdUnit = (AdUnit) this;
            Map constants = Constants.VALUES;
            ConfigHolder configHolder = adMobInterstitialAdUnit.config;
            Preconditions.checkParameterIsNotNull(configHolder, "<this>");

            if (configHolder.getBoolean("is_using_app_open_ads") && !this.isShowingAd) {
                Context context = this.context;
                Preconditions.checkParameterIsNotNull(context, "<this>");

                SharedPreferences sharedPreferences = context.getSharedPreferences("app_variables", 0);
                Preconditions.checkExpressionValueIsNotNull(sharedPreferences, "this.getSharedPreference…EY, Context.MODE_PRIVATE)");
                // Defaults to 0 when never written, which makes the 1-hour window check below
                // fail.
                long lastClosedTimestamp = sharedPreferences.getLong("app_last_closed_timestamp", 0L);

                // Shows only within 3600000 ms (1 hour) of the stored close time, and only without
                // the remove_ads purchase. For example, a close time of T allows showing until T +
                // 3600000.
                if (System.currentTimeMillis() <= lastClosedTimestamp + 3600000L && !((BillingClientImpl) this.billingManager).isPurchased("remove_ads")) {
                    Preconditions.checkParameterIsNotNull(configHolder, "<this>");

                    // Ad spacing comes from config and is checked under kind 2, matching
                    // recordAdShown.
                    AdBreak adBreak = new AdBreak(configHolder.getLong("ad_break_millis"), configHolder.getLong("crossover_ad_break_millis"));
                    if (DbQueryHelper.canShowAd(adMobInterstitialAdUnit.context, 2, adBreak)) {
                        Activity activity = this.currentActivity;
                        // With no started or resumed activity, the method returns without showing
                        // and without loading.
                        if (activity == null) {
                            return;
                        }
                        qb_2 appOpenAd = this.ad;
                        if (appOpenAd != null) {
                            // The callback is attached before the show call, so dismissal or show
                            // failure reaches this manager.
                            appOpenAd.b.w = new AdLoadCallback(this);
                            appOpenAd.b(activity);
                        }
                        // Returns without loading, because a new load is triggered from the
                        // dismissal or failure callback.
                        return;
                    }
                }
            }
        }
        // Every failed condition falls through to loadAd, which applies its own guards.
        loadAd();
    }

    @Override
    public final void g(s_2 owner) {
    }

    public final void loadAd() {
        AdUnit adUnit = (AdUnit) this;
        Map constants = Constants.VALUES;
        ConfigHolder config = adUnit.config;
        Preconditions.checkParameterIsNotNull(config, "<this>");

        // Loads only when the feature is on, the manager is enabled, remove_ads is not purchased,
        // no fresh ad is held, and no load is in progress.
        if (config.getBoolean("is_using_app_open_ads") && this.enabled && !((BillingClientImpl) this.billingManager).isPurchased("remove_ads") && ((this.ad == null || new Date().getTime() - this.loadTimestamp > 14400000L) && !this.loading)) {
            // Set before the request, so repeat calls do not start duplicate loads.
            // AdLoadedCallback resets it on both success and failure.
            this.loading = true;
            AdLoadRequest request = (AdLoadRequest) this.adRequestProvider.invoke();
            AdLoadedCallback loadCallback = new AdLoadedCallback(this);

            Context context = this.context;

            DensityKt.checkNotNull(context, "Context cannot be null.");

            DensityKt.checkNotNull(this.adUnitId, "adUnitId cannot be null.");

            DensityKt.checkNotNull(request, "AdRequest cannot be null.");

            DensityKt.checkMainThread("#008 Must be called on the main UI thread.");

            bf.a(context);
            // When both flags read true, the load is posted to an executor and the method returns.
            // Otherwise the load starts here.
            if (((Boolean) ag.d.k()).booleanValue() && ((Boolean) FlagStore.INSTANCE.flags.a(bf.x9)).booleanValue()) {
                ns.b.execute(new TaskRunnable(context, this.adUnitId, request, loadCallback, 4, 0));
                return;
            }
            new zb_2(context, this.adUnitId, request.payload, 3, loadCallback).a();
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Preconditions.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Preconditions.checkParameterIsNotNull(activity, "activity");

        // Cleared on destroy, so a destroyed activity is not used to show an ad.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Preconditions.checkParameterIsNotNull(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Preconditions.checkParameterIsNotNull(activity, "activity");

        // Both start and resume set the activity that f shows the ad in.
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Preconditions.checkParameterIsNotNull(activity, "activity");

        Preconditions.checkParameterIsNotNull(bundle, "bundle");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Preconditions.checkParameterIsNotNull(activity, "activity");

        this.currentActivity = activity;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Preconditions.checkParameterIsNotNull(activity, "activity");
    }
}
