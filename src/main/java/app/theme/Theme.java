/*
 * Holds one theme's twelve slot colours and fans them out, once, in the full constructor, into the
 * many role fields that drawing code reads, so several roles start with the same value. copy and
 * blend both build through that constructor, which re-derives every role from the slots. All
 * fields are public and mutable, and assigning a slot later does not update the roles derived from
 * it. sameAs compares id, dark, name and every slot, while matches compares only id and name and
 * accepts a null argument.
 */
package app.theme;

import app.util.GameHelpers;

/**
 * The colours of one named theme: twelve tonal slots, and the role colours the views read, each
 * taken from one slot. In the catalog the background slot holds the foreground (text) colour and
 * the surface slot the background; secondary is the accent.
 */
public class Theme {
    public int id;
    public boolean dark;
    public String name;
    public int background, onBackground, surface, onSurface, primary, onPrimary;
    public int secondary, onSecondary, tertiary, onTertiary, error, onError;

    public int primaryColor, backgroundColor, foregroundColor, fillColor, strokeColor;
    public int textColor, text, highlightText, highlightBackground, timeText;
    public int pressedTextColor, disabledTextColor, borderColor, pressedBackgroundColor, disabledBackgroundColor;
    public int filledColor, normalColor, inactiveColor, activeColor, dimmedColor, selectedColor, disabledColor;
    public int accentColor, outlineColor, iconColor, expandedIconColor;
    public int color, highlightColor, highlightedIconColor;

    /** The defaults of TonalTheme's mask constructor: white on black. */
    public Theme() {
        // The leading -1 is the id and the next -1 is the background slot; traced through the full
        // constructor, foregroundColor and textColor become -1 and backgroundColor and fillColor
        // become -16777216.
        this(-1, false, "Unknown", -1, -7829368, -16777216, -16777216, -16777216, -7829368,
                -16776961, -7829368, -65536, -16776961, -7829368, -16777216);
    }

    public Theme(int id, boolean dark, String name, int background, int onBackground, int surface,
                 int onSurface, int primary, int onPrimary, int secondary, int onSecondary,
                 int tertiary, int onTertiary, int error, int onError) {
        this.id = id;
        this.dark = dark;
        this.name = name;
        this.background = background;
        this.onBackground = onBackground;
        this.surface = surface;
        this.onSurface = onSurface;
        this.primary = primary;
        this.onPrimary = onPrimary;
        this.secondary = secondary;
        this.onSecondary = onSecondary;
        this.tertiary = tertiary;
        this.onTertiary = onTertiary;
        this.error = error;
        this.onError = onError;
        // Each role below is a copy of one slot taken at construction; a chained assignment gives
        // every role in the chain the same slot.
        primaryColor = primary;
        backgroundColor = fillColor = surface;
        foregroundColor = textColor = text = background;
        strokeColor = outlineColor = onSurface;
        highlightBackground = accentColor = highlightColor = secondary;
        highlightText = pressedTextColor = expandedIconColor = highlightedIconColor = surface;
        timeText = onBackground;
        disabledTextColor = inactiveColor = onBackground;
        // borderColor, pressedBackgroundColor and iconColor all take the foreground held in the
        // background slot, matching the pressed fill described below.
        borderColor = pressedBackgroundColor = iconColor = color = background;
        disabledBackgroundColor = filledColor = onSecondary;
        // A button: idle text and active border in the foreground, pressed it fills with the
        // foreground and its text turns to the background; disabled it dims.
        normalColor = activeColor = disabledColor = background;
        selectedColor = dimmedColor = surface;
    }

    /**
     * Built from the slots only, so a role field assigned directly on this theme is not carried
     * over; the copy's roles are re-derived.
     */
    public Theme copy() {
        return new Theme(id, dark, name, background, onBackground, surface, onSurface, primary,
                onPrimary, secondary, onSecondary, tertiary, onTertiary, error, onError);
    }

    public boolean sameAs(Theme other) {
        // Role fields are not compared; they agree whenever the slots do, unless one was assigned
        // after construction. A null other, or a null name on this theme, throws
        // NullPointerException.
        return id == other.id && dark == other.dark && name.equals(other.name)
                && background == other.background && onBackground == other.onBackground
                && surface == other.surface && onSurface == other.onSurface
                && primary == other.primary && onPrimary == other.onPrimary
                && secondary == other.secondary && onSecondary == other.onSecondary
                && tertiary == other.tertiary && onTertiary == other.onTertiary
                && error == other.error && onError == other.onError;
    }

    /** The same named theme (a theme and its copy or its blend towards itself). */
    public boolean matches(Theme other) {
        // A null other returns false instead of throwing, but a null name on this theme still
        // throws.
        return other != null && id == other.id && name.equals(other.name);
    }

    /** Each slot moved the fraction from this theme's colour to the other's; id and name are the other's. */
    public Theme blend(Theme other, float fraction) {
        // Because id, name and dark come from other at every fraction, blend(other,
        // f).matches(other) is true even at fraction 0, and dark switches to the other's value at
        // once rather than partway.
        return new Theme(other.id, other.dark, other.name,
                GameHelpers.blendColors(background, other.background, fraction), GameHelpers.blendColors(onBackground, other.onBackground, fraction),
                GameHelpers.blendColors(surface, other.surface, fraction), GameHelpers.blendColors(onSurface, other.onSurface, fraction),
                GameHelpers.blendColors(primary, other.primary, fraction), GameHelpers.blendColors(onPrimary, other.onPrimary, fraction),
                GameHelpers.blendColors(secondary, other.secondary, fraction), GameHelpers.blendColors(onSecondary, other.onSecondary, fraction),
                GameHelpers.blendColors(tertiary, other.tertiary, fraction), GameHelpers.blendColors(onTertiary, other.onTertiary, fraction),
                GameHelpers.blendColors(error, other.error, fraction), GameHelpers.blendColors(onError, other.onError, fraction));
    }
}
