/*
 * Maps the app's own shapes onto Canvas calls: the single radius fills both corner radii of
 * drawRoundRect, a PointF supplies the circle's centre, and a Line's start and end points supply
 * the four coordinates. Nothing is stored between calls.
 */
package app.geometry;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

/**
 * Canvas helpers: round rect, circle and line.
 */
public final class CanvasDrawing {
    private CanvasDrawing() {
    }

    public static void drawRoundRect(Canvas canvas, RectF rect, float radius, Paint paint) {
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    public static void drawCircle(Canvas canvas, PointF centre, float radius, Paint paint) {
        canvas.drawCircle(centre.x, centre.y, radius, paint);
    }

    public static void drawLine(Canvas canvas, Line line, Paint paint) {
        canvas.drawLine(line.start.x, line.start.y, line.end.x, line.end.y, paint);
    }
}
