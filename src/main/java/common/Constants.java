/*
 * Builds one fixed map of remote-config keys to default values in a static block and exposes it
 * read-only under two names.
 */
package common;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The remote-config defaults (AdApplication sets them at start; a fetch may replace them).
 */
public final class Constants {
    public static final Map<String, Object> defaults;
    public static final Map<String, Object> VALUES;

    static {
        // A LinkedHashMap keeps the keys in insertion order, and the read-only wrapper below makes
        // any later put throw UnsupportedOperationException.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("ad_volume", 0.5);
        map.put("are_ads_muted", false);
        map.put("is_using_app_open_ads", true);
        // Durations are milliseconds stored as Long: 180000 is three minutes, and 60000 below is
        // one minute.
        map.put("ad_break_millis", 180000L);
        map.put("crossover_ad_break_millis", 60000L);
        map.put("default_scoring_id", 1L);
        map.put("min_wins_before_review_prompt", 3L);
        map.put("ad_after_game_win", true);
        map.put("text_ad_remove_ads_count", 3L);
        map.put("text_ad_amoled_themes_count", 5L);
        defaults = Collections.unmodifiableMap(map);
        // VALUES is the same map object, not a copy.
        VALUES = defaults;
    }

    private Constants() {
    }
}
