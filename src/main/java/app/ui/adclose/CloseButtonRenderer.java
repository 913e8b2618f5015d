/*
 * Draws the close button from the shared params and the bounds: an optional rounded background
 * over the whole bounds, the text, then the close icon tinted with the theme's foreground color.
 * All geometry is read from CloseButtonBounds on each draw. The icon drawable is loaded once in
 * the constructor, and its bounds and filter are set again on every draw.
 */
package app.ui.adclose;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.SizeF;

import app.util.InteropUtils;

import ee.britebex.android.solitaire.R;

import app.view.ElementRenderer;

import kotlin.jvm.internal.Intrinsics;

public final class CloseButtonRenderer extends ElementRenderer {

    public final AdParams params;
    public final CloseButtonBounds bounds;
    public final Drawable closeIcon;

    public CloseButtonRenderer(AdParams params, CloseButtonBounds bounds) {
        super(null);
        Intrinsics.checkNotNullParameter(params, "params");
        Intrinsics.checkNotNullParameter(bounds, "bounds");
        this.params = params;
        this.bounds = bounds;
        // One drawable serves every draw, so the setBounds and setColorFilter calls in draw must
        // stay there.
        this.closeIcon = this.params.context.getResources().getDrawable(R.drawable.round_close_24);
    }

    @Override
    public void draw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        if (this.params.roundBackground) {
            Intrinsics.checkNotNullParameter(this.bounds, "<this>");
            SizeF size = InteropUtils.toSizeF(this.bounds);
            // The corner radius is the shorter side. Android clamps radii larger than half a side,
            // so a 200 × 60 button comes out as a pill with fully round ends.
            float min = Math.min(size.getWidth(), size.getHeight());
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(this.params.theme.backgroundColor);
            canvas.drawRoundRect(this.bounds, min, min, paint);
        }
        // The paint is copied so that setting its color leaves the shared textPaint in params
        // untouched.
        Paint paint2 = new Paint(this.params.textPaint);
        paint2.setColor(this.params.theme.foregroundColor);
        RectF textBounds = this.bounds.getTextBounds();
        // drawText takes y as the baseline, so the baseline sits on the bottom edge of the text
        // box.
        PointF pointF = new PointF(textBounds.left, textBounds.bottom);
        canvas.drawText(this.params.text, pointF.x, pointF.y, paint2);
        Rect rect = InteropUtils.toRect(this.bounds.getIconRect());
        Drawable drawable = this.closeIcon;
        drawable.setBounds(rect);
        // MULTIPLY multiplies each color channel, so a white icon takes on the foreground color.
        drawable.setColorFilter(this.params.theme.foregroundColor, PorterDuff.Mode.MULTIPLY);
        drawable.draw(canvas);
    }
}
