/*
 * Computes, in pixels, the layout of a close button: text centered in this rect, with a square
 * icon to its right. The text box is padded by 10 dp on each side; the icon is 18 dp with a hit
 * area 3 dp larger on each side. Total bounds are the union of the padded text and the icon hit
 * area, and preferred size comes from that union. Each getter recomputes from params and the
 * current rect, so results follow any change in text, paint or position.
 */
package app.ui.adclose;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.util.InteropUtils;

import display.DensityUtil;

import app.view.BoundsBase;

import kotlin.jvm.internal.Intrinsics;

public final class CloseButtonBounds extends BoundsBase {
    public final AdParams params;

    public CloseButtonBounds(AdParams params) {
        Intrinsics.checkNotNullParameter(params, "params");
        this.params = params;
    }

    @Override
    public Float preferredHeight() {
        return getTotalBounds().height();
    }

    @Override
    public Float preferredWidth() {
        // The width gets 20 dp more than the union, and the height gets nothing extra. At density
        // 2, a 150 px wide union gives 190.
        return Float.valueOf(getTotalBounds().width() + DensityUtil.dpToPx(20.0f, this.params.context));
    }

    public final RectF getTotalBounds() {
        RectF paddedTextBounds = getPaddedTextBounds();
        RectF iconHitRect = getIconHitRect();
        // This is the smallest rect holding both. For example, text at 0..100 and an icon hit area
        // at 90..140 give 0..140.
        return new RectF(Math.min(paddedTextBounds.left, iconHitRect.left), Math.min(paddedTextBounds.top, iconHitRect.top), Math.max(paddedTextBounds.right, iconHitRect.right), Math.max(paddedTextBounds.bottom, iconHitRect.bottom));
    }

    // Square icon to the right of the text, raised by a third of its size.
    public final RectF getIconRect() {
        RectF textBounds = getTextBounds();
        // At density 2 the side is 36 px. The icon starts 8 px right of the text and 12 px above
        // the text's top.
        float side = DensityUtil.getDensity(this.params.context) * 18.0f;
        PointF topLeft = new PointF((DensityUtil.getDensity(this.params.context) * 4.0f) + textBounds.right, textBounds.top - (side / 3.0f));
        float iconLeft = topLeft.x;
        float iconTop = topLeft.y;
        return new RectF(iconLeft, iconTop, side + iconLeft, side + iconTop);
    }

    public final RectF getIconHitRect() {
        // The side is 18 dp + 2 × 3 dp = 24 dp, so at density 2 a 48 px square is placed on the 36
        // px icon rect by centerPointInRect.
        float side = (DensityUtil.getDensity(this.params.context) * 3.0f * 2.0f) + (DensityUtil.getDensity(this.params.context) * 18.0f);
        return InteropUtils.centerPointInRect(new PointF(side, side), getIconRect());
    }

    public final RectF getPaddedTextBounds() {
        RectF textBounds = getTextBounds();
        // Both sizes grow by 20 dp, so at density 2 a 100 × 30 px text box becomes 140 × 70.
        float width = textBounds.width() + (DensityUtil.getDensity(this.params.context) * 10.0f * 2.0f);
        float height = textBounds.height() + (DensityUtil.getDensity(this.params.context) * 10.0f * 2.0f);
        return InteropUtils.centerPointInRect(new PointF(width, height), textBounds);
    }

    public final RectF getTextBounds() {
        // The Rect is seeded from this rect, but getTextBounds overwrites it with the measured
        // text box, which is then placed in this rect. params.text must be set first, or length()
        // throws NullPointerException.
        Rect rect = new Rect(InteropUtils.toRect(this));
        AdParams adParams = this.params;
        adParams.textPaint.getTextBounds(adParams.text, 0, adParams.text.length(), rect);
        return InteropUtils.centerRectInRect(this, new RectF(rect));
    }
}
