/*
 * Extends Theme with three extra colors: highlight, border and shadow. Copying, comparison and
 * blending each run the base behavior first and then handle the three extra fields. The
 * flag-taking constructor lets callers such as ThemeCatalog pass a bit mask that swaps chosen
 * arguments for fixed defaults before delegating to the full constructor.
 */
package app.theme;

import app.util.GameHelpers;

import kotlin.jvm.internal.Intrinsics;

public final class TonalTheme extends Theme {
    /**
     * These are the colors beyond Theme's own. copy, sameAs and blend handle them explicitly, so a
     * new field here must be added to each of those methods and to both constructors.
     */
    public final int highlightColor;
    public final int borderColor;
    public final int shadowColor;

    @Override
    public final Theme copy() {
        // Goes through the 18-argument constructor, so no flag defaults are applied and every
        // value, including the extra three, is carried over unchanged.
        return new TonalTheme(
                this.id, this.dark, this.name, this.background,
                this.onBackground, this.surface, this.onSurface,
                this.primary, this.onPrimary, this.secondary,
                this.onSecondary, this.tertiary, this.onTertiary,
                this.error, this.onError, this.highlightColor,
                this.borderColor, this.shadowColor
        );
    }

    @Override
    public final boolean sameAs(Theme other) {
        Intrinsics.checkNotNullParameter(other, "other");
        // Equality needs both the base fields, checked via super.sameAs, and the three extra
        // colors. This method therefore returns false for any other that is not a TonalTheme, even
        // when its base fields match.
        if (other instanceof TonalTheme && super.sameAs(other)) {
            TonalTheme tonalTheme = (TonalTheme) other;
            return this.highlightColor == tonalTheme.highlightColor &&
                    this.borderColor == tonalTheme.borderColor &&
                    this.shadowColor == tonalTheme.shadowColor;
        }
        return false;
    }

    @Override
    public final Theme blend(Theme other, float fraction) {
        // The base blend handles the shared fields. When other is a TonalTheme, the result is
        // rebuilt so the three extra colors are blended with the same fraction. Otherwise the base
        // result is returned without them.
        Theme blendedTheme = super.blend(other, fraction);
        if (other instanceof TonalTheme) {
            blendedTheme = new TonalTheme(
                    blendedTheme.id, blendedTheme.dark, blendedTheme.name,
                    blendedTheme.background, blendedTheme.onBackground,
                    blendedTheme.surface, blendedTheme.onSurface,
                    blendedTheme.primary, blendedTheme.onPrimary,
                    blendedTheme.secondary, blendedTheme.onSecondary,
                    blendedTheme.tertiary, blendedTheme.onTertiary,
                    blendedTheme.error, blendedTheme.onError,
                    GameHelpers.blendColors(this.highlightColor, ((TonalTheme) other).highlightColor, fraction),
                    GameHelpers.blendColors(this.borderColor, ((TonalTheme) other).borderColor, fraction),
                    GameHelpers.blendColors(this.shadowColor, ((TonalTheme) other).shadowColor, fraction)
            );
        }
        return blendedTheme;
    }

    public TonalTheme(int id, boolean dark, String name, int background, int onBackground, int surface,
                      int onSurface, int primary, int onPrimary, int secondary, int onSecondary,
                      int tertiary, int onTertiary, int error, int onError, int highlightColor,
                      int borderColor, int shadowColor) {
        // Java requires the super call first, so the null check on name runs only after Theme's
        // constructor has already received it.
        super(id, dark, name, background, onBackground, surface, onSurface, primary,
                onPrimary, secondary, onSecondary, tertiary, onTertiary, error, onError);
        Intrinsics.checkNotNullParameter(name, "name");
        this.highlightColor = highlightColor;
        this.borderColor = borderColor;
        this.shadowColor = shadowColor;
    }

    public TonalTheme(int id, boolean dark, String name, int background, int onBackground, int surface,
            int onSurface, int primary, int onPrimary, int secondary, int onSecondary, int tertiary,
            int onTertiary, int error, int onError, int highlightColor, int borderColor, int shadowColor, int defaultFlag) {
        // Each bit of defaultFlag, from 0x01 for id up to 0x20000 for shadowColor, replaces its
        // argument with a fixed value. ThemeCatalog's 2 touches only dark. Its 196610 (0x30002)
        // also swaps border and shadow for the resolved background and secondary. If bit 0x08 were
        // set as well, the border would take the background default rather than the passed
        // background.
        this(
                (defaultFlag & 0x01) != 0 ? -1 : id,
                (defaultFlag & 0x02) != 0 ? false : dark,
                (defaultFlag & 0x04) != 0 ? "Unknown" : name,
                (defaultFlag & 0x08) != 0 ? -1 : background,
                (defaultFlag & 0x10) != 0 ? -7829368 : onBackground,
                (defaultFlag & 0x20) != 0 ? -16777216 : surface,
                (defaultFlag & 0x40) != 0 ? -16777216 : onSurface,
                (defaultFlag & 0x80) != 0 ? -16777216 : primary,
                (defaultFlag & 0x100) != 0 ? -7829368 : onPrimary,
                (defaultFlag & 0x200) != 0 ? -16776961 : secondary,
                (defaultFlag & 0x400) != 0 ? -7829368 : onSecondary,
                (defaultFlag & 0x800) != 0 ? -65536 : tertiary,
                (defaultFlag & 0x1000) != 0 ? -16776961 : onTertiary,
                (defaultFlag & 0x2000) != 0 ? -7829368 : error,
                (defaultFlag & 0x4000) != 0 ? -16777216 : onError,
                (defaultFlag & 0x8000) != 0 ? -12303292 : highlightColor,
                // border defaults to the resolved background
                (defaultFlag & 0x10000) != 0 ? ((defaultFlag & 0x08) != 0 ? -1 : background) : borderColor,
                // shadow defaults to the resolved secondary
                (defaultFlag & 0x20000) != 0 ? ((defaultFlag & 0x200) != 0 ? -16776961 : secondary) : shadowColor
        );
    }
}
