/*
 * Reacts to the three full-screen events of an app-open ad by writing into its AppOpenAdManager's
 * fields. Showing sets showingAd and records the show for pacing. Dismissal and a failed show both
 * clear the held ad and showingAd, then ask the manager to load again.
 */
package appopen.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adtiming.AdPacing;

public final class AppOpenShowCallback extends FullScreenContentCallback {
    public final AppOpenAdManager manager;

    public AppOpenShowCallback(AppOpenAdManager appOpenAdManager) {
        this.manager = appOpenAdManager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // The ad is cleared before loadAd is called. Otherwise loadAd would skip while a
        // non-expired ad is still held.
        AppOpenAdManager appOpenAdManager = this.manager;
        appOpenAdManager.ad = null;
        appOpenAdManager.showingAd = false;
        appOpenAdManager.loadAd();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenAdManager appOpenAdManager = this.manager;
        // Same reset as on dismissal, in the other order. Both fields are set before loadAd, so
        // loadAd runs with no ad held and no show marked.
        appOpenAdManager.showingAd = false;
        appOpenAdManager.ad = null;
        appOpenAdManager.loadAd();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AppOpenAdManager appOpenAdManager = this.manager;
        // Records the show under kind 2, the same kind that canShowAd checks before showing.
        appOpenAdManager.showingAd = true;
        AdPacing.recordAdShown(appOpenAdManager.context, 2);
    }
}
