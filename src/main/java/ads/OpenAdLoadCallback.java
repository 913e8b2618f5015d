/*
 * Records the outcome of one app-open ad load on a HostActivityBase. The ad or null goes into
 * appOpenAd and appOpenLoading is cleared. Both happen before the optional callback runs, so the
 * callback sees the settled state.
 */
package ads;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import kotlin.jvm.functions.Function0;

/**
 * Writes the activity's appOpenAd and appOpenLoading fields (RunnableDispatcher kind 17). Both
 * outcomes clear the loading flag before the optional callback runs.
 */
public final class OpenAdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final HostActivityBase activity;
    public final Function0 callback;

    public OpenAdLoadCallback(HostActivityBase activity, Function0 callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadError) {
        // A failed load drops any app-open ad held before, so appOpenAd is null afterwards.
        activity.appOpenAd = null;
        activity.appOpenLoading = false;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void onAdLoaded(AppOpenAd ad) {
        activity.appOpenAd = ad;
        activity.appOpenLoading = false;
        if (callback != null) {
            callback.invoke();
        }
    }
}
