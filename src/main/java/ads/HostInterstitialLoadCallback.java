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

    public HostInterstitialLoadCallback(HostActivityBase mainActivity,Function0 clickHandler){
        this.activity=mainActivity;
        this.callback=clickHandler;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        final HostActivityBase mainActivity = this.activity;
        // A failure drops any ad held earlier, so the field is null after every failed load.
        mainActivity.interstitialAd = null;
        mainActivity.interstitialLoading = false;
        final Function0 clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }

    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        final HostActivityBase mainActivity = this.activity;
        mainActivity.interstitialAd = ad;
        mainActivity.interstitialLoading = false;
        final Function0 clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }
}
