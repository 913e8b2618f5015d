package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import adtiming.AdPacing;

import enums.EnumInts;

import kotlin.jvm.functions.Function0;

/**
 * Full-screen ad callback for the activity. adType is the shown ad's type (AdPacing's: 1 and
 * 3 interstitial, 2 app open, 4 rewarded), and every dismissal hands that value to the recording,
 * clearing and reload steps.
 */
public final class AdDismissCallback extends FullScreenContentCallback {
    public final HostActivityBase activity;
    public final Function0 callback;
    public final int adType;
    public final Function0 afterShown;

    public AdDismissCallback(HostActivityBase activity,int adType,Function0 callback,Function0 afterShown){
        this.activity=activity;
        this.callback=callback;
        this.adType=adType;
        this.afterShown=afterShown;
    }

    /**
     * Shown and failed-to-show share one path, so a failed show still blocks touches and still
     * schedules the delayed restore.
     */
    @Override
    public final void onAdShowedFullScreenContent() {
        this.handleShowing();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError showError) {
        this.handleShowing();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int type = this.adType;
        // The show is recorded before the held ad of its type is cleared.
        AdPacing.recordAdShown(activity, type);
        int ordinal = EnumInts.ordinal(type);
        if (ordinal != 0) {
            if (ordinal == 1) {
                activity.appOpenAd = null;
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    activity.rewardedAd = null;
                }
            } else {
                activity.interstitialAd = null;
            }
        } else {
            activity.fullScreenAd = null;
        }
        // Starts the next load of the same type with no completion callback.
        activity.loadAd(type, null);
        activity.adShowing = false;
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        final Function0 callback = this.callback;
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Blocks touches and clears ad_is_skipped. After 500 ms it runs AdShowAction kind 1, which
     * unblocks touches only once its fade-in ends.
     */
    public final void handleShowing() {
        activity.adShowing = true;
        // Block touches while the ad is on screen
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        SharedPreferences adPrefs = activity.getSharedPreferences("ad_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = adPrefs.edit();
        edit.putBoolean("ad_is_skipped", false);
        edit.apply();
        new Handler(Looper.getMainLooper()).postDelayed(new CallbackRunnable(new AdShowAction(activity, this.afterShown, 1), 0), 500L);
    }
}
