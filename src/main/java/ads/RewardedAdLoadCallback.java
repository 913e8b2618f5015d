package ads;

import com.google.android.gms.internal.ads.vq;

import adkit.LoadError;

import adload.LoadCallback;

import functions.ClickHandler;

/**
 * Writes rewardedAd and rewardedLoading. The loading flag is cleared on both outcomes before the
 * optional callback runs.
 */
public final class RewardedAdLoadCallback extends LoadCallback {

    public final MainActivity activity;
    public final ClickHandler callback;

    public RewardedAdLoadCallback(MainActivity mainActivity,ClickHandler clickHandler){
        this.activity=mainActivity;
        this.callback=clickHandler;
    }

    @Override
    public final void onLoadFailed(LoadError loadError) {
        final MainActivity mainActivity = this.activity;
        // A failure drops any ad held earlier, leaving rewardedAd null.
        mainActivity.rewardedAd = null;
        mainActivity.rewardedLoading = false;
        final ClickHandler clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }

    @Override
    public final void onLoaded(Object obj) {
        vq ad = (vq) obj;
        final MainActivity mainActivity = this.activity;
        mainActivity.rewardedAd = ad;
        mainActivity.rewardedLoading = false;
        final ClickHandler clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }
}
