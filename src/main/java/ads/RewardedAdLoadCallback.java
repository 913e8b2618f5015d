/*
 * Writes a rewarded ad load result into the host activity. The loaded ad, or null on failure, goes
 * to rewardedAd, and rewardedLoading is cleared either way before the optional callback runs.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.jvm.functions.Function0;

public final class RewardedAdLoadCallback extends com.google.android.gms.ads.rewarded.RewardedAdLoadCallback {

    public final HostActivityBase activity;
    public final Function0 callback;

    public RewardedAdLoadCallback(HostActivityBase activity,Function0 callback){
        this.activity=activity;
        this.callback=callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        activity.rewardedAd = null;
        activity.rewardedLoading = false;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void onAdLoaded(RewardedAd ad) {
        // AdDismissCallback sets this field back to null after the ad is dismissed.
        activity.rewardedAd = ad;
        activity.rewardedLoading = false;
        if (callback != null) {
            callback.invoke();
        }
    }
}
