package gd;

/**
 * Ad volume from remote config, kept in the 0..1 range MobileAds.setAppVolume takes.
 */
public final class TouchUtils {
    private TouchUtils() {
    }

    public static float adjustVolume(float volume) {
        return Math.max(0f, Math.min(1f, volume));
    }
}
