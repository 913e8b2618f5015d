/*
 * Produces the current theme's primary colour with a fraction, driven by eased progress over 300
 * ms, passed to withAlpha. The theme can be swapped through Themeable, and the colour is read from
 * it on every call, so a swap shows up on the next frame.
 */
package app.animation;

import android.view.animation.DecelerateInterpolator;

import app.util.GameHelpers;

import kotlin.jvm.functions.Function1;

import app.theme.Theme;
import app.theme.Themeable;

public final class ThemeFadeIn extends VariantInterpolator implements Themeable {
    public Theme theme;
    public Function1 colorSource;

    public ThemeFadeIn(Theme theme) {
        // Variant 1 selects the default branch in colorAt, so the fraction passed to withAlpha
        // runs from 1 down to 0 as time advances.
        super(1, 300L, new DecelerateInterpolator());
        this.theme = theme;
        this.colorSource = ThemeColorSource.PRIMARY;
    }

    public final int colorAt(long time) {
        int color = ((Number) this.colorSource.invoke(this.theme)).intValue();
        float progress;
        switch (this.variant) {
            case 0:
                progress = progressAt(time);
                break;
            default:
                progress = 1.0f - progressAt(time);
                break;
        }
        return GameHelpers.withAlpha(color, progress);
    }

    @Override
    public Theme getTheme() {
        return theme;
    }

    @Override
    public void setTheme(Theme theme) {
        this.theme = theme;
    }
}
