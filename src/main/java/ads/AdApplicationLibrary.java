// Kept out of the build (pom.xml's kept-out list): the lines of ads/AdApplication.java that inlined
// the renamed internals of Google Mobile Ads (SDK start), UMP consent and Firebase Remote Config
// (defaults, settings and fetch), moved here whole. AdApplication now calls the services' public
// API on the stand-ins in stubs/ instead (MobileAds.initialize, UserMessagingPlatform,
// FirebaseRemoteConfig.setConfigSettingsAsync / setDefaultsAsync / fetchAndActivate), and the
// app-open manager follows process starts through activity callbacks instead of f0_2.
package ads;

final class AdApplicationLibrary {
import androidx.lifecycle.f0_2;
import com.google.android.gms.internal.ads.ag;
import com.google.android.gms.internal.ads.bf;
import app.util.GameHelpers;
import com.google.android.gms.internal.ads.ns;
import com.google.android.gms.internal.ads.sl;
import com.google.android.gms.internal.ads.ss;
import com.google.android.gms.internal.ads.xe;
import adclient.ClientFlags;
import adclient.InitListener;
import adclient.InitRunnable;
import adclient.SdkInitializer;
import adclient.SettingManager;
import adkit.AdRequestData;
import adkit.PrivacyState;
import adkit.RequestSettings;
import builders.ContainerBuilder;
import app.tasks.BackgroundTask;
import configstore.ConfigContainer;
import configstore.FetchHandler;
import configstore.FetchMetadata;
import consent.ConsentComponents;
import consent.ConsentInfo;
import consent.LazyProvider;
import continuations.TaskStep;
import executors.DirectExecutor;
import fetching.FetchContinuation;
import registry.AppRegistry;
import remoteconfig.ConfigComponent;
import remoteconfig.ConfigSettingsBuilder;
import remoteconfig.FetchResultListener;
import requests.RequestBuilder;
import settings.FetchConfig;
import tasks.PendingTask;
            /**
             * The lock, both start flags, the manager and the configuration used below are all
             * read from the object getInstance returns.
             */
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
                    // This is set before the first lock is released, so testing the flags and
                    // claiming the start happen as one step. Only one of two racing callers gets
                    // past the test.
                    e.initializing = true;
                }
                // Manager setup and the start itself run under managerLock, after the first lock
                // is released, so a caller that only tests the flags never waits on this work.
                synchronized (e.managerLock) {
                    try {
                        // ensureManager runs before the two casts below, which expect the manager
                        // to be a SettingManager. The init listener and adapter provider are set
                        // on it before any start path is chosen.
                        e.ensureManager(this);
                        ((SettingManager) e.manager).setInitListener(new InitListener(e));
                        ((SettingManager) e.manager).setAdapterProvider(new sl());
                        // Example: a configuration with childDirectedTag 1 and underAgeTag -1 is
                        // applied, while one with both at -1 skips applyConfiguration.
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
                                // Leaving threadChoice here skips the second pair of checks. Each
                                // call therefore starts initialization along exactly one path:
                                // InitRunnable 0, InitRunnable 1, or the calling thread.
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
            PrivacyState privacyState = PrivacyState.DEFAULT;
            // Both tags are -1 and the privacy state is DEFAULT.
        DirectExecutor directExecutor = DirectExecutor.INSTANCE;
        // The registry must be initialized before the config component is looked up.
        AppRegistry.initialize(this);
        /**
         * The builder and fetchConfig both end up with FetchHandler's default interval.
         * fetchConfig is the object the BackgroundTask below receives.
         */
        settingsBuilder.minimumFetchInterval = FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL;
        fetchConfig.minimumFetchIntervalSeconds = settingsBuilder.minimumFetchInterval;
        BackgroundTask backgroundTask = new BackgroundTask(remoteConfig, 1, fetchConfig);
        Executor executor = remoteConfig.executor;
        GameHelpers.o(backgroundTask, executor);
        setDefaults:
        {
            ConfigContainer container;
            // If building the container throws JSONException, the error is logged and the defaults
            // step is skipped, but the fetch below still runs.
            try {
                ContainerBuilder containerBuilder = ConfigContainer.newBuilder();
                containerBuilder.configs = new JSONObject(hashMap);
                container = containerBuilder.build();
            } catch (JSONException e) {
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                GameHelpers.K(null);
                break setDefaults;
            }
            // TaskStep(1) runs on directExecutor only after the put into defaultConfigsCache
            // succeeds; a failed put skips it.
            remoteConfig.defaultConfigsCache.put(container).onSuccessTask(directExecutor, new TaskStep(1));
        }
        FetchHandler fetchHandler = remoteConfig.fetchHandler;
        /**
         * The fetch below gets the interval read from preferences here, not the builder's field
         * set above.
         */
        FetchMetadata metadata = fetchHandler.metadata;
        // The interval comes from stored preferences and falls back to the handler's default
        // constant when none is stored.
        long interval = metadata.preferences.getLong("minimum_fetch_interval_in_seconds", FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL);
        /**
         * The headers are copied into a new map, so adding the fetch-type header leaves
         * fetchHandler.customHeaders unchanged.
         */
        HashMap hashMap2 = new HashMap(fetchHandler.customHeaders);
        hashMap2.put("X-Firebase-RC-Fetch-Type", "BASE/1");
        PendingTask pendingTask = fetchHandler.fetchedConfigsCache.get();
        /**
         * fetchContinuation carries the interval read above and the header copy. continueWithTask
         * runs it on fetchHandler.executor once the cached configs are read, whether or not that
         * read succeeded.
         */
        FetchContinuation fetchContinuation = new FetchContinuation(fetchHandler, interval, hashMap2);
        // The fetch waits on the cached fetched configs. The result is handed to
        // FetchResultListener on the config executor, and only after success.
        pendingTask.continueWithTask(fetchHandler.executor, fetchContinuation).onSuccessTask(directExecutor, new TaskStep(2)).onSuccessTask(executor, new FetchResultListener(remoteConfig));
        f0_2.E.B.a(adUnit);
import android.os.RemoteException;
import java.util.concurrent.Executor;
import org.json.JSONException;
import org.json.JSONObject;
}
