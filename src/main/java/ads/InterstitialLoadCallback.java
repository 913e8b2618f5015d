/*
 * Receives the result of a full-screen ad load for MainActivity. A loaded FullScreenAd is stored
 * in fullScreenAd and a failure stores null. Both clear fullScreenAdLoading before the optional
 * callback runs, so the callback sees the final state.
 */
package ads;

import adkit.LoadError;

import adload.LoadCallback;

import fullscreen.FullScreenAd;

import functions.ClickHandler;

public final class InterstitialLoadCallback extends LoadCallback {

    public final MainActivity activity;
    public final ClickHandler callback;

    public InterstitialLoadCallback(MainActivity mainActivity,ClickHandler clickHandler){
        this.activity=mainActivity;
        this.callback=clickHandler;
    }

    @Override
    public final void onLoadFailed(LoadError loadError) {
        final MainActivity mainActivity = this.activity;
        // Both paths reset the loading flag, so the activity is not left marked as loading once
        // the load has answered.
        mainActivity.fullScreenAd = null;
        mainActivity.fullScreenAdLoading = false;
        final ClickHandler clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }

    @Override
    public final void onLoaded(Object obj) {
        FullScreenAd ad = (FullScreenAd) obj;
        final MainActivity mainActivity = this.activity;
        mainActivity.fullScreenAd = ad;
        mainActivity.fullScreenAdLoading = false;
        final ClickHandler clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }
}
