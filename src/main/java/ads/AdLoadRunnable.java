package ads;

import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.ads.vq;

import common.Preconditions;

import functions.ClickHandler;

/**
 * Runs one of two ad loads for the activity. Kind 0 takes the first branch and every other kind
 * value takes the second.
 */
public final class AdLoadRunnable implements Runnable {

    public final int kind;
    public final MainActivity activity;
    public final String adUnitId;
    public final ClickHandler callback;

    public AdLoadRunnable(MainActivity mainActivity,String str,ClickHandler clickHandler,int i){
        this.kind=i;
        this.activity=mainActivity;
        this.adUnitId=str;
        this.callback=clickHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                final String adUnitId = this.adUnitId;
                final ClickHandler clickHandler = this.callback;
                final MainActivity mainActivity = this.activity;

                // Checks the activity's application field before loading. The throw null after it
                // still ends the method if throwUninitialized ever returns.
                if (mainActivity.application == null) {
                    Preconditions.throwUninitialized("application");
                    throw null;
                }
                // The loaded ad reaches AppOpenAdLoadCallback, which writes the activity's
                // interstitialAd field and passes the result on to the given callback.
                oq.a(mainActivity, adUnitId, AdApplication.createAdRequest(), new AppOpenAdLoadCallback(mainActivity, clickHandler));
                return;
            default:
                final String adUnitId2 = this.adUnitId;
                final ClickHandler clickHandler2 = this.callback;
                final MainActivity mainActivity2 = this.activity;

                if (mainActivity2.application == null) {
                    Preconditions.throwUninitialized("application");
                    throw null;
                }
                // The loaded ad reaches RewardedAdLoadCallback, which writes the activity's
                // rewardedAd field.
                vq.a(mainActivity2, adUnitId2, AdApplication.createAdRequest(), new RewardedAdLoadCallback(mainActivity2, clickHandler2));
                return;
        }
    }
}
