package app.shape;

import android.graphics.RectF;

import app.util.InteropUtils;

import render.RenderResources;

import kotlin.jvm.internal.Intrinsics;

/**
 * Base for drawable items: a rect plus an integer type, turned into a drawing object by draw.
 */
public abstract class Shape {
    public RectF rect;
    public int type;
    /**
     * Where a card's animator sends it and its paint order; the drawer draws an animated card
     * there once its animations end.
     */
    public RectF targetRect;
    public int depth;

    public Shape(final int type, final RectF rect) {
        Intrinsics.checkNotNullParameter(rect, "rectF");
        this.rect = rect;
        this.type = type;
        this.targetRect = rect;
        this.depth = type;
    }

    public abstract InteropUtils draw(final RenderResources res);
}
