/*
 * Animates one view out: after an 800 ms delay it moves up by distance pixels while fading to
 * fully transparent, and the accelerate interpolator makes it speed up as it goes.
 */
package app.game;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import kotlin.jvm.internal.Intrinsics;

public final class ViewSlideOutRunnable implements Runnable {
    @Override
    public final void run() {
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        Intrinsics.checkNotNull(this.view, "$it");
        this.view.animate().setStartDelay(800L).translationY(-this.distance).alpha(0.0F).setInterpolator(interpolator).start();
    }

    public final View view;

    public final float distance;

    public ViewSlideOutRunnable(View view, float distance) {
        this.view = view;
        this.distance = distance;
    }
}
