/*
 * Draws a plain rounded rectangle over the shape's rect, using the layout's cardStep, the shared
 * stroke paint and mode 0 of RoundRectShape.
 */
package app.shape;

import android.graphics.RectF;

import app.cardlayout.CardLayout;
import app.board.BoardPaints;
import app.util.InteropUtils;

import drawing.RoundRectShape;

import render.RenderResources;

import kotlin.jvm.internal.Intrinsics;

public final class RectShape extends Shape {
    public RectShape(int type, RectF rect) {
        super(type, rect);
    }

    @Override // app.shape.Shape
    public final InteropUtils draw(RenderResources res) {
        Intrinsics.checkNotNullParameter(res, "res");
        // No state of its own is applied to the paint, so strokePaint is drawn as res.paints
        // leaves it.
        return new RoundRectShape(this.rect, ((CardLayout) res.layout).cardStep, ((BoardPaints) res.paints).strokePaint, 0);
    }
}
