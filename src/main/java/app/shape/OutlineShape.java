package app.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.cardlayout.CardLayout;
import app.cardlayout.TableParams;
import app.board.BoardPaints;
import app.util.InteropUtils;

import com.google.android.gms.internal.ads.k71;

import drawing.RoundRectShape;
import drawing.SymbolShape;

import kotlin.math.MathKt;

import render.RenderResources;

import y8.c_2;

/**
 * kind selects the drawing: 0 from the first constructor, 1 from the second.
 */
public final class OutlineShape extends Shape {
    public final int kind;
    public final float alpha;

    public OutlineShape(float f, RectF rectF) {
        // The kind 0 constructor always uses type -1.
        super(-1, rectF);
        this.kind = 0;
        c_2.r(rectF, "rectF");
        this.alpha = f;
    }

    public OutlineShape(float f, int i, RectF rectF) {
        super(i, rectF);
        this.kind = 1;
        this.alpha = f;
    }

    @Override // app.shape.Shape
    public final InteropUtils draw(RenderResources res) {
        switch (this.kind) {
            case 1:
                c_2.r(res, "res");
                RectF rectF = this.rect;
                float f = this.alpha;
                CardLayout cardLayout = (CardLayout) res.layout;
                BoardPaints paints = (BoardPaints) res.paints;
                float cardStep = cardLayout.cardStep;
                Paint paint = paints.shadowPaint;
                // The blur radius scales with alpha; the clamp keeps it above zero, which
                // BlurMaskFilter requires, including when alpha is 0.
                float f2 = paints.shadowBlur * f;
                if (f2 <= 0.0f) {
                    f2 = 0.001f;
                }
                paint.setMaskFilter(new BlurMaskFilter(f2, BlurMaskFilter.Blur.OUTER));
                int i = paints.shadowColor;
                // The colour is rebuilt only when alpha is not exactly 1, multiplying its alpha
                // channel: 200 with alpha 0.5 passes 100.0 to roundToInt.
                paint.setColor(f != 1.0f ? Color.argb(MathKt.roundToInt(((float) Color.alpha(i)) * f), Color.red(i), Color.green(i), Color.blue(i)) : i);
                return new RoundRectShape(rectF, cardStep, paint, 2);
            default:
                c_2.r(res, "res");
                // outlined chooses between a symbol drawn with outlinePaint and one drawn with
                // dotPaint; both derive their colour from backgroundColor, foregroundColor and alpha.
                if (((TableParams) res.settings).outlined) {
                    RectF rectF2 = this.rect;
                    float f3 = this.alpha;
                    BoardPaints paints2 = (BoardPaints) res.paints;
                    float height = rectF2.height();
                    Paint paint2 = paints2.outlinePaint;
                    // Stroke width is a sixth of the rect height, e.g. 3 for an 18 tall rect.
                    paint2.setStrokeWidth(height / 6.0f);
                    paint2.setColor(k71.e0(paints2.backgroundColor, paints2.foregroundColor, f3));
                    return new SymbolShape(1, paint2, rectF2);
                }
                RectF rectF3 = this.rect;
                float f4 = this.alpha;
                BoardPaints paints3 = (BoardPaints) res.paints;
                Paint paint3 = paints3.dotPaint;
                paint3.setColor(k71.e0(paints3.backgroundColor, paints3.foregroundColor, f4));
                return new SymbolShape(0, paint3, rectF3);
        }
    }
}
