/*
 * Loads one full-screen ad for the host activity when run. Kind 0 loads an interstitial and any
 * other kind loads a rewarded ad, each from the given unit with a new request from
 * AdApplication.createAdRequest. The load callback writes the result back to the activity and then
 * runs the optional callback.
 */
package ads;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

public final class AdLoadRunnable implements Runnable {

    public final int kind;
    public final HostActivityBase activity;
    public final String adUnitId;
    public final Function0 callback;

    public AdLoadRunnable(HostActivityBase activity,String adUnitId,Function0 callback,int kind){
        this.kind=kind;
        this.activity=activity;
        this.adUnitId=adUnitId;
        this.callback=callback;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The activity's application must be set before run, or this throws before any
                // load starts.
                if (activity.adApplication == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                // The loaded ad reaches HostInterstitialLoadCallback, which writes the activity's
                // interstitialAd field and passes the result on to the given callback.
                InterstitialAd.load(activity, adUnitId, AdApplication.createAdRequest(), new HostInterstitialLoadCallback(activity, callback));
                return;
            default:
                if (activity.adApplication == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    throw null;
                }
                // Kind 1 from AdApplication.loadRewardedAd lands here.
                RewardedAd.load(activity, adUnitId, AdApplication.createAdRequest(), new RewardedAdLoadCallback(activity, callback));
                return;
        }
    }
}
