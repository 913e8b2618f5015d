/*
 * Gives each scoring mode a numeric id that is saved with games, and a name for event logs. The
 * static block fills a map from id back to mode. isVegas and resetsSavedGame share one two-mode
 * test, so a new money mode only needs to be added to isVegas.
 */
package scoring;

import java.util.LinkedHashMap;

/**
 * How a game is scored. The id is the value saved in the "scoring" option and in saved states; it
 * equals the ordinal, so a saved id can also index values().
 */
public enum ScoringMode {
    NONE(0, "none"),
    STANDARD(1, "standard"),
    VEGAS(2, "vegas"),
    VEGAS_CUMULATIVE(3, "vegas_cumulative"),
    TIMING(4, "timing");

    /**
     * Filled by the static block below in declaration order, which LinkedHashMap keeps when
     * iterated; get returns null for an id with no mode.
     */
    public static final LinkedHashMap<Integer, ScoringMode> BY_ID = new LinkedHashMap<>();

    static {
        for (ScoringMode mode : values()) {
            BY_ID.put(mode.id, mode);
        }
    }

    public final int id;
    private final String analyticsName;

    ScoringMode(int id, String analyticsName) {
        this.id = id;
        this.analyticsName = analyticsName;
    }

    /** The name logged with game events. */
    public String getAnalyticsName() {
        return analyticsName;
    }

    /** Vegas modes count money: the score is formatted as such and the passes are limited. */
    public boolean isVegas() {
        return this == VEGAS || this == VEGAS_CUMULATIVE;
    }

    /** A saved game does not carry over to or from a Vegas mode, whose score runs from the deal. */
    public boolean resetsSavedGame() {
        return isVegas();
    }
}
