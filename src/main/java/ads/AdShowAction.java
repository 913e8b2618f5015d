/*
 * Finishes the return from a full-screen ad in two steps. Kind 1 restores the activity, fades its
 * current screen view back to full opacity over 300 ms, then runs a kind-0 action with the same
 * callback. Kind 0 marks no ad as showing, lets the window take touches again and runs the
 * callback.
 */
package ads;

import android.view.View;
import android.view.WindowManager;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import kotlin.Unit;

public final class AdShowAction extends Lambda implements Function0 {

    public final int kind;
    public final HostActivityBase activity;
    public final Function0 callback;

    public AdShowAction(HostActivityBase activity,Function0 callback,int kind){
        super(0);
        this.kind=kind;
        this.activity=activity;
        this.callback=callback;
    }

    /**
     * The callback is invoked without a null check, so it must be non-null for either kind.
     */
    public final void endAdShow() {
        switch (this.kind) {
            case 0:
                activity.adShowing = false;
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                callback.invoke();
                return;
            default:
                activity.restoreAfterAd();
                AdShowAction next = new AdShowAction(activity,callback,0);
                View view = activity.currentScreenView;
                if (view != null) {
                    view.animate().setDuration(300L).alpha(1.0f).setStartDelay(0L).withEndAction(new CallbackRunnable(next,0)).start();
                    return;
                } else {
                    // Kind 1 needs currentScreenView to be set; a null view throws instead of
                    // fading.
                    Intrinsics.throwUninitializedPropertyAccessException("rootView");
                    throw null;
                }
        }
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.endAdShow();
                return Unit.INSTANCE;
            default:
                this.endAdShow();
                return Unit.INSTANCE;
        }
    }
}
