package appopen.ads;

import mobileads.AdHost;
import mobileads.ScreenContentCallback;

import adtiming.DbQueryHelper;

public final class AdLoadCallback extends ScreenContentCallback {
    public final AppOpenAdManager manager;

    public AdLoadCallback(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public final void onAdDismissed() {
        // The ad is cleared before loadAd is called. Otherwise loadAd would skip while a
        // non-expired ad is still held.
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.ad = null;
        appOpenAdManager.showingAd = false;
        appOpenAdManager.loadAd();
    }

    @Override
    public final void onAdFailedToShow(AdHost adHost) {
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.showingAd = false;
        appOpenAdManager.ad = null;
        appOpenAdManager.loadAd();
    }

    @Override
    public final void onAdShowed() {
        AppOpenAdManager appOpenAdManager = this.manager;
        // Records the show under kind 2, the same kind that canShowAd checks before showing.
        appOpenAdManager.showingAd = true;
        DbQueryHelper.recordAdShown(appOpenAdManager.context, 2);
    }
}
