/*
 * Paints a rounded rectangle from a rectangle, corner radius and paint fixed at construction, and
 * draw picks the drawing route from the kind code.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;
import app.geometry.CanvasDrawing;
import app.util.InteropUtils;

/**
 * Draws a rounded rectangle. Kind 0 is insetting, kind 1 draws directly on the canvas, and any
 * other kind goes through CanvasDrawing.
 */
public final class RoundRectShape extends InteropUtils {
   /**
    * Selects the branch in draw. Only 0 and 1 have their own cases, and every other value falls to
    * the default.
    */
   public final int kind;
    public final RectF bounds;
    public final Paint paint;
   public final float radius;

   /**
    * bounds and paint must be non-null. kind is stored before the checks, and radius is not
    * checked.
    */
   public RoundRectShape(RectF bounds, float radius, Paint paint, int kind) {
      this.kind = kind;
      Intrinsics.checkNotNullParameter(bounds, "bounds");
      Intrinsics.checkNotNullParameter(paint, "paint");
      this.bounds = bounds;
      this.radius = radius;
      this.paint = paint;
   }

   @Override
   public final void draw(Canvas canvas) {
      RectF bounds = this.bounds;
      Paint paint = this.paint;
      float radius = this.radius;
      switch (this.kind) {
         case 0: {
            // Inset by half the stroke so the outline stays inside the bounds
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            // With stroke width 4, radius 10 and bounds (0,0,100,50), halfStroke is 2, the drawn
            // rect is (2,2,98,48) and its corner radius is 8, so the stroke's outer edge lands on
            // the bounds with an outer curve of 10. A stroke wider than twice the radius makes
            // innerRadius negative.
            float halfStroke = paint.getStrokeWidth() / 2.0F;
            float innerRadius = radius - halfStroke;
            canvas.drawRoundRect(new RectF(bounds.left + halfStroke, bounds.top + halfStroke, bounds.right - halfStroke, bounds.bottom - halfStroke), innerRadius, innerRadius, paint);
            return;
         }
         case 1:
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            canvas.drawRoundRect(bounds, radius, radius, paint);
            return;
         default:
            Intrinsics.checkNotNullParameter(canvas, "canvas");
            CanvasDrawing.drawRoundRect(canvas, bounds, radius, paint);
            return;
      }
   }
}
