package com.google.android.gms.internal.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.List;

import app.theme.Theme;
import app.theme.ThemeCatalog;

/**
 * The game's own helper bag, kept under the name its callers import (it is app code, not the ads SDK's class):
 * card rules, decks, colours and themes. Members are added as their callers come into the build.
 */
public final class k71 {

    private k71() {
    }

    // Colours, drawables and theme packs (views and themes)

    /** ARGB blend: each channel moved the fraction t from `from` to `to`. */
    public static int e0(int from, int to, float t) {
        float s = 1f - t;
        return Color.argb(Math.round(Color.alpha(from) * s + Color.alpha(to) * t),
                Math.round(Color.red(from) * s + Color.red(to) * t),
                Math.round(Color.green(from) * s + Color.green(to) * t),
                Math.round(Color.blue(from) * s + Color.blue(to) * t));
    }

    /** The colour with its alpha multiplied by the fraction (1 keeps it, 0 makes it transparent). */
    public static int u0(int color, float alpha) {
        return (color & 0x00FFFFFF) | (Math.round(Color.alpha(color) * alpha) << 24);
    }

    /** A copy of the drawable that can be tinted without touching others from the same resource. */
    public static Drawable v(Drawable drawable) {
        return drawable.mutate();
    }

    /** The base theme pack. */
    public static List<Theme> i0(Context context) {
        return Arrays.asList(ThemeCatalog.ALPINE, ThemeCatalog.DILETTO, ThemeCatalog.AURUM, ThemeCatalog.KAWA,
                ThemeCatalog.LAUREL, ThemeCatalog.ROSSA, ThemeCatalog.NENNAU, ThemeCatalog.AMBRA, ThemeCatalog.ROSSA_DARK);
    }

    /** The Amoled theme pack. */
    public static List<Theme> h(Context context) {
        return Arrays.asList(ThemeCatalog.RED_AMOLED, ThemeCatalog.PINK_AMOLED, ThemeCatalog.PURPLE_AMOLED,
                ThemeCatalog.BLUE_AMOLED, ThemeCatalog.CYAN_AMOLED, ThemeCatalog.GREEN_AMOLED,
                ThemeCatalog.LIME_AMOLED, ThemeCatalog.YELLOW_AMOLED, ThemeCatalog.ORANGE_AMOLED);
    }

    /** The Light theme pack. */
    public static List<Theme> U() {
        return Arrays.asList(ThemeCatalog.RED_LIGHT, ThemeCatalog.PINK_LIGHT, ThemeCatalog.PURPLE_LIGHT,
                ThemeCatalog.BLUE_LIGHT, ThemeCatalog.CYAN_LIGHT, ThemeCatalog.GREEN_LIGHT,
                ThemeCatalog.LIME_LIGHT, ThemeCatalog.YELLOW_LIGHT, ThemeCatalog.ORANGE_LIGHT);
    }
}
