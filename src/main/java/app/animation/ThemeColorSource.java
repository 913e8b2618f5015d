package app.animation;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Lambda;

import app.theme.Theme;

/**
 * Function of one argument that maps a Theme to a colour; the three constants differ in
 * the colour they read.
 */
public final class ThemeColorSource extends Lambda implements Function1 {
    public static final ThemeColorSource PRIMARY = new ThemeColorSource(0);
    public static final ThemeColorSource SECONDARY = new ThemeColorSource(1);
    public static final ThemeColorSource TERTIARY = new ThemeColorSource(2);
    public final int variant;

    public ThemeColorSource(int variant) {
        // Arity 1 for Lambda, matching invoke.
        super(1);
        this.variant = variant;
    }

    // Primary is the theme's colour, secondary its highlight, tertiary the icon colour on a highlight.
    public final Integer themeColor(Theme theme) {
        switch (this.variant) {
            case 0:
                return theme.color;
            case 1:
                return theme.highlightColor;
            default:
                return theme.highlightedIconColor;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to Theme, so any other type throws ClassCastException.
        switch (this.variant) {
            case 0:
                return themeColor((Theme) obj);
            case 1:
                return themeColor((Theme) obj);
            default:
                return themeColor((Theme) obj);
        }
    }
}
