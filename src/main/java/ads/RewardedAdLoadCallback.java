package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.jvm.functions.Function0;

/**
 * Writes rewardedAd and rewardedLoading. The loading flag is cleared on both outcomes before the
 * optional callback runs.
 */
public final class RewardedAdLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {

    public final HostActivityBase activity;
    public final Function0 callback;

    public RewardedAdLoadCallback(HostActivityBase mainActivity,Function0 clickHandler){
        this.activity=mainActivity;
        this.callback=clickHandler;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        final HostActivityBase mainActivity = this.activity;
        // A failure drops any ad held earlier, leaving rewardedAd null.
        mainActivity.rewardedAd = null;
        mainActivity.rewardedLoading = false;
        final Function0 clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        final HostActivityBase mainActivity = this.activity;
        mainActivity.rewardedAd = ad;
        mainActivity.rewardedLoading = false;
        final Function0 clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }
}
