package ads;

import com.google.android.gms.internal.ads.oq;

import adkit.LoadError;

import adload.LoadCallback;

import functions.ClickHandler;

/**
 * Writes the activity's interstitialAd and interstitialLoading fields. Both outcomes clear the
 * loading flag before the optional callback runs.
 */
public final class AppOpenAdLoadCallback extends LoadCallback {

    public final MainActivity activity;
    public final ClickHandler callback;

    public AppOpenAdLoadCallback(MainActivity mainActivity,ClickHandler clickHandler){
        this.activity=mainActivity;
        this.callback=clickHandler;
    }

    @Override
    public final void onLoadFailed(LoadError loadError) {
        final MainActivity mainActivity = this.activity;
        // A failure drops any ad held earlier, so the field is null after every failed load.
        mainActivity.interstitialAd = null;
        mainActivity.interstitialLoading = false;
        final ClickHandler clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }

    @Override
    public final void onLoaded(Object obj) {
        final oq ad = (oq) obj;
        final MainActivity mainActivity = this.activity;
        mainActivity.interstitialAd = ad;
        mainActivity.interstitialLoading = false;
        final ClickHandler clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }
}
