/*
 * Paints a filled rounded rect and, when both text and a text position are set, a line of text
 * over it with a second paint.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;
import app.util.InteropUtils;

public final class TextBadge extends InteropUtils {
    public final Paint paint;
    public final Paint textPaint;
    public final RectF bounds;
    public final PointF textPosition;
    public final float radius;
    public final String text;

   /**
    * bounds, paint and textPaint must be non-null. text and textPosition may be null.
    */
   public TextBadge(RectF bounds, PointF textPosition, float radius, String text, Paint paint, Paint textPaint) {
      Intrinsics.checkNotNullParameter(bounds, "bounds");
      Intrinsics.checkNotNullParameter(paint, "paint");
      Intrinsics.checkNotNullParameter(textPaint, "textPaint");
      this.bounds = bounds;
      this.textPosition = textPosition;
      this.radius = radius;
      this.text = text;
      this.paint = paint;
      this.textPaint = textPaint;
   }

   @Override
   public final void draw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      RectF bounds = this.bounds;
      // A zero or negative height draws nothing at all, text included.
      if (bounds.height() <= 0.0F) {
         return;
      }
      float radius = this.radius;
      canvas.drawRoundRect(bounds, radius, radius, this.paint);
      String text = this.text;
      // The background is already drawn at this point, so a missing text or position leaves a
      // plain badge.
      if (text == null) {
         return;
      }
      PointF position = this.textPosition;
      if (position == null) {
         return;
      }
      canvas.drawText(text, position.x, position.y, this.textPaint);
   }
}
