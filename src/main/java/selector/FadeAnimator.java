/*
 * Reports a time-based alpha for one of two fades. A fade is started by writing startTime, which
 * may lie in the future. Kind 0 runs for 450 ms and then settles to 1 when the owner's state is
 * expanded and to 0 otherwise. Any other kind runs for 1500 ms and ignores that state.
 */
package selector;

import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;

public final class FadeAnimator {
    public final int kind;
    public final SelectorAnimator owner;
    /**
     * Uptime in milliseconds when the fade begins. Before that time the elapsed time is negative.
     */
    public long startTime;

   public FadeAnimator(SelectorAnimator owner, int kind) {
      this.kind = kind;
      this.owner = owner;
   }

   public final float getAlpha() {
      float alpha = 1.0F;
      switch (this.kind) {
         case 0:
            if (!this.isRunning()) {
               if (this.owner.state.expanded) {
                  return alpha;
               }
            } else {
               // Before startTime the progress is negative and the default decelerate curve
               // 1-(1-t)^2 goes negative, so alpha stays 1. At t = 0.5 the curve gives 0.75 and
               // alpha is 0.25.
               float progress = (SystemClock.uptimeMillis() - this.startTime) / 450.0F;
               float interpolation = (new DecelerateInterpolator()).getInterpolation(progress);
               if (interpolation < 0.0F) {
                  return alpha;
               }
               if (!(interpolation > 1.0F)) {
                  return 1.0F - interpolation;
               }
            }
            return 0.0F;
         default: {
            // Unlike kind 0, this kind ignores the expanded state and fades purely by time.
            // Held at 1 once the fade is over, where the curve would turn back down.
            float progress = Math.min((SystemClock.uptimeMillis() - this.startTime) / 1500.0F, 1.0F);
            float interpolation = (new DecelerateInterpolator()).getInterpolation(progress);
            if (!(interpolation < 0.0F)) {
               if (interpolation > 1.0F) {
                  alpha = 0.0F;
               } else {
                  alpha = 1.0F - interpolation;
               }
            }
            return alpha;
         }
      }
   }

   /**
    * Also true before startTime, because the elapsed time is then negative and so below the limit.
    */
   public final boolean isRunning() {
      switch (this.kind) {
         case 0:
            return SystemClock.uptimeMillis() - this.startTime < 450L;
         default:
            return SystemClock.uptimeMillis() - this.startTime < 1500L;
      }
   }
}
