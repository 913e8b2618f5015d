package ads;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import androidx.lifecycle.f0_2;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.ads.ag;
import com.google.android.gms.internal.ads.bf;
import com.google.android.gms.internal.ads.k71;
import com.google.android.gms.internal.ads.ns;
import com.google.android.gms.internal.ads.sl;
import com.google.android.gms.internal.ads.ss;
import com.google.android.gms.internal.ads.xe;
import com.google.firebase.analytics.FirebaseAnalytics;

import adclient.ClientFlags;
import adclient.InitListener;
import adclient.InitRunnable;
import adclient.SdkInitializer;
import adclient.SettingManager;

import adkit.AdRequestData;
import adkit.PrivacyState;
import adkit.RequestSettings;

import ads2.AdUnit;

import adprefs.DbQueryHelper;

import app.billing2.BillingRepository;

import billingimpl.BillingClientImpl;

import builders.ContainerBuilder;

import callbacks.ButtonAction;

import app.tasks2.BackgroundTask;

import common.Constants;
import common.Preconditions;
import common.SkuList;

import configstore.ConfigContainer;
import configstore.FetchHandler;
import configstore.FetchMetadata;

import consent.ConsentComponents;
import consent.ConsentInfo;
import consent.LazyProvider;

import continuations.TaskStep;

import app.tasks3.RunnableDispatcher;

import ee.britebex.android.solitaire.SolitaireApplication;

import enums.EnumInts;

import executors.DirectExecutor;

import fetching.FetchContinuation;

import functions.ClickHandler;

import registry.AppRegistry;

import remoteconfig.ConfigComponent;
import remoteconfig.ConfigHolder;
import remoteconfig.ConfigSettingsBuilder;
import remoteconfig.FetchResultListener;

import requests.RequestBuilder;

import settings.FetchConfig;

import tasks.PendingTask;

import app.util.InteropUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sets up remote config, ads, analytics, billing and app-open ads at process start. Its casts
 * require the runtime class to be SolitaireApplication.
 */
public abstract class AdApplication extends Application {
    /**
     * Copied into the request configuration every time initializeAds gets past its guard.
     */
    public static final List testDeviceIds = InteropUtils.listOfElements(new String[]{"85279D2C5EA708C9A85F6EA26A50F4C","A96D513E10A4C13AFED1E667BD3E6C83","1069015C9F7DEA9DFE036F2DBD833F80","522CB28B40227188624EBD76F02B5852","75233125465BC089DA4E15E092B28405","05446504798423288332298BE7A0F1F7"});
    public boolean isAppOpenAdPending;
    public AdUnit appOpenAdManager;
    public ConsentInfo consentInformation;
    public boolean adsInitialized;
    public FirebaseAnalytics analytics;
    public BillingRepository billingService;
    public ConfigHolder remoteConfig;
    public AtomicBoolean adsInitializing;

    /**
     * Each call builds new request data from a fresh builder, so no request shares state with
     * another.
     */
    public static AdRequestData createAdRequest() {
        RequestBuilder requestBuilder = new RequestBuilder(0);
        return new AdRequestData(requestBuilder);
    }

    /**
     * Throws if onCreate has not stored the config yet.
     */
    public final ConfigHolder getRemoteConfig() {
        ConfigHolder configHolder = this.remoteConfig;
        if (configHolder != null) {
            return configHolder;
        }
        Preconditions.throwUninitialized("remoteConfig");
        throw null;
    }

    /**
     * Consent is loaded lazily on first use. If consent does not allow ad requests, or setup has
     * already started, the method returns without running the callback.
     */
    public final void initializeAds(ClickHandler callback) {
        if (this.consentInformation == null) {
            ConsentInfo loaded = (ConsentInfo) ((LazyProvider) ConsentComponents.get(this).consentInfoProvider).get();
            this.consentInformation = loaded;
        }
        ConsentInfo consentInfo = this.consentInformation;
        if (consentInfo == null) {
            Preconditions.throwUninitialized("consentInformation");
            throw null;
        }
        if (!consentInfo.canRequestAds()) {
            return;
        }
        if (!this.adsInitialized && !this.adsInitializing.get()) {
            // Set before setup starts, so later calls skip all of it, including the posted
            // callback.
            this.adsInitializing.set(true);
            SdkInitializer e = SdkInitializer.getInstance();
            Object obj = e.lock;
            sdkStart:
            {
                // This lock only claims the start. A second caller that finds it initializing or
                // initialized skips the SDK start but still applies the settings below.
                synchronized (obj) {
                    if (e.initializing || e.initialized) {
                        break sdkStart;
                    }
                    e.initializing = true;
                }
                synchronized (e.managerLock) {
                    try {
                        e.ensureManager(this);
                        ((SettingManager) e.manager).setInitListener(new InitListener(e));
                        ((SettingManager) e.manager).setAdapterProvider(new sl());
                        Object configuration = e.configuration;
                        // The configuration is applied only when either tag differs from -1, the
                        // value the configuration built below uses for both.
                        if (((RequestSettings) configuration).childDirectedTag != -1 || ((RequestSettings) configuration).underAgeTag != -1) {
                            e.applyConfiguration((RequestSettings) configuration);
                        }
                    } catch (RemoteException e2) {
                        // A RemoteException is logged and setup continues.
                        ss.h("MobileAdsSettingManager initialization failed", e2);
                    }
                    bf.a(this);
                    threadChoice:
                    {
                        // Two flag checks choose between two executors. If neither applies,
                        // initialization runs on the calling thread.
                        if ((Boolean) ag.a.k()) {
                            xe xeVar = bf.w9;
                            if ((Boolean) ClientFlags.instance.flagValues.get(xeVar)) {
                                ss.b("Initializing on bg thread");
                                ns.a.execute(new InitRunnable(e, this, 0));
                                break threadChoice;
                            }
                        }
                        if ((Boolean) ag.b.k()) {
                            xe xeVar2 = bf.w9;
                            if ((Boolean) ClientFlags.instance.flagValues.get(xeVar2)) {
                                ns.b.execute(new InitRunnable(e, this, 1));
                            } else {
                                ss.b("Initializing on calling thread");
                                e.initializeOnCallingThread(this);
                            }
                        } else {
                            ss.b("Initializing on calling thread");
                            e.initializeOnCallingThread(this);
                        }
                    }
                }
            }
            MobileAds.setAppVolume(getBannerHeight());
            final ConfigHolder remoteConfig = ((SolitaireApplication) this).getRemoteConfig();
            Map map = Constants.defaults;
            // When called from onCreate, this reads after the defaults below were stored.
            MobileAds.setAppMuted(remoteConfig.getBoolean("are_ads_muted"));
            ArrayList arrayList = new ArrayList();
            PrivacyState privacyState = PrivacyState.DEFAULT;
            List list = testDeviceIds;
            arrayList.clear();
            if (list != null) {
                arrayList.addAll(list);
            }
            // Both tags are -1 and the privacy state is DEFAULT.
            MobileAds.setRequestConfiguration(new RequestSettings(-1, -1, null, arrayList, privacyState));
            // Handler.post runs the continuation on the main thread, always after initializeAds
            // has returned.
            new Handler(Looper.getMainLooper()).post(new RunnableDispatcher(this, 19, callback));
        }
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        // The registry must be initialized before the config component is looked up.
        AppRegistry.initialize(this);
        ConfigHolder configHolder = ((ConfigComponent) AppRegistry.getInstance().get(ConfigComponent.class)).getDefault();
        this.remoteConfig = configHolder;
        BurgerButtonAnimation settingsSetter = BurgerButtonAnimation.remoteConfigSetter;
        ConfigSettingsBuilder settingsBuilder = new ConfigSettingsBuilder();
        settingsBuilder.minimumFetchInterval = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL;
        // Overrides the default fetch interval with 3600 seconds before FetchConfig copies it. The
        // fetch timeout is 60 seconds.
        settingsSetter.invoke1(settingsBuilder);
        FetchConfig fetchConfig = new FetchConfig();
        fetchConfig.fetchTimeoutSeconds = 60L;
        fetchConfig.minimumFetchIntervalSeconds = settingsBuilder.minimumFetchInterval;

        Map map = Constants.defaults;
        final ConfigHolder remoteConfig = getRemoteConfig();
        BackgroundTask backgroundTask = new BackgroundTask(remoteConfig, 1, fetchConfig);
        Executor executor = remoteConfig.executor;
        k71.o(backgroundTask, executor);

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
        setDefaults:
        {
            ConfigContainer container;
            try {
                ContainerBuilder containerBuilder = ConfigContainer.newBuilder();
                containerBuilder.configs = new JSONObject(hashMap);
                container = containerBuilder.build();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                k71.K(null);
                break setDefaults;
            }
            remoteConfig.defaultConfigsCache.put(container).onSuccessTask(directExecutor, new TaskStep(1));
        }
        FetchHandler fetchHandler = remoteConfig.fetchHandler;
        FetchMetadata metadata = fetchHandler.metadata;
        // The interval comes from stored preferences and falls back to the handler's default
        // constant when none is stored.
        long interval = metadata.preferences.getLong("minimum_fetch_interval_in_seconds", FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL);
        HashMap hashMap2 = new HashMap(fetchHandler.customHeaders);
        hashMap2.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        PendingTask pendingTask = fetchHandler.fetchedConfigsCache.get();
        FetchContinuation fetchContinuation = new FetchContinuation(fetchHandler, interval, hashMap2);
        // The fetch waits on the cached fetched configs. The result is handed to
        // FetchResultListener on the config executor, and only after success.
        pendingTask.continueWithTask(fetchHandler.executor, fetchContinuation).onSuccessTask(directExecutor, new TaskStep(2)).onSuccessTask(executor, new FetchResultListener(remoteConfig));

        // Runs before analytics and billing are created, with no callback.
        initializeAds(null);

        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(this);
        this.analytics = instance;

        SolitaireApplication application = (SolitaireApplication) this;
        List skus = SkuList.skus;
        this.billingService = new BillingClientImpl(application, skus);
        BillingRepository billingClientImpl = application.billingService;
        if (billingClientImpl == null) {
            Preconditions.throwUninitialized("billingService");
            throw null;
        }
        String str = (String) application.adConfig._adUnitAppOpen;
        ConfigHolder config = application.getRemoteConfig();
        ButtonAction cached = new ButtonAction(5, application);
        AdUnit adUnit = new AdUnit(application, billingClientImpl, str, cached, config);
        // The app-open unit gets activity lifecycle callbacks before it is stored in
        // appOpenAdManager.
        registerActivityLifecycleCallbacks(adUnit);
        f0_2.E.B.a(adUnit);
        this.appOpenAdManager = adUnit;

        SharedPreferences firstInit = this.getSharedPreferences("first_init", Context.MODE_PRIVATE);

        // On the first launch, store a time 30 seconds ahead for every ad type
        if (!firstInit.getBoolean("first_init", false)) {
            // Example: a first launch at 1,000,000 ms stores 1,030,000 under each key from
            // DbQueryHelper.keyFor.
            long deferralTime = System.currentTimeMillis() + 30000;
            SharedPreferences adData = this.getSharedPreferences("ad_data", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = adData.edit();
            int[] iArr = EnumInts.values(4);
            for (int i : iArr) {
                String keyString = DbQueryHelper.keyFor(i);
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
    public abstract float getBannerHeight();
}
