package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import appopen.ads.ConfiguredAppOpenAdManager;

import adtiming.AdPacing;

import app.billing2.BillingRepository;

import billingimpl.BillingClientImpl;

import actions.ButtonAction;

import common.Constants;
import kotlin.jvm.internal.Intrinsics;
import common.SkuList;

import app.tasks.RunnableDispatcher;

import ee.britebex.android.solitaire.SolitaireApplication;

import enums.EnumInts;

import kotlin.jvm.functions.Function0;

import config.ConfigHolder;

import app.util.InteropUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sets up remote config, ads, analytics, billing and app-open ads at process start. Its casts
 * require the runtime class to be SolitaireApplication.
 */
public abstract class AdApplication extends Application {
    /**
     * Copied into the request configuration every time initializeAds gets past its guard.
     */
    public static final List testDeviceIds = InteropUtils.listOf(new String[]{"85279D2C5EA708C9A85F6EA26A50F4C","A96D513E10A4C13AFED1E667BD3E6C83","1069015C9F7DEA9DFE036F2DBD833F80","522CB28B40227188624EBD76F02B5852","75233125465BC089DA4E15E092B28405","05446504798423288332298BE7A0F1F7"});
    public boolean isAppOpenAdPending;
    public ConfiguredAppOpenAdManager appOpenAdManager;
    public ConsentInformation consentInformation;
    public boolean adsInitialized;
    public FirebaseAnalytics analytics;
    public BillingRepository billingService;
    public ConfigHolder remoteConfig;
    public AtomicBoolean adsInitializing;
    /**
     * Set by the host activity the first time it requests consent and ads, so that runs once per
     * process.
     */
    public boolean adsRequested;

    /**
     * Each call builds new request data from a fresh builder, so no request shares state with
     * another.
     */
    public static AdRequest createAdRequest() {
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        return requestBuilder.build();
    }

    /**
     * Throws if onCreate has not stored the config yet.
     */
    public final ConfigHolder getRemoteConfig() {
        ConfigHolder configHolder = this.remoteConfig;
        if (configHolder != null) {
            return configHolder;
        }
        Intrinsics.throwUninitializedPropertyAccessException("remoteConfig");
        throw null;
    }

    /**
     * Consent is loaded lazily on first use. If consent does not allow ad requests, or setup has
     * already started, the method returns without running the callback.
     */
    public final void initializeAds(Function0 callback) {
        if (this.consentInformation == null) {
            this.consentInformation = UserMessagingPlatform.getConsentInformation(this);
        }
        ConsentInformation consentInfo = this.consentInformation;
        if (consentInfo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        if (!consentInfo.canRequestAds()) {
            return;
        }
        if (!this.adsInitialized && !this.adsInitializing.get()) {
            // Set before setup starts, so later calls skip all of it, including the posted
            // callback.
            this.adsInitializing.set(true);
            MobileAds.initialize(this);
            MobileAds.setAppVolume(getAdVolume());
            final ConfigHolder remoteConfig = getRemoteConfig();
            // When called from onCreate, this reads after the defaults below were stored.
            MobileAds.setAppMuted(remoteConfig.getBoolean("are_ads_muted"));
            ArrayList arrayList = new ArrayList();
            List list = testDeviceIds;
            if (list != null) {
                arrayList.addAll(list);
            }
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(arrayList).build());
            // Handler.post runs the continuation on the main thread, always after initializeAds
            // has returned.
            new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(this, 19, callback));
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        ConfigHolder configHolder = new ConfigHolder(FirebaseRemoteConfig.getInstance());
        this.remoteConfig = configHolder;
        BurgerButtonAnimation settingsSetter = BurgerButtonAnimation.remoteConfigSetter;
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        // Overrides the default fetch interval with 3600 seconds. The
        // fetch timeout is 60 seconds.
        settingsSetter.invoke(settingsBuilder);
        FirebaseRemoteConfigSettings fetchConfig = settingsBuilder.setFetchTimeoutInSeconds(60L).build();
        configHolder.remoteConfig.setConfigSettingsAsync(fetchConfig);

        Map map = Constants.defaults;
        final ConfigHolder remoteConfig = getRemoteConfig();

        // Default values are stored as strings; byte arrays are decoded first
        HashMap hashMap = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Object value = entry.getValue();
            // new String(byte[]) uses the platform default charset. A null default value would
            // throw NullPointerException at toString.
            if (value instanceof byte[]) {
                value = new String((byte[]) value);
            }
            hashMap.put(entry.getKey(), value.toString());
        }
        remoteConfig.remoteConfig.setDefaultsAsync(hashMap);
        remoteConfig.remoteConfig.fetchAndActivate();

        // Runs before analytics and billing are created, with no callback.
        initializeAds(null);

        this.analytics = FirebaseAnalytics.getInstance(this);

        SolitaireApplication application = (SolitaireApplication) this;
        List skus = SkuList.skus;
        this.billingService = new BillingClientImpl(application, skus);
        BillingRepository billingClientImpl = application.billingService;
        if (billingClientImpl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingService");
            throw null;
        }
        String appOpenUnitId = application.getAdConfig().appOpenUnitId;
        ConfigHolder config = application.getRemoteConfig();
        ButtonAction onAdDismissed = new ButtonAction(5, application);
        ConfiguredAppOpenAdManager manager = new ConfiguredAppOpenAdManager(application, billingClientImpl, appOpenUnitId, onAdDismissed, config);
        // The app-open unit gets activity lifecycle callbacks before it is stored in
        // appOpenAdManager.
        registerActivityLifecycleCallbacks(manager);
        this.appOpenAdManager = manager;

        SharedPreferences firstInit = this.getSharedPreferences("first_init", Context.MODE_PRIVATE);

        // On the first launch, store a time 30 seconds ahead for every ad type
        if (!firstInit.getBoolean("first_init", false)) {
            // Example: a first launch at 1,000,000 ms stores 1,030,000 under each key from
            // AdPacing.keyFor.
            long deferralTime = System.currentTimeMillis() + 30000;
            SharedPreferences adData = this.getSharedPreferences("ad_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = adData.edit();
            int[] adTypes = EnumInts.values(4);
            for (int type : adTypes) {
                String keyString = AdPacing.keyFor(type);
                editor.putLong(keyString, deferralTime);
            }
            editor.apply();
        }

        // Written on every launch, so the block above runs only while the flag is absent.
        firstInit = this.getSharedPreferences("first_init", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = firstInit.edit();
        editor.putBoolean("first_init", true);
        editor.apply();

        SharedPreferences initCount = this.getSharedPreferences("first_init", Context.MODE_PRIVATE);
        // Counts launches in the same file: the first launch stores 1, the next 2.
        int count = initCount.getInt("init_count", 0) + 1;
        editor = firstInit.edit();
        editor.putInt("init_count", count);
        editor.apply();
    }

    /**
     * Its value is passed to MobileAds.setAppVolume.
     */
    public abstract float getAdVolume();

    /**
     * Runs after a successful consent update: shows the consent form where one is required, then
     * sets up ads (initializeAds applies its own consent and once-only guards).
     */
    public final void requestConsentForm(Activity activity, Function0 onAdsReady) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, formError -> {
            if (formError != null) {
                onConsentError(formError);
            }
            initializeAds(onAdsReady);
        });
    }

    /**
     * A failed consent update or form is logged; ads stay as consent allows.
     */
    public final void onConsentError(FormError error) {
        Log.w("AdApplication", "Consent error " + error.getErrorCode() + ": " + error.getMessage());
    }

    /**
     * Loads an interstitial ad for the host activity (AdLoadRunnable kind 0); the result lands in
     * its interstitialAd, then the callback runs.
     */
    public final void loadInterstitialAd(Activity activity, String adUnitId, Function0 callback) {
        new AdLoadRunnable((HostActivityBase) activity, adUnitId, callback, 0).run();
    }

    /**
     * Loads a rewarded ad from the configured rewarded unit (AdLoadRunnable kind 1); the result
     * lands in the host activity's rewardedAd, then the callback runs.
     */
    public final void loadRewardedAd(Activity activity, Function0 callback) {
        String adUnitId = ((SolitaireApplication) this).getAdConfig().rewardedUnitId;
        new AdLoadRunnable((HostActivityBase) activity, adUnitId, callback, 1).run();
    }

    /**
     * Loads an app-open ad inside the host activity (RunnableDispatcher kind 17, which reads the
     * configured app-open unit); the callback runs once the load has answered.
     */
    public final void loadAppOpenAd(Activity activity, String adUnitId, Function0 callback) {
        new RunnableDispatcher(activity, 17, callback).run();
    }
}
