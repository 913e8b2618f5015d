package app.animation;

import functions.Function1;

import lambdas.FunctionBase;

import themes.Theme;

/**
 * Function of one argument that maps a Theme to a colour; the three constants differ only in
 * variant.
 */
public final class ThemeColorSource extends FunctionBase implements Function1 {
    public static final ThemeColorSource PRIMARY = new ThemeColorSource(0);
    public static final ThemeColorSource SECONDARY = new ThemeColorSource(1);
    public static final ThemeColorSource TERTIARY = new ThemeColorSource(2);
    public final int variant;

    public ThemeColorSource(int variant) {
        // Arity 1 for FunctionBase, matching invoke1.
        super(1);
        this.variant = variant;
    }

    // Every variant currently reads the same theme colour.
    public final Integer themeColor(Theme theme) {
        switch (this.variant) {
            case 0:
                return theme.color;
            case 1:
                return theme.color;
            default:
                return theme.color;
        }
    }

    @Override
    public final Object invoke1(Object obj) {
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
