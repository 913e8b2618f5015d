package app.ui.adclose;

import android.view.MotionEvent;

import ee.britebex.android.view.adview.TextAdView;

import functions.ClickHandler;

import app.ui.input.TouchUtils;

import app.ui.element.TouchHandlerBase;

import app.checks.Preconditions;

public final class TapListener extends TouchHandlerBase {
    public final CloseButtonBounds bounds;
    public final Themeable listener;

    public TapListener(CloseButtonBounds bounds, Themeable listener) {
        Preconditions.checkNotNullParameter(bounds, "bounds");
        Preconditions.checkNotNullParameter(listener, "listener");
        this.bounds = bounds;
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent motionEvent) {
        Preconditions.checkNotNullParameter(motionEvent, "event");
        // A touch that starts outside the bounds is reported as not handled.
        return TouchUtils.isInside(motionEvent, this.bounds);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        Preconditions.checkNotNullParameter(motionEvent, "event");
        // The icon is tested first, so where it overlaps the padded text, close wins over an ad
        // click.
        if (TouchUtils.isInside(motionEvent, this.bounds.getIconHitRect())) {
            ((TextAdView) this.listener).playSoundEffect(0);
            ClickHandler onCloseClicked = ((TextAdView) this.listener).onCloseClicked;
            // A missing callback still plays the sound and consumes the tap.
            if (onCloseClicked != null) {
                onCloseClicked.invoke();
            }
            return true;
        } else if (!TouchUtils.isInside(motionEvent, this.bounds.getPaddedTextBounds())) {
            return false;
        } else {
            ((TextAdView) this.listener).playSoundEffect(0);
            ClickHandler onAdClicked = ((TextAdView) this.listener).onAdClicked;
            if (onAdClicked != null) {
                onAdClicked.invoke();
            }
            return true;
        }
    }
}
