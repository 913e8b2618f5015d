/*
 * Paints a button onto a Canvas in four layers: an optional solid fill, a highlight fill, a border
 * stroke, then the label and icon. Each draw reads one uptimeMillis timestamp. It picks colors
 * either from ButtonParams state (enabled, pressed or toggled, active, showBackground) or from the
 * running fades of the params' ButtonAnimator. Geometry comes from ButtonLayout. While the
 * animator reports it is animating, draw calls onFinished to request another frame, so the fades
 * keep advancing until they end.
 */
package app.button;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.SizeF;

import app.util.GameHelpers;

import app.animation.ThemeFadeTransition;

import app.util.InteropUtils;

import app.view.ElementRenderer;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public class ButtonDrawable extends ElementRenderer {

  public final ButtonParams params;
  public final ButtonLayout layout;
  /**
   * Called at the end of draw while the animator is still animating; the constructor takes a
   * ButtonInvalidator, which posts a redraw of the button.
   */
  public final Function0 onFinished;

  public ButtonDrawable(ButtonParams params, ButtonLayout layout, ButtonInvalidator onFinished) {
    super(null);
    Intrinsics.checkNotNullParameter(params, "params");
    this.params = params;
    this.layout = layout;
    this.onFinished = onFinished;
  }

  @Override
  public final void draw(Canvas canvas) {
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    // A single timestamp keeps every isRunning and colorAt call in this frame consistent with the
    // others.
    long animationTimeStamp = SystemClock.uptimeMillis();

    // A toggled button is treated as pressed, so it keeps the pressed highlight and text color
    // after release.
    final boolean pressed = params.toggled || params.pressed;
    int borderColor, textColor;
    boolean draw;

    if (params.filled) {
      int fillColor = params.theme.filledColor;
      RectF rect = layout.getBounds();
      SizeF size = InteropUtils.toSizeF(layout.getBounds());
      // Half the shorter side gives a pill shape; for example, 200 by 60 bounds give a radius of
      // 30, so the ends are fully round.
      float cornerRadius = Math.min(size.getWidth(), size.getHeight()) / 2.0F;
      Paint p = params.fillPaint;
      p.setColor(fillColor);
      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, p);
    }

    // Highlight layer: while pressed it uses normalColor. Otherwise, while colorAnimation runs,
    // the color is read from tapAnimation at the same time. An idle enabled button draws no
    // highlight.
    if (params.enabled) {
      if (pressed) {
        borderColor = params.theme.normalColor;
        draw = true;
      }
      else if (params.getAnimator().colorAnimation.isRunning(animationTimeStamp)) {
        draw = true;
        borderColor = params.getAnimator().tapAnimation.colorAt(animationTimeStamp);
      }
      else {
        draw = false;
        borderColor = 0;
      }
    }

    else {
      if (!params.getAnimator().colorAnimation.isRunning(animationTimeStamp)) {
        // A disabled button that is not fading shows inactiveColor only when active.
        draw = params.active ? true : false;
        borderColor = params.active ? params.theme.inactiveColor : 0;
      }
      else {
        draw = true;
        borderColor = params.getAnimator().tapAnimation.colorAt(animationTimeStamp);
      }
    }

    if (draw) {
      RectF rect = layout.getBounds();
      SizeF size = InteropUtils.toSizeF(layout.getBounds());
      float cornerRadius = Math.min(size.getWidth(), size.getHeight()) / 2.0F;
      // fillPaint is shared with the fill layer, so its color is set again before each use.
      Paint p = params.fillPaint;
      p.setColor(borderColor);
      canvas.drawRoundRect(rect, cornerRadius, cornerRadius, p);
    }

    // Border layer: the same state choices as the highlight, but the fading color comes from
    // colorAnimation.
    if (params.enabled) {
      if (pressed) {
        borderColor = params.theme.normalColor;
        draw = true;
      }
      else if (params.getAnimator().colorAnimation.isRunning(animationTimeStamp)) {
        draw = true;
        if (params.active) {
          borderColor = params.getAnimator().colorAnimation.colorAt(animationTimeStamp);
        }
        else {
          // For an inactive button, the border blends from colorAnimation's fromColor toward the
          // same color with alpha 0.0F, by the fade's progress.
          ThemeFadeTransition t = params.getAnimator().colorAnimation;
          int from = ((Number) t.fromColor.invoke(t.theme)).intValue();
          int to = GameHelpers.withAlpha(from, 0.0F);
          borderColor = GameHelpers.blendColors(from, to, t.progressAt(animationTimeStamp));
        }
      }
      else {
        draw = params.showBackground;
        // An enabled idle button draws a border when it shows its background: activeColor when
        // active, otherwise a color derived from normalColor.
        borderColor = params.active ? params.theme.activeColor : GameHelpers.withAlpha(params.theme.normalColor, 0.0F);
      }
    }

    else {
      if (!params.getAnimator().colorAnimation.isRunning(animationTimeStamp)) {
        draw = params.active ? true : false;
        borderColor = params.active ? params.theme.inactiveColor : 0;
      }
      else {
        draw = true;
        if (params.active) {
          borderColor = params.getAnimator().colorAnimation.colorAt(animationTimeStamp);
        }
        else {
          ThemeFadeTransition t = params.getAnimator().colorAnimation;
          int from = ((Number) t.fromColor.invoke(t.theme)).intValue();
          int to = GameHelpers.withAlpha(from, 0.0F);
          borderColor = GameHelpers.blendColors(from, to, t.progressAt(animationTimeStamp));
        }
      }
    }

    if (draw) {
      RectF rect = layout.getBounds();
      SizeF size = InteropUtils.toSizeF(layout.getBounds());
      float cornerRadius = Math.min(size.getWidth(), size.getHeight()) / 2.0F;
      Paint p = params.strokePaint;
      // A stroke is centered on its path, so insetting by half the width keeps the outer edge
      // inside the bounds; for example, a 2px stroke insets each side by 1 and shrinks the radius
      // by 1.
      float insetX = p.getStrokeWidth() / 2.0F;
      RectF dest = new RectF(rect.left + insetX, rect.top + insetX, rect.right - insetX, rect.bottom - insetX);
      float floatResult = cornerRadius - insetX;
      p.setColor(borderColor);
      canvas.drawRoundRect(dest, floatResult, floatResult, p);
    }

    // Text color priority: disabled state first, then pressed or toggled, then a running
    // borderAnimation, else disabledColor.
    if (!params.enabled) {
      textColor = params.active ? params.theme.dimmedColor : params.theme.inactiveColor;
    }
    else if (pressed) {
      textColor = params.theme.selectedColor;
    }
    else if (params.getAnimator().borderAnimation.isRunning(animationTimeStamp)) {
      textColor = params.getAnimator().borderAnimation.colorAt(animationTimeStamp);
    }
    else {
      textColor = params.theme.disabledColor;
    }
    drawLabelAndIcon(canvas, textColor, animationTimeStamp);

    if (params.getAnimator().isAnimating(animationTimeStamp)) {
      onFinished.invoke();
    }

  }

  /**
   * Text and icon share textPaint's color. The text is drawn only when the layout returns a
   * position, which it does not for null or blank text. The icon is tinted by multiplying with
   * that same color.
   */
  public void drawLabelAndIcon(Canvas canvas, int textColor, long animationTimeStamp) {
    Intrinsics.checkNotNullParameter(canvas, "canvas");
    // Draw text/label
    String text = params.text;
    if (null != text) {
      PointF pos = layout.getTextPosition();
      if (pos != null) {
        Paint p = params.textPaint;
        p.setColor(textColor);
        canvas.drawText(text, pos.x, pos.y, p);
      }
    }

    // Draw icon
    Drawable icon = params.icon;
    if (null != icon) {
      RectF rect = layout.getIconBounds();
      if (rect != null) {
        Paint p = params.textPaint;
        p.setColor(textColor);
        icon.setBounds(InteropUtils.toRect(rect));
        icon.setColorFilter(p.getColor(), PorterDuff.Mode.MULTIPLY);
        icon.draw(canvas);
      }
    }
  }

}
