package app.animation;

import android.view.animation.DecelerateInterpolator;

import com.google.android.gms.internal.ads.k71;

import functions.Function1;

import themes.Theme;
import themes.Themeable;

public final class ThemeFadeTransition extends TimedInterpolator implements Themeable {
    public Theme theme;
    public Function1 fromColor;
    public Function1 toColor;

    public final int colorAt(long time) {
        // Both colours are read from the current theme on every call, then blended by the eased
        // progress.
        return k71.e0(((Number) this.fromColor.invoke1(this.theme)).intValue(), ((Number) this.toColor.invoke1(this.theme)).intValue(), progressAt(time));
    }

    @Override
    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    /**
     * SECONDARY and TERTIARY both return the theme's single colour.
     */
    public ThemeFadeTransition(long duration, DecelerateInterpolator decelerateInterpolator, Theme theme) {
        super(duration, decelerateInterpolator);
        this.theme = theme;
        this.fromColor = ThemeColorSource.SECONDARY;
        this.toColor = ThemeColorSource.TERTIARY;
    }

    public ThemeFadeTransition(long duration, Theme theme) {
        this(duration, new DecelerateInterpolator(), theme);
    }

    /**
     * Defaults to duration 300 with a decelerating curve.
     */
    public ThemeFadeTransition(Theme theme) {
        this(300L, theme);
    }
}
