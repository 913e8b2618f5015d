/*
 * Callers store SystemClock.uptimeMillis stamps in the two fields, and both checks compare them
 * with the current uptime, so the stamps must come from the same clock.
 */
package selector;

import android.os.SystemClock;

/**
 * The theme carousel's open/close timer: when it was last opened (lastTime) and closed
 * (startTime). Opening takes 500 ms, closing 200 ms.
 */
public final class ToggleTimer {
    public long startTime;
    public long lastTime;

    /** The close animation is running. */
    public boolean isPending() {
        // For example, with a close stamp of 1000, the check is true at 1150 (a difference of 150)
        // and false from 1200 onward.
        return SystemClock.uptimeMillis() - startTime < 200L;
    }

    /** The open or the close animation is running. */
    public boolean isRunning() {
        return isPending() || SystemClock.uptimeMillis() - lastTime < 500L;
    }

    // ThemeSelector2's names
    public long getClosedAt() { return startTime; }
    public void setClosedAt(long time) { startTime = time; }
    public long getToggledAt() { return lastTime; }
    public void setToggledAt(long time) { lastTime = time; }
    public boolean isClosing() { return isPending(); }
}
