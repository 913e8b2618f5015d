/*
 * Receives the result of one app-open ad load for an AppOpenAdManager. On success it stores the ad
 * and its load time. On either result it clears the manager's loading flag, so a later loadAd can
 * request again.
 */
package appopen.ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

public final class AdLoadedCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdManager manager;

    public AdLoadedCallback(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public final void onAdLoaded(AppOpenAd loadedAd) {
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.ad = loadedAd;
        // This time in milliseconds is what the manager compares with its 14400000 ms (four-hour)
        // freshness limit.
        appOpenAdManager.loadTimestamp = new Date().getTime();
        appOpenAdManager.loading = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        this.manager.loading = false;
    }
}
