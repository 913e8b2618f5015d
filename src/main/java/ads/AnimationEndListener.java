/*
 * Clears the activity's promptShown flag once the animation it listens to ends, so the flag stays
 * set for the whole run. Start and repeat events do nothing.
 */
package ads;

import android.view.animation.Animation;

public final class AnimationEndListener implements Animation.AnimationListener {

    public final HostActivityBase activity;

    public AnimationEndListener(HostActivityBase activity){
        this.activity=activity;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public final void onAnimationEnd(Animation animation) {
        activity.promptShown = false;
    }
}
