package com.google.android.gms.internal.ads;

import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * The theme carousel's swap animation of one element (app code under the name its caller imports):
 * which element, when it started, how long it runs and how far it has come.
 */
public final class kl1 {
    public int index = -1;
    public long startTime;
    public final long duration;
    public final Interpolator interpolator;

    public kl1(long duration, Interpolator interpolator) {
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public float progress() {
        float elapsed = (SystemClock.uptimeMillis() - startTime) / (float) duration;
        return interpolator.getInterpolation(Math.max(0f, Math.min(1f, elapsed)));
    }
}
