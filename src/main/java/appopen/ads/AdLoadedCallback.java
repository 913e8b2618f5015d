package appopen.ads;

import adcallbacks.LoadCallback;

import com.google.android.gms.internal.ads.qb_2;

import mobileads.LoadError;

import java.util.Date;

public final class AdLoadedCallback extends LoadCallback {
    public final AppOpenAdManager manager;

    public AdLoadedCallback(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public final void onAdLoaded(Object obj) {
        qb_2 loadedAd = (qb_2) obj;
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.ad = loadedAd;
        // Starts the freshness window. AppOpenAdManager treats the ad as expired once 14400000 ms
        // have passed.
        appOpenAdManager.loadTimestamp = new Date().getTime();
        appOpenAdManager.loading = false;
    }

    @Override
    public final void onAdFailedToLoad(LoadError loadError) {
        // Only the loading flag is reset, so a later loadAd can retry. Any earlier ad and its
        // timestamp are left as they were.
        this.manager.loading = false;
    }
}
