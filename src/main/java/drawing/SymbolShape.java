/*
 * Paints one of two symbols inside a rectangle with a given paint. Kind 0 draws an X from one
 * rounded bar drawn at two rotations about the center, and any other kind draws a circle whose
 * stroke stays within the rectangle's height.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SizeF;

import kotlin.jvm.internal.Intrinsics;
import app.geometry.CanvasDrawing;
import app.util.InteropUtils;

public final class SymbolShape extends InteropUtils {
   public final int kind;
    public final Paint paint;
    public final RectF bounds;

   /**
    * Only bounds is checked. paint is read in draw, so it must be non-null there.
    */
   public SymbolShape(int kind, Paint paint, RectF bounds) {
      this.kind = kind;
      Intrinsics.checkNotNullParameter(bounds, "bounds");
      this.bounds = bounds;
      this.paint = paint;
   }

   @Override
   public final void draw(Canvas canvas) {
      RectF bounds = this.bounds;
      Paint paint = this.paint;
      switch (this.kind) {
         case 0: {
            // A cross made of two rotated bars
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            PointF center = InteropUtils.getCenterPoint(bounds);
            // For 40x40 bounds the bar is 10 wide and 40 tall, centered at (20,20), with a corner
            // radius of 2.5.
            float barWidth = bounds.width() / 4.0F;
            float barHeight = bounds.height();
            float left = center.x - barWidth / 2.0F;
            float top = center.y - barHeight / 2.0F;
            RectF bar = InteropUtils.rectFromPointAndSize(new PointF(left, top), new SizeF(barWidth, barHeight));
            float cornerRadius = barWidth / 4.0F;
            // save and restore wrap the rotations so later drawing on the canvas is not left
            // rotated.
            canvas.save();
            canvas.rotate(45.0F, center.x, center.y);
            canvas.drawRoundRect(bar, cornerRadius, cornerRadius, paint);
            // Rotations add up, so the second bar sits at 135 degrees, at right angles to the
            // first.
            canvas.rotate(90.0F, center.x, center.y);
            canvas.drawRoundRect(bar, cornerRadius, cornerRadius, paint);
            canvas.restore();
            return;
         }
         default: {
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            float halfStroke = paint.getStrokeWidth() / 2.0F;
            // Only the height is used. For a rect 40 high and a stroke of 4, the radius is 18, so
            // the stroke reaches exactly 20 from the center.
            float radius = bounds.height() / 2.0F - halfStroke;
            CanvasDrawing.drawCircle(canvas, InteropUtils.getCenterPoint(bounds), radius, paint);
            return;
         }
      }
   }
}
