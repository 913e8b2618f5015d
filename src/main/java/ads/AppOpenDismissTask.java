/*
 * Runs after an app-open ad closes. It clears the pending flag on the application and the showing
 * flag on its app-open manager, then asks the application to set up ads with the stored callback.
 */
package ads;

import appopen.ads.AppOpenAdManager;

import common.Preconditions;

import functions.ClickHandler;

public final class AppOpenDismissTask {
    public final AdApplication owner;
    public final ClickHandler callback;

    public AppOpenDismissTask(AdApplication owner, ClickHandler callback) {
        this.owner = owner;
        this.callback = callback;
    }

    public final void onAppOpenDismissed() {
        AdApplication owner = this.owner;
        owner.isAppOpenAdPending = false;
        AppOpenAdManager appOpenAdManager = owner.appOpenAdManager;
        if (appOpenAdManager != null) {
            appOpenAdManager.isShowingAd = false;
            owner.initializeAds(callback);
            return;
        }
        // appOpenAdManager is set in AdApplication.onCreate, so this throws only if called before
        // that.
        Preconditions.throwUninitialized("appOpenAdManager");
        throw null;
    }
}
