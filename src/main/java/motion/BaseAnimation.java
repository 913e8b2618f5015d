/*
 * Holds a start and an end time that callers and subclasses set directly.
 */
package motion;

/**
 * A time window: an animation runs from start to end (uptime milliseconds).
 */
public class BaseAnimation {
    public long start;
    public long end;

    /** Moves the window to begin at the given time, keeping its length. */
    public void start(long time) {
        // end is worked out before start changes: start 100 and end 400, then start(1000), give
        // 1000 to 1300.
        end = time + (end - start);
        start = time;
    }
}
