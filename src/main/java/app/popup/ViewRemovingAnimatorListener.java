/*
 * Finishes a prompt's exit animation. When the Animator ends, the container is hidden and removed
 * from the PromptView's rootLayout, the prompt's layout reference is cleared, and then the
 * optional AnimationCallback is told. Start, end and repeat each reach the callback with a newly
 * built ScaleAnimation from the host's context. Cancel does nothing itself, but the end handling
 * still runs because a cancelled Animator also calls onAnimationEnd.
 */
package app.popup;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import screen.AnimationCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ViewRemovingAnimatorListener implements Animator.AnimatorListener {
    public final Animation.AnimationListener listener;
    public final PromptView host;
    public final ConstraintLayout container;

    public ViewRemovingAnimatorListener(AnimationCallback callback, PromptView prompt, ConstraintLayout container) {
        this.listener = callback;
        this.host = prompt;
        this.container = container;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        // The container is hidden, detached, and then dropped from the host by
        // setPromptLayout(null), so the host keeps no reference to it.
        this.container.setVisibility(View.GONE);
        this.host.rootLayout.removeView(this.container);
        this.host.setPromptLayout(null);
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            // The ScaleAnimation passed here is newly built and is never started.
            animationListener.onAnimationEnd(new ScaleAnimation(this.host.context, null));
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            animationListener.onAnimationRepeat(new ScaleAnimation(this.host.context, null));
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Intrinsics.checkNotNullParameter(animator, "animation");
        Animation.AnimationListener animationListener = this.listener;
        if (animationListener != null) {
            animationListener.onAnimationStart(new ScaleAnimation(this.host.context, null));
        }
    }
}
