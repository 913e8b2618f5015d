/*
 * Draws the burger/back button's three-line icon in the text color. While the animator's timer
 * runs, each line is blended from the current icon to the target icon, and the whole shape is
 * turned about its center by an angle blended the same way. When idle, the view's expanded flag
 * picks the back or menu icon. The unit-square lines are then scaled into the layout's icon bounds
 * and drawn with round caps.
 */
package app.ui.burgerback;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.SizeF;

import app.button.ButtonDrawable;
import app.button.ButtonInvalidator;
import app.button.ButtonLayout;

import kotlin.jvm.internal.Intrinsics;

import app.geometry.Line;
import app.geometry.CanvasDrawing;
import app.util.InteropUtils;


public final class BurgerBackDrawable extends ButtonDrawable {
    public final BurgerBackView burgerBackParams;
    public final Paint paint;

    public BurgerBackDrawable(BurgerBackView burgerBackView, ButtonLayout buttonLayout, ButtonInvalidator buttonInvalidator) {
        super(burgerBackView, buttonLayout, buttonInvalidator);
        Intrinsics.checkNotNullParameter(burgerBackView, "burgerBackParams");
        this.burgerBackParams = burgerBackView;
        // Antialiasing and round caps give smooth line ends; color and stroke width are set on
        // each draw.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint = paint;
    }

    @Override // app.button.ButtonDrawable
    public final void drawLabelAndIcon(Canvas canvas, int textColor, long time) {
        BurgerBackIcon icon;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        BurgerBackView burgerBackView = this.burgerBackParams;
        BurgerBackAnimator burgerBackAnimator = burgerBackView.animation;
        // Animation depends only on the timer at the given time; expanded is ignored while it
        // runs.
        if (burgerBackAnimator.progressTimer.isRunning(time)) {
            // Morph between the two icons while turning around the center
            float progressAt = burgerBackAnimator.progressTimer.progressAt(time);
            // Linear blend of the two angles (radians). From π to 2π at progress 0.5 gives 1.5π.
            float angle = burgerBackAnimator.toProgress * progressAt + (1.0f - progressAt) * burgerBackAnimator.fromProgress;
            BurgerBackIcon fromIcon = burgerBackAnimator.currentIcon;
            BurgerBackIcon toIcon = burgerBackAnimator.targetIcon;
            fromIcon.getClass();
            Intrinsics.checkNotNullParameter(toIcon, "other");
            // Progress 0 gives the current icon's lines and progress 1 gives the target's.
            Line line1 = fromIcon.line1.lerp(toIcon.line1, progressAt);
            Line line2 = fromIcon.line2.lerp(toIcon.line2, progressAt);
            Line line3 = fromIcon.line3.lerp(toIcon.line3, progressAt);
            PointF center = new PointF(0.5f, 0.5f);
            // The icons use unit coordinates, so turning about (0.5, 0.5) keeps the icon centred.
            icon = new BurgerBackIcon(line1.rotate(angle, center), line2.rotate(angle, center), line3.rotate(angle, center));
        } else if (burgerBackView.expanded) {
            icon = BurgerBackIcons.backIcon;
        } else {
            icon = BurgerBackIcons.menuIcon;
        }
        Paint paint = this.paint;
        paint.setColor(textColor);
        RectF iconBounds = this.layout.getIconBounds();
        // Without icon bounds nothing is drawn.
        if (iconBounds != null) {
            // Stroke width follows icon height: bounds 48 px high give a 4.032 px line.
            paint.setStrokeWidth(iconBounds.height() * 0.084f);
            icon.getClass();
            PointF topLeft = InteropUtils.topLeft(iconBounds);
            SizeF sizeF = InteropUtils.toSizeF(iconBounds);
            // Each line is mapped from unit coordinates into the bounds, using their top-left
            // corner and size.
            Line fitInside = icon.line1.fitInside(topLeft, sizeF);
            Line fitInside2 = icon.line2.fitInside(topLeft, sizeF);
            Line fitInside3 = icon.line3.fitInside(topLeft, sizeF);
            CanvasDrawing.drawLine(canvas, fitInside, paint);
            CanvasDrawing.drawLine(canvas, fitInside2, paint);
            CanvasDrawing.drawLine(canvas, fitInside3, paint);
        }
    }
}
