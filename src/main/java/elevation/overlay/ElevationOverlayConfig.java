/*
 * Captures the display density and four values obtained through the R.attr ids for overlay
 * enabled, overlay color, accent color and surface color. All of them are held in final fields,
 * set once in the constructor.
 */
package elevation.overlay;

import android.content.Context;

import app.util.GameHelpers;

import ee.britebex.android.solitaire.R;

public final class ElevationOverlayConfig {
    /**
     * Math.round gives 5L here, which is cast to the int 5.
     */
    public static final int DEFAULT_ELEVATION_DP = ((int) Math.round(5.1000000000000005d));
    public final boolean enabled;
    public final int overlayColor;
    public final int accentColor;
    public final int surfaceColor;
    public final float density;

    public ElevationOverlayConfig(Context context) {
        // The flag comes from GameHelpers.k0 with the extra argument false; each color comes from
        // GameHelpers.M with 0.
        boolean contextBoolean = GameHelpers.k0(context, R.attr.elevationOverlayEnabled, false);
        int overlayColor = GameHelpers.M(context, R.attr.elevationOverlayColor, 0);
        int attrColor = GameHelpers.M(context, R.attr.elevationOverlayAccentColor, 0);
        int surfaceColor = GameHelpers.M(context, R.attr.colorSurface, 0);
        // The pixels-per-dp scale, for example 2.0 on a 320 dpi screen.
        float density = context.getResources().getDisplayMetrics().density;
        enabled = contextBoolean;
        this.overlayColor = overlayColor;
        accentColor = attrColor;
        this.surfaceColor = surfaceColor;
        this.density = density;
    }
}
