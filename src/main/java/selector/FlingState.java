/*
 * Mutable record of one fling, owned by a SelectorAnimator: its velocity, start time, direction
 * and whether it is idle.
 */
package selector;

public final class FlingState {
   public final SelectorAnimator owner;
   public float velocity;
   public long startTime;
   public boolean forward;
   public boolean idle;

   // ThemeSelector2's names
   public boolean getPositive() { return forward; }
   public void setPositive(boolean positive) { forward = positive; }
   public long getLastTime() { return startTime; }
   public void setLastTime(long time) { startTime = time; }
   public boolean getFinished() { return idle; }
   public void setFinished(boolean finished) { idle = finished; }

   public FlingState(SelectorAnimator owner) {
      this.owner = owner;
      // Starts idle so the animator's isBusy does not count a fling that never started.
      this.idle = true;
   }
}
