/*
 * Groups the selector's animation states and starts or polls them against SystemClock uptime.
 * startSnap aims the snap at the nearest offset inside the layout's scroll range. startPulses
 * restarts the tap timer and sets both fades to begin 200 ms later. isBusy reports whether any of
 * them is still running. The state and layout are passed in and read at the time of each call.
 */
package selector;

import android.os.SystemClock;
import android.view.animation.DecelerateInterpolator;

public final class SelectorAnimator {
   public final SelectorState state;
    public final SelectorLayout layout;
    public final SwapAnimation expandAnimator;
    public final SwapAnimation collapseAnimator;
   public final SnapState snapAnimation;
    public final FlingState flingAnimation;
   public final ToggleTimer tapTimer;
   public final FadeAnimator expandFade;
   public final FadeAnimator collapseFade;

   public SelectorAnimator(SelectorState state, SelectorLayout layout) {
      this.state = state;
      this.layout = layout;
      this.expandAnimator = new SwapAnimation(1000L, new DecelerateInterpolator(3.0F));
      this.collapseAnimator = new SwapAnimation(800L, new DecelerateInterpolator(3.0F));
      SnapState snap = new SnapState();
      // Starts settled so isBusy ignores the snap until startSnap runs.
      snap.settled = true;
      this.snapAnimation = snap;
      this.flingAnimation = new FlingState(this);
      this.tapTimer = new ToggleTimer();
      // Kind 0 is the 450 ms fade tied to the expanded state. Kind 1 is the 1500 ms fade.
      this.expandFade = new FadeAnimator(this, 0);
      this.collapseFade = new FadeAnimator(this, 1);
   }

   // ThemeSelector2's names
   public SwapAnimation getOutgoing() { return expandAnimator; }
   public SwapAnimation getIncoming() { return collapseAnimator; }
   public SnapState getInterpolation() { return snapAnimation; }
   public FlingState getFling() { return flingAnimation; }
   public ToggleTimer getToggle() { return tapTimer; }
   public FadeAnimator getFade() { return expandFade; }
   public FadeAnimator getPulse() { return collapseFade; }
   public void snapToTheme() { startSnap(); }
   public void resetAnimations() { startPulses(); }
   public boolean isAnimating() { return isBusy(); }
   // HostActivityBase's names
   public SnapState getExpandAnimation() { return snapAnimation; }
   public FlingState getCollapseAnimation() { return flingAnimation; }
   public void reset() { startPulses(); }

   public final void startSnap() {
      SelectorLayout layout = this.layout;
      SelectorState layoutState = layout.state;
      float offset = layoutState.offset;
      // Snap back into the range [minOffset, 0]
      float target = !(offset > 0.0F) ? (offset < layout.getMinOffset() ? layout.getMinOffset() : layoutState.offset) : 0.0F;
      // The start comes from this animator's state, while the target comes from the layout's
      // state.
      float start = this.state.offset;
      SnapState snap = this.snapAnimation;
      snap.startPosition = start;
      snap.targetPosition = target;
      snap.settled = false;
      snap.startTime = SystemClock.uptimeMillis();
   }

   public final void startPulses() {
      ToggleTimer timer = this.tapTimer;
      timer.lastTime = 0L;
      timer.startTime = SystemClock.uptimeMillis();
      FadeAnimator fade = this.expandFade;
      // Both branches set the same time, so the kind does not change the 200 ms delay. During the
      // delay each fade counts as running and its alpha stays at 1.
      switch (fade.kind) {
         case 0:
            fade.startTime = SystemClock.uptimeMillis() + 200L;
            break;
         default:
            fade.startTime = SystemClock.uptimeMillis() + 200L;
            break;
      }

      fade = this.collapseFade;
      switch (fade.kind) {
         case 0:
            fade.startTime = SystemClock.uptimeMillis() + 200L;
            break;
         default:
            fade.startTime = SystemClock.uptimeMillis() + 200L;
            break;
      }
   }

   // True while any of the selector's animations is still running
   public final boolean isBusy() {
      SnapState snap = this.snapAnimation;
      // The snap counts as running only for 700 ms after startSnap. If it started at uptime 1000,
      // it is running at 1600 and not at 1700, even if settled was never set.
      boolean snapping = !snap.settled && SystemClock.uptimeMillis() - snap.startTime < 700L;
      if (!snapping && this.flingAnimation.idle) {
         ToggleTimer timer = this.tapTimer;
         // Idle only when no snap or fling runs, the timer has nothing pending, at least 500 ms
         // have passed since its lastTime, and neither fade is running.
         if (!timer.isPending() && SystemClock.uptimeMillis() - timer.lastTime >= 500L && !this.expandFade.isRunning() && !this.collapseFade.isRunning()) {
            return false;
         }
      }
      return true;
   }
}
