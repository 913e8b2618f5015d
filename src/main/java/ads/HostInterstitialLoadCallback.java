/*
 * Stores the outcome of one interstitial load on a HostActivityBase. The loaded ad or null goes
 * into interstitialAd and the loading flag is cleared. Both happen before the optional callback
 * runs, so the callback always sees the settled fields.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import kotlin.jvm.functions.Function0;

/**
 * Writes the activity's interstitialAd and interstitialLoading fields. Both outcomes clear the
 * loading flag before the optional callback runs.
 */
public final class HostInterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final HostActivityBase activity;
    public final Function0 callback;

    public HostInterstitialLoadCallback(HostActivityBase activity,Function0 callback){
        this.activity=activity;
        this.callback=callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        // A failure drops any ad held earlier, so the field is null after every failed load.
        activity.interstitialAd = null;
        activity.interstitialLoading = false;
        // A null callback is allowed; the fields are still written.
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        // A successful load replaces whatever ad the activity held before.
        activity.interstitialAd = ad;
        activity.interstitialLoading = false;
        if (callback != null) {
            callback.invoke();
        }
    }
}
