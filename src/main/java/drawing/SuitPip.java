/*
 * Paints a card-style pip in layers over the same bounds: an optional shadow, then a background
 * rounded rect, then the symbol text at its position, and last the suit icon scaled to the suit
 * area's height, centered there and tinted with the symbol's color. The suit area is kept relative
 * to the bounds' top-left corner and moved into place on each draw. Each draw also changes the
 * bounds and tint of the Drawable it was given.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.Size;
import android.util.SizeF;

import kotlin.jvm.internal.Intrinsics;
import app.geometry.CanvasDrawing;
import app.util.InteropUtils;

public final class SuitPip extends InteropUtils {
    public final RectF bounds;
    public final RectF suitBounds;
    public final Paint backgroundPaint;
    public final Paint pipPaint;
    public final Paint shadowPaint;
    public final Drawable suitIcon;
    public final PointF pipPosition;
    public final String pipSymbol;
    public final float cornerRadius;

   /**
    * bounds, pipSymbol, suitIcon, suitRectF and backgroundPaint must be non-null. shadowPaint may
    * be null, but draw reads pipPosition and pipPaint without a check.
    */
   public SuitPip(RectF bounds, float cornerRadius, String pipSymbol, Drawable suitIcon, PointF pipPosition, RectF suitRectF, Paint backgroundPaint, Paint pipPaint, Paint shadowPaint) {
      Intrinsics.checkNotNullParameter(bounds, "bounds");
      Intrinsics.checkNotNullParameter(pipSymbol, "pipSymbol");
      Intrinsics.checkNotNullParameter(suitIcon, "suitIcon");
      Intrinsics.checkNotNullParameter(suitRectF, "suitRectF");
      Intrinsics.checkNotNullParameter(backgroundPaint, "backgroundPaint");
      this.bounds = bounds;
      this.cornerRadius = cornerRadius;
      this.pipSymbol = pipSymbol;
      this.suitIcon = suitIcon;
      this.pipPosition = pipPosition;
      this.suitBounds = suitRectF;
      this.backgroundPaint = backgroundPaint;
      this.pipPaint = pipPaint;
      this.shadowPaint = shadowPaint;
   }

   @Override
   public final void draw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      float radius = this.cornerRadius;
      RectF bounds = this.bounds;
      Paint shadow = this.shadowPaint;
      // Drawn before the background so the background covers it. A null shadow paint skips this
      // layer.
      if (shadow != null) {
         CanvasDrawing.drawRoundRect(canvas, bounds, radius, shadow);
      }

      CanvasDrawing.drawRoundRect(canvas, bounds, radius, this.backgroundPaint);
      PointF position = this.pipPosition;
      float x = position.x;
      float y = position.y;
      String symbol = this.pipSymbol;
      Paint pipPaint = this.pipPaint;
      canvas.drawText(symbol, x, y, pipPaint);
      PointF origin = InteropUtils.topLeft(bounds);
      // Copied so the offset below leaves the stored suit area untouched. For bounds at (100,50)
      // and a suit area of (10,10,30,40), the result is (110,60,130,90).
      RectF suitRect = new RectF(this.suitBounds);
      suitRect.offset(origin.x, origin.y);
      Drawable icon = this.suitIcon;
      Size intrinsicSize = new Size(icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
      SizeF iconSize = new SizeF((float)intrinsicSize.getWidth(), (float)intrinsicSize.getHeight());
      float iconHeight = iconSize.getHeight();
      // For a suit area 30 pixels high and a 60x40 icon, scale is 0.75 and the icon becomes 45x30.
      // An intrinsic height of 0 makes scale infinite or NaN.
      float scale = suitRect.height() / iconHeight;

      // Scale the icon to the height of the suit area
      SizeF scaledSize;
      try {
         scaledSize = new SizeF(iconSize.getWidth() * scale, iconSize.getHeight() * scale);
      } catch (IllegalArgumentException e) {
         // If the SizeF constructor rejects the size, the icon gets an empty 0x0 size and the draw
         // does not fail.
         scaledSize = new SizeF(0.0F, 0.0F);
      }

      icon.setBounds(InteropUtils.toRect(InteropUtils.centerSizeInRect(suitRect, scaledSize)));
      // MULTIPLY keeps the icon's alpha and multiplies its color by the pip color, so white parts
      // come out in that color.
      icon.setTint(pipPaint.getColor());
      icon.setTintMode(PorterDuff.Mode.MULTIPLY);
      icon.draw(canvas);
   }
}
