/*
 * One shape type with two drawing modes, chosen by which constructor ran. The two-argument
 * constructor fixes type -1 and kind 0 and draws a symbol. Its colour is blended from the
 * background and foreground colours by alpha, and it is stroked or dotted depending on the
 * outlined setting. The three-argument constructor sets kind 1 and draws a blurred rounded glow
 * whose blur radius and colour alpha both scale with alpha. In both modes a shared paint from
 * res.paints is changed in place before it is handed on.
 */
package app.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.cardlayout.CardLayout;
import app.cardlayout.TableParams;
import app.board.BoardPaints;
import app.util.InteropUtils;

import app.util.GameHelpers;

import drawing.RoundRectShape;
import drawing.SymbolShape;

import kotlin.math.MathKt;

import render.RenderResources;

import kotlin.jvm.internal.Intrinsics;

public final class OutlineShape extends Shape {
    /**
     * Only 0 or 1, fixed by the constructor; draw uses 1 for the glow and any other value for the
     * symbol.
     */
    public final int kind;
    public final float alpha;

    public OutlineShape(float alpha, RectF rect) {
        super(-1, rect);
        this.kind = 0;
        Intrinsics.checkNotNullParameter(rect, "rect");
        this.alpha = alpha;
    }

    public OutlineShape(float alpha, int type, RectF rect) {
        super(type, rect);
        this.kind = 1;
        this.alpha = alpha;
    }

    @Override // app.shape.Shape
    public final InteropUtils draw(RenderResources res) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(res, "res");
                RectF glowRect = this.rect;
                float glowAlpha = this.alpha;
                CardLayout cardLayout = (CardLayout) res.layout;
                BoardPaints paints = (BoardPaints) res.paints;
                float cardStep = cardLayout.cardStep;
                Paint glowPaint = paints.shadowPaint;
                // The blur shrinks with alpha: a shadowBlur of 8 and an alpha of 0.5 give 4. An
                // alpha of 0 gives 0, which is clamped to 0.001 because BlurMaskFilter needs a
                // positive radius.
                float blurRadius = paints.shadowBlur * glowAlpha;
                if (blurRadius <= 0.0f) {
                    blurRadius = 0.001f;
                }
                glowPaint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.OUTER));
                int color = paints.shadowColor;
                // The colour is rebuilt only when alpha is not exactly 1, multiplying its alpha
                // channel: 200 with alpha 0.5 passes 100.0 to roundToInt.
                glowPaint.setColor(glowAlpha != 1.0f ? Color.argb(MathKt.roundToInt(((float) Color.alpha(color)) * glowAlpha), Color.red(color), Color.green(color), Color.blue(color)) : color);
                // The glow uses the layout's cardStep and mode 2 of RoundRectShape.
                return new RoundRectShape(glowRect, cardStep, glowPaint, 2);
            default:
                Intrinsics.checkNotNullParameter(res, "res");
                // outlined chooses between a symbol drawn with outlinePaint and one drawn with
                // dotPaint; both derive their colour from backgroundColor, foregroundColor and alpha.
                if (((TableParams) res.settings).outlined) {
                    RectF symbolRect = this.rect;
                    float strokeAlpha = this.alpha;
                    BoardPaints paints2 = (BoardPaints) res.paints;
                    float height = symbolRect.height();
                    Paint strokePaint = paints2.outlinePaint;
                    // The stroke is a sixth of the symbol height, for example 30 px tall gives a
                    // width of 5.
                    strokePaint.setStrokeWidth(height / 6.0f);
                    // The same blend of backgroundColor, foregroundColor and alpha feeds the
                    // dotted branch, so the two branches differ only in paint and symbol mode.
                    strokePaint.setColor(GameHelpers.blendColors(paints2.backgroundColor, paints2.foregroundColor, strokeAlpha));
                    return new SymbolShape(1, strokePaint, symbolRect);
                }
                RectF fillRect = this.rect;
                float fillAlpha = this.alpha;
                BoardPaints paints3 = (BoardPaints) res.paints;
                Paint fillPaint = paints3.dotPaint;
                fillPaint.setColor(GameHelpers.blendColors(paints3.backgroundColor, paints3.foregroundColor, fillAlpha));
                // Mode 0 with dotPaint is used whenever outlined is off.
                return new SymbolShape(0, fillPaint, fillRect);
        }
    }
}
