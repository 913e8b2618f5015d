package app.shape;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import app.cardlayout.CardLayout;
import app.board.BoardPaints;
import app.util.InteropUtils;

import drawing.TextBadge;

import java.util.HashMap;

import pointmath.ViewUtils;

import render.RenderResources;

import checks.Preconditions;
import y8.c_2;

/**
 * Shape drawn as a text badge showing count.
 */
public final class NumberShape extends Shape {

    public int count;

    public NumberShape(int i, RectF rectF) {
        super(i, rectF);
    }

    @Override // app.shape.Shape
    public final InteropUtils draw(RenderResources res) {
        c_2.r(res, "res");
        PointF pointF = null;
        // A count of zero or less gives a badge with no text and no text position.
        String valueOf = this.count > 0 ? String.valueOf(this.count) : null;
        if (valueOf != null) {
            CardLayout cardLayout = (CardLayout) res.layout;
            RectF rectF = this.rect;
            Paint badgeTextPaint = ((BoardPaints) res.paints).badgeTextPaint;
            c_2.r(badgeTextPaint, "paint");
            c_2.r(rectF, "rectF");
            int i = this.count;
            HashMap<Integer, PointF> positionCache = cardLayout.positionCache;
            // The cache is keyed by the count value alone, so every badge showing the same number
            // reuses one measured offset whatever its rect.
            PointF pointF2 = positionCache.get(i);
            if (pointF2 == null) {
                // measure once and cache the offset from the centre in text-size units
                RectF bounds = Preconditions.textRect(rectF, String.valueOf(i), badgeTextPaint);
                PointF pointF3 = new PointF(bounds.centerX(), bounds.bottom);
                PointF centerPoint = InteropUtils.getCenterPoint(rectF);
                PointF offset = ViewUtils.subtract(centerPoint, pointF3);
                float textSize = badgeTextPaint.getTextSize();
                // Dividing by text size keeps the cached offset valid at other label sizes: an
                // offset of (4, 12) at size 20 is stored as (0.2, 0.6) and becomes (6, 18) at size
                // 30.
                positionCache.put(Integer.valueOf(i), new PointF(offset.x / textSize, offset.y / textSize));
                pointF = pointF3;
            } else {
                PointF centerPoint2 = InteropUtils.getCenterPoint(rectF);
                float textSize2 = badgeTextPaint.getTextSize();
                // Rebuilds the text point as the rect centre minus the cached offset scaled by the
                // current text size.
                pointF = ViewUtils.subtract(centerPoint2, new PointF(pointF2.x * textSize2, pointF2.y * textSize2));
            }
            return new TextBadge(this.rect, pointF, ((CardLayout) res.layout).cardStep, valueOf, ((BoardPaints) res.paints).badgePaint, ((BoardPaints) res.paints).badgeTextPaint);
        }
        return new TextBadge(this.rect, null, ((CardLayout) res.layout).cardStep, null, ((BoardPaints) res.paints).badgePaint, ((BoardPaints) res.paints).badgeTextPaint);
    }
}
