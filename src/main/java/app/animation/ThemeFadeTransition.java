/*
 * Blends from the theme's highlight colour toward its icon-on-highlight colour as eased progress
 * advances. Both colours are looked up from the current theme on each call through the
 * ThemeColorSource functions.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;

import app.util.GameHelpers;

import kotlin.jvm.functions.Function1;

import app.theme.Theme;
import app.theme.Themeable;

public final class ThemeFadeTransition extends TimedInterpolator implements Themeable {
    public Theme theme;
    public Function1 fromColor;
    public Function1 toColor;

    public final int colorAt(long time) {
        // blendColors receives the two colours and the eased fraction: at time 0 the fraction is
        // 0, and at or past the duration it is 1.
        return GameHelpers.blendColors(((Number) this.fromColor.invoke(this.theme)).intValue(), ((Number) this.toColor.invoke(this.theme)).intValue(), progressAt(time));
    }

    @Override
    public Theme getTheme() {
        return theme;
    }

    @Override
    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public ThemeFadeTransition(long duration, DecelerateInterpolator decelerateInterpolator, Theme theme) {
        super(duration, decelerateInterpolator);
        this.theme = theme;
        this.fromColor = ThemeColorSource.SECONDARY;
        this.toColor = ThemeColorSource.TERTIARY;
    }

    public ThemeFadeTransition(long duration, Theme theme) {
        this(duration, new DecelerateInterpolator(), theme);
    }

    public ThemeFadeTransition(Theme theme) {
        // Defaults chain: the one-argument form uses 300 ms, and the two-argument form then adds a
        // fresh DecelerateInterpolator.
        this(300L, theme);
    }
}
