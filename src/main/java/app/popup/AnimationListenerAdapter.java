/*
 * Bridges Animator events to a view-animation Animation.AnimationListener: start, end and repeat
 * are forwarded with a null Animation argument, and cancel is ignored. The AnimationCallback given
 * to the constructor is stored as that listener; when it is null, every event is dropped.
 */
package app.popup;

import android.animation.Animator;
import android.view.animation.Animation;

import screen.AnimationCallback;

import kotlin.jvm.internal.Intrinsics;

public final class AnimationListenerAdapter implements Animator.AnimatorListener {
    public final Animation.AnimationListener listener;

    public AnimationListenerAdapter(AnimationCallback callback) {
        this.listener = callback;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Cancel is not forwarded; a cancelled Animator also calls onAnimationEnd, so the listener
        // still hears the end.
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            // The listener receives null rather than an Animation, so it must not rely on its
            // argument.
            animationListener.onAnimationEnd((Animation) null);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            animationListener.onAnimationRepeat((Animation) null);
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            animationListener.onAnimationStart((Animation) null);
        }
    }
}
