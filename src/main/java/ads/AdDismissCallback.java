package ads;

import android.content.SharedPreferences;

import adkit.FullScreenCallback;
import adkit.ShowError;

import adprefs.DbQueryHelper;

import enums.EnumInts;

import functions.ClickHandler;

import timing.DensityUtil;

/**
 * Full-screen ad callback for the activity. adType is fixed at 1, and every dismissal hands that
 * value to the recording and reload steps.
 */
public final class AdDismissCallback extends FullScreenCallback {
    public final MainActivity cardHelper;
    public final ClickHandler callback;
    public final int adType;
    public final ClickHandler afterShown;

    public AdDismissCallback(MainActivity cardHelper1,ClickHandler clickHandler,ClickHandler afterShown1){
        this.cardHelper=cardHelper1;
        this.callback=clickHandler;
        this.adType=1;
        this.afterShown=afterShown1;
    }

    /**
     * Shown and failed-to-show share one path, so a failed show still blocks touches and still
     * schedules the delayed restore.
     */
    @Override
    public final void onAdShown() {
        this.handleShowing();
    }

    @Override
    public final void onShowFailed(ShowError showError) {
        this.handleShowing();
    }

    @Override
    public final void onAdDismissed() {
        final MainActivity mainActivity = this.cardHelper;

        int i = this.adType;
        // The show is recorded before the ordinal check, so it is stored even when ordinal 1
        // throws below.
        DbQueryHelper.recordAdShown(mainActivity, i);
        int ordinal = EnumInts.ordinal(i);
        if (ordinal != 0) {
            if (ordinal == 1) {
                throw new IllegalArgumentException("Cannot set app open ad to null in an activity.");
            }
            if (ordinal != 2) {
                if (ordinal == 3) {
                    mainActivity.rewardedAd = null;
                }
            } else {
                mainActivity.interstitialAd = null;
            }
        } else {
            mainActivity.fullScreenAd = null;
        }
        // Starts the next load of the same type with no completion callback.
        mainActivity.loadAd(i, null);
        mainActivity.adShowing = false;
        mainActivity.getWindow().clearFlags(16);
        final ClickHandler clickHandler = this.callback;
        if (clickHandler != null) {
            clickHandler.invoke();
        }
    }

    /**
     * Blocks touches and clears ad_is_skipped. After 500 ms it runs AdShowAction kind 1, which
     * unblocks touches only once its fade-in ends.
     */
    public final void handleShowing() {
        MainActivity mainActivity = this.cardHelper;
        mainActivity.adShowing = true;
        // Block touches while the ad is on screen (16 = FLAG_NOT_TOUCHABLE)
        mainActivity.getWindow().addFlags(16);
        SharedPreferences adPrefs = mainActivity.getSharedPreferences("ad_data", 0);
        SharedPreferences.Editor edit = adPrefs.edit();
        edit.putBoolean("ad_is_skipped", false);
        edit.apply();
        DensityUtil.runDelayed(500L, new AdShowAction(mainActivity, this.afterShown, 1));
    }
}
