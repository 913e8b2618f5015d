/*
 * Clamps a float into 0..1: 1.5 gives 1, -0.2 gives 0, and NaN stays NaN.
 */
package app.util;

/**
 * Keeps a remote-config fraction (the ad volume) in the 0..1 range that MobileAds.setAppVolume takes.
 */
public final class UnitInterval {
    private UnitInterval() {
    }

    public static float clamp(float volume) {
        return Math.max(0f, Math.min(1f, volume));
    }
}
