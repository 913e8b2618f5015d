/*
 * Watches the activity lifecycle to catch the moment the process returns to the foreground, then
 * either shows the cached app-open ad or asks for a new one. The cached ad, its load time, the
 * loading flag and the current activity are shared state. The lifecycle callbacks and
 * AdLoadedCallback write this state, and AppOpenShowCallback is handed this manager.
 * onProcessStart checks ad freshness, remote config, recent app closing, the remove_ads purchase
 * and ad pacing in turn, and falls through to loadAd when any of these fails. loadAd sends a
 * request only when no fresh ad is cached and no load is pending.
 */
package appopen.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.ads.AdBreak;

import actions.ButtonAction;

import app.billing2.BillingRepository;

import kotlin.jvm.functions.Function0;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;
import java.util.Map;

import billingimpl.BillingClientImpl;

import adtiming.AdPacing;

import common.Constants;
import kotlin.jvm.internal.Intrinsics;

import config.ConfigHolder;

/**
 * Shows a cached app-open ad when the app comes to the foreground and every condition holds, and
 * otherwise requests a new one. Subclasses must be ConfiguredAppOpenAdManager, because onProcessStart and loadAd both
 * cast this to it.
 */
public abstract class AppOpenAdManager implements Application.ActivityLifecycleCallbacks {
    public final String adUnitId;
    public final Function0 adRequestProvider;
    public final Context context;
    public final BillingRepository billingManager;
    /**
     * Starts false and is never set in this class, so showing and loading both stay off until some
     * other code sets it.
     */
    public boolean enabled;
    /**
     * Checked before showing; this class never sets it.
     */
    public boolean showingAd = false;
    public boolean isShowingAd = false;
    /**
     * True from the moment loadAd sends a request until AdLoadedCallback reports either result,
     * which blocks a second request running at the same time.
     */
    public boolean loading = false;
    public Activity currentActivity;
    public AppOpenAd ad;
    /**
     * Epoch milliseconds when AdLoadedCallback stored the ad. An ad older than 14400000 ms (4
     * hours) counts as stale in both onProcessStart and loadAd.
     */
    public long loadTimestamp;
    /**
     * Activities started and not yet stopped; the process is in the foreground while it is above 0.
     */
    public int startedActivities;
    /**
     * Holds whether the last stopped activity stopped for a configuration change. The next
     * onActivityStarted reads it and then resets it.
     */
    public boolean configurationChanging;

    /**
     * billingManager and adRequestProvider are stored without a null check. The provider's invoke
     * must return an AdRequest, because loadAd casts its result.
     */
    public AppOpenAdManager(Context context, BillingRepository billingManager, String adUnitId, ButtonAction adRequestProvider) {
        Intrinsics.checkNotNullParameter(context, "context");

        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");

        this.context = context;
        this.billingManager = billingManager;
        this.adUnitId = adUnitId;
        this.adRequestProvider = adRequestProvider;
    }

    /**
     * Called when the first activity of the process starts (the process comes to the foreground).
     */
    public final void onProcessStart() {
        // Needs no ad on screen, a cached ad loaded at most 4 hours ago, and enabled. For example,
        // an ad loaded 5 hours ago fails here, and loadAd then replaces it.
        if (!this.showingAd && this.ad != null && new Date().getTime() - this.loadTimestamp <= 14400000L && this.enabled) {
            ConfiguredAppOpenAdManager configuredManager = (ConfiguredAppOpenAdManager) this;
            Map constants = Constants.VALUES;
            ConfigHolder configHolder = configuredManager.config;
            Intrinsics.checkNotNullParameter(configHolder, "<this>");

            // The remote flag is_using_app_open_ads must be on and isShowingAd must be off.
            if (configHolder.getBoolean("is_using_app_open_ads") && !this.isShowingAd) {
                Context context = this.context;
                Intrinsics.checkNotNullParameter(context, "<this>");

                SharedPreferences sharedPreferences = context.getSharedPreferences("app_variables", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPreferences, "this.getSharedPreference…EY, Context.MODE_PRIVATE)");
                long lastClosedTimestamp = sharedPreferences.getLong("app_last_closed_timestamp", 0L);

                // Shows only if the app was last closed within 3600000 ms (one hour) and
                // remove_ads is not owned. With no stored timestamp the default 0 fails this test,
                // so the first launch loads instead of showing.
                if (System.currentTimeMillis() <= lastClosedTimestamp + 3600000L && !((BillingClientImpl) this.billingManager).isPurchased("remove_ads")) {
                    Intrinsics.checkNotNullParameter(configHolder, "<this>");

                    // Builds the pacing window from two remote-config millisecond values;
                    // canShowAd gets it along with the context and the constant 2.
                    AdBreak adBreak = new AdBreak(configHolder.getLong("ad_break_millis"), configHolder.getLong("crossover_ad_break_millis"));
                    if (AdPacing.canShowAd(configuredManager.context, 2, adBreak)) {
                        Activity activity = this.currentActivity;
                        // With no current activity nothing is shown, and, unlike every other
                        // failed check, no new load starts.
                        if (activity == null) {
                            return;
                        }
                        AppOpenAd appOpenAd = this.ad;
                        if (appOpenAd != null) {
                            // The callback is attached before show so it receives the full-screen
                            // events of this showing.
                            appOpenAd.setFullScreenContentCallback(new AppOpenShowCallback(this));
                            appOpenAd.show(activity);
                        }
                        return;
                    }
                }
            }
        }
        // Reached whenever a check above fails, so the foreground event still refreshes the cache.
        loadAd();
    }

    public final void loadAd() {
        ConfiguredAppOpenAdManager configuredManager = (ConfiguredAppOpenAdManager) this;
        Map constants = Constants.VALUES;
        ConfigHolder config = configuredManager.config;
        Intrinsics.checkNotNullParameter(config, "<this>");

        // Requests only when the config flag is on, enabled is set, remove_ads is not owned, the
        // cached ad is missing or older than 4 hours, and no load is running.
        if (config.getBoolean("is_using_app_open_ads") && this.enabled && !((BillingClientImpl) this.billingManager).isPurchased("remove_ads") && ((this.ad == null || new Date().getTime() - this.loadTimestamp > 14400000L) && !this.loading)) {
            // Set before the asynchronous load so that repeated foreground events cannot start
            // duplicate requests.
            this.loading = true;
            AdRequest request = (AdRequest) this.adRequestProvider.invoke();
            AdLoadedCallback loadCallback = new AdLoadedCallback(this);

            Context context = this.context;
            AppOpenAd.load(context, this.adUnitId, request, loadCallback);
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Cleared when any activity is destroyed, even one that is not the current one, until the
        // next start or resume sets it again.
        this.currentActivity = null;
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // Both start and resume set the activity that onProcessStart shows the ad in.
        this.currentActivity = activity;
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        Intrinsics.checkNotNullParameter(bundle, "bundle");
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.currentActivity = activity;
        // The first started activity brings the process to the foreground, unless it only
        // replaces one stopped for a configuration change.
        this.startedActivities++;
        if (this.startedActivities == 1 && !this.configurationChanging) {
            onProcessStart();
        }
        // Reset after every start so that one configuration change affects only the restart that
        // follows it.
        this.configurationChanging = false;
    }

    @Override
    public final void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        this.startedActivities--;
        // During a rotation, the stop drops the count to 0 and sets this flag to true. The new
        // start then raises the count to 1 but skips onProcessStart.
        this.configurationChanging = activity.isChangingConfigurations();
    }
}
