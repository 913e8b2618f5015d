/*
 * Runs start-up and theme tasks for the host activity, chosen by kind. Kind 0 starts interstitial
 * and rewarded loads with no callbacks. Kind 1 waits for the billing client and refreshes
 * purchases. Any other kind saves and logs the current theme. Errors thrown inside are rethrown
 * unchanged.
 */
package ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class StartupTask extends Lambda implements Function0 {

    public final int kind;
    public final HostActivityBase activity;

    public StartupTask(HostActivityBase activity,int kind){
        super(0);
        this.kind=kind;
        this.activity=activity;
    }

    public final void perform() {
        switch (this.kind) {
            case 0:
                final HostActivityBase mainActivity1 = this.activity;
                try {
                    mainActivity1.loadInterstitialAd(null);
                    mainActivity1.loadRewardedAd(null);
                    return;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
            case 1:
                final HostActivityBase mainActivity2 = this.activity;
                try {
                    // Polls at most five times, one second apart, so the thread blocks for up to
                    // about five seconds. For example, a client that is ready on the third check
                    // refreshes after about two seconds, and one that is never ready gets no
                    // refresh.
                    int i2 = 0;
                    // Wait up to five seconds for the billing client to become ready
                    while (true) {
                        if (i2 >= 5) {
                            mainActivity2.getClass();
                            break;
                        } else if (mainActivity2.getBillingService().billingClient.isReady()) {
                            mainActivity2.getBillingService().refreshPurchases();
                            break;
                        } else {
                            Thread.sleep(1000L);
                            i2++;
                        }
                    }
                    return;
                } catch (Throwable f5) {
                    throw rethrow(f5);
                }
            default:
                final HostActivityBase mainActivity3 = this.activity;
                try {
                    final String themeName = mainActivity3.getAppTheme().name;

                    // The theme name is stored under the key theme_name in a preferences file of
                    // the same name, then logged as a theme_changed event that carries that name.
                    SharedPreferences prefs = mainActivity3.getSharedPreferences("theme_name", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putString("theme_name", themeName);
                    edit.apply();
                    Bundle bundle = new Bundle();
                    bundle.putString("theme_name", mainActivity3.getAppTheme().name);
                    mainActivity3.logEvent(bundle, "theme_changed");
                    return;
                } catch (Throwable e) {
                    throw rethrow(e);
                }
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.perform();
                return Unit.INSTANCE;
            case 1:
                this.perform();
                return Unit.INSTANCE;
            default:
                this.perform();
                return Unit.INSTANCE;
        }
    }

    /**
     * Throws the given throwable as is, so checked ones such as InterruptedException from
     * Thread.sleep pass through without wrapping. It never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }
}
