/*
 * A shape that draws a translucent rounded bar over its rect. It tints the shared highlight paint
 * with the stored colour and alpha and hands it to a RoundRectShape.
 */
package app.shape;

import android.graphics.Paint;
import android.graphics.RectF;

import app.board.BoardPaints;
import app.util.InteropUtils;

import app.util.GameHelpers;

import drawing.RoundRectShape;

import render.RenderResources;

import kotlin.jvm.internal.Intrinsics;

public final class BarShape extends Shape {
    public final int color;
    public final float alpha;

    public BarShape(float alpha, int color, RectF rect) {
        // The type and paint depth are fixed at -2 for every bar.
        super(-2, rect);
        this.color = color;
        this.alpha = alpha;
    }

    @Override // app.shape.Shape
    public final InteropUtils draw(RenderResources res) {
        Intrinsics.checkNotNullParameter(res, "res");
        // highlightPaint belongs to the shared res.paints, so the colour set here stays on it for
        // the next user.
        Paint paint = ((BoardPaints) res.paints).highlightPaint;
        paint.setColor(GameHelpers.withAlpha(this.color, this.alpha));
        // The second argument is an eighth of the rect's width, for example 80 wide gives 10,
        // rather than the layout's cardStep.
        return new RoundRectShape(this.rect, this.rect.width() / 8.0f, paint, 1);
    }
}
