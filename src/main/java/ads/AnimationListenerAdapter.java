package ads;

import android.view.View;
import android.view.animation.Animation;

import app.shop.BaseScreen;

/**
 * The kind decides how target and extra are read. For kind 0 they are a HostActivityBase and a
 * BaseScreen. For other kinds they are an optional OnClickListener and the View passed to it.
 */
public final class AnimationListenerAdapter implements Animation.AnimationListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public AnimationListenerAdapter(Object target,int kind,Object extra){
        this.kind=kind;
        this.target=target;
        this.extra=extra;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        switch (this.kind) {
            case 0:
                final HostActivityBase activity = (HostActivityBase) this.target;
                final BaseScreen baseScreen = (BaseScreen) this.extra;
                // The screen switch is committed only when the animation ends. currentScreen and
                // transitioning are updated before the new screen is shown.
                activity.currentScreen = baseScreen;
                activity.transitioning = false;
                baseScreen.show((Animation.AnimationListener) null);
                return;
            default:
                return;
        }
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
        switch (this.kind) {
            case 0:
                return;
            default:
                // For these kinds the click fires when the animation starts, not when it ends, and
                // a null listener is skipped.
                View.OnClickListener callback = (View.OnClickListener) this.target;
                if (callback != null) {
                    View view = (View) this.extra;
                    callback.onClick(view);
                    return;
                }
                return;
        }
    }
}
