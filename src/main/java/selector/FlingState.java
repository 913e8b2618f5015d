package selector;

/**
 * Fling state. idle starts true, so no fling runs before the first onFling.
 */
public final class FlingState {
   public final SelectorAnimator owner;
   public float velocity;
   public long startTime;
   /**
    * forward records whether the velocity is positive.
    */
   public boolean forward;
   public boolean idle;

   public FlingState(SelectorAnimator owner) {
      this.owner = owner;
      this.idle = true;
   }
}
