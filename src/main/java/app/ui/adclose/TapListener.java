/*
 * Turns touches on the close button into ad callbacks. A down is claimed only inside the button's
 * bounds. A single tap calls onCloseClicked inside the icon's hit area, otherwise onAdClicked
 * inside the padded text box, and is left unconsumed anywhere else.
 */
package app.ui.adclose;

import android.view.MotionEvent;

import ads.AdViewCallbacks;

import app.ui.input.TouchUtils;

import app.view.TouchHandlerBase;

import kotlin.jvm.internal.Intrinsics;

public final class TapListener extends TouchHandlerBase {
    public final CloseButtonBounds bounds;
    public final AdViewCallbacks listener;

    public TapListener(CloseButtonBounds bounds, AdViewCallbacks listener) {
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.bounds = bounds;
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        return TouchUtils.isInside(motionEvent, this.bounds);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        Intrinsics.checkNotNullParameter(motionEvent, "event");
        // The icon hit area is tested first, so a tap where it overlaps the padded text closes
        // instead of clicking the ad.
        if (TouchUtils.isInside(motionEvent, this.bounds.getIconHitRect())) {
            // The view plays the click sound, and consumes the tap with no callback set too.
            this.listener.onCloseClicked();
            return true;
        } else if (!TouchUtils.isInside(motionEvent, this.bounds.getPaddedTextBounds())) {
            return false;
        } else {
            this.listener.onAdClicked();
            return true;
        }
    }
}
