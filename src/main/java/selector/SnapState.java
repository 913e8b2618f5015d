/*
 * Mutable record of a snap from startPosition to targetPosition, begun at startTime in uptime
 * milliseconds. settled means no snap is in progress.
 */
package selector;

public final class SnapState {
   public float startPosition;
   public float targetPosition;
   public long startTime;
   public boolean settled;

   // ThemeSelector2's names
   public float getStartScroll() { return startPosition; }
   public float getTargetScroll() { return targetPosition; }
   public boolean getFinished() { return settled; }
   public void setFinished(boolean finished) { settled = finished; }
}
