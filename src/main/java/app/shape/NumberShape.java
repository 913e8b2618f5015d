/*
 * Draws a count badge as a TextBadge. A positive count is turned into text and placed relative to
 * the badge centre. The placement is measured once per count value and cached on the CardLayout in
 * text-size units, then rescaled from the badge paint's current text size on later draws. With a
 * count of zero or less, the badge is built with no text and no position.
 */
package app.shape;

import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import app.cardlayout.CardLayout;
import app.board.BoardPaints;
import app.util.InteropUtils;

import drawing.TextBadge;

import java.util.HashMap;

import pointmath.PointMath;

import render.RenderResources;

import kotlin.jvm.internal.Intrinsics;
import app.util.TextBounds;

public final class NumberShape extends Shape {

    /**
     * Set from outside after construction; it starts at 0, which shows an empty badge.
     */
    public int count;

    public NumberShape(int type, RectF rect) {
        super(type, rect);
    }

    @Override // app.shape.Shape
    public final InteropUtils draw(RenderResources res) {
        Intrinsics.checkNotNullParameter(res, "res");
        PointF textPosition = null;
        String text = this.count > 0 ? String.valueOf(this.count) : null;
        if (text != null) {
            CardLayout cardLayout = (CardLayout) res.layout;
            RectF badgeRect = this.rect;
            Paint badgeTextPaint = ((BoardPaints) res.paints).badgeTextPaint;
            Intrinsics.checkNotNullParameter(badgeTextPaint, "paint");
            Intrinsics.checkNotNullParameter(badgeRect, "badgeRect");
            int count = this.count;
            HashMap<Integer, PointF> positionCache = cardLayout.positionCache;
            // positionCache is shared through the layout and keyed by the count, so every badge
            // showing the same number reuses one measurement.
            PointF cachedOffset = positionCache.get(count);
            if (cachedOffset == null) {
                // measure once and cache the offset from the centre in text-size units
                RectF bounds = TextBounds.centredIn(badgeRect, String.valueOf(count), badgeTextPaint);
                PointF textPoint = new PointF(bounds.centerX(), bounds.bottom);
                PointF centerPoint = InteropUtils.getCenterPoint(badgeRect);
                PointF offset = PointMath.subtract(centerPoint, textPoint);
                float textSize = badgeTextPaint.getTextSize();
                positionCache.put(Integer.valueOf(count), new PointF(offset.x / textSize, offset.y / textSize));
                textPosition = textPoint;
            } else {
                PointF centerPoint2 = InteropUtils.getCenterPoint(badgeRect);
                float textSize2 = badgeTextPaint.getTextSize();
                // Later draws multiply the cached offset by the current text size and subtract it
                // from the centre. With (0.083,-0.5) and size 24 this gives about (28,42).
                textPosition = PointMath.subtract(centerPoint2, new PointF(cachedOffset.x * textSize2, cachedOffset.y * textSize2));
            }
            return new TextBadge(this.rect, textPosition, ((CardLayout) res.layout).cardStep, text, ((BoardPaints) res.paints).badgePaint, ((BoardPaints) res.paints).badgeTextPaint);
        }
        // A count of zero or less still returns a badge, with null text and a null position.
        return new TextBadge(this.rect, null, ((CardLayout) res.layout).cardStep, null, ((BoardPaints) res.paints).badgePaint, ((BoardPaints) res.paints).badgeTextPaint);
    }
}
