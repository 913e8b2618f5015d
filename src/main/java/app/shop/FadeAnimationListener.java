package app.shop;

import android.view.View;
import android.view.animation.Animation;

import screen.AnimationCallback;

import kotlin.jvm.internal.Intrinsics;

public final class FadeAnimationListener implements Animation.AnimationListener {
    // 0: fade in, otherwise fade out
    public final int mode;
    public final Animation.AnimationListener listener;
    public final BaseScreen screen;

    public FadeAnimationListener(AnimationCallback listener, BaseScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.listener = listener;
    }
    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                this.screen.frame.setVisibility(View.VISIBLE);
                this.screen.frame.setAlpha(1.0f);
                Animation.AnimationListener fadeInListener = this.listener;
                if (fadeInListener != null) {
                    fadeInListener.onAnimationEnd(animation);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                Animation.AnimationListener fadeOutListener = this.listener;
                if (fadeOutListener != null) {
                    fadeOutListener.onAnimationEnd(animation);
                }
                this.screen.frame.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                Animation.AnimationListener fadeInListener = this.listener;
                if (fadeInListener != null) {
                    fadeInListener.onAnimationRepeat(animation);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                Animation.AnimationListener fadeOutListener = this.listener;
                if (fadeOutListener != null) {
                    fadeOutListener.onAnimationRepeat(animation);
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(animation, "animation");
                Animation.AnimationListener fadeInListener = this.listener;
                if (fadeInListener != null) {
                    fadeInListener.onAnimationStart(animation);
                }
                this.screen.frame.setVisibility(View.INVISIBLE);
                return;
            default:
                Intrinsics.checkNotNullParameter(animation, "animation");
                Animation.AnimationListener fadeOutListener = this.listener;
                if (fadeOutListener != null) {
                    fadeOutListener.onAnimationStart(animation);
                    return;
                }
                return;
        }
    }
}
