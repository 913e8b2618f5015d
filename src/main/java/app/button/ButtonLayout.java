package app.button;

import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.SizeF;


import app.view.BoundsBase;

import kotlin.text.StringsKt;

/**
 * Computes the text and icon positions inside the button bounds.
 */
public final class ButtonLayout extends BoundsBase {

  public final ButtonParams params;

  public ButtonLayout(ButtonParams params) {
    this.params = params;
  }

  /**
   * Width of the button text, or null when there is no text.
   */
  @Override public Float preferredWidth() {
    String text = params.text;
    if (text != null) {
      return measureText(text).width();
    }
    return null;
  }

  @Override public Float preferredHeight() {
    // Measures a fixed sample string, so the height does not change with the glyphs of the label.
    return measureText("Tere").height();
  }

  public final RectF getIconBounds() {
    if (!params.hasIcon()) return null;

    PointF textPos = getTextPosition();
    if (textPos != null) {
      SizeF bounds = new SizeF(width(), height());
      // Dividing by 1.3333334 gives three quarters of the shorter side, e.g. 48x120 bounds give a
      // 36 px icon.
      float size = Math.min(bounds.getWidth(), bounds.getHeight()) / 1.3333334f;
      // The icon sits left of the text, separated by a third of its size (12 px for a 36 px icon).
      float left = textPos.x - size / 3.0F;
      float top = offsetY + (height() - size) / 2.0F;
      RectF dest = new RectF(left - size, top, left, size + top);
      return dest;
    }

    else {
      SizeF bounds = new SizeF(width(), height());
      float size = Math.min(bounds.getWidth(), bounds.getHeight()) / 1.3333334f;
      // With no text position, the icon is centered in the bounds.
      RectF dest = new RectF(centerX() - size / 2, centerY() - size / 2, centerX() + size / 2, centerY() + size / 2);
      return dest;
    }
  }

  public final PointF getTextPosition() {
    String text = params.text;
    if (text == null) {
      return null;
    }
    else if (StringsKt.isBlank(text)) {
      return null;
    }
    else {
      // The baseline comes from the sample string, so labels of any glyphs share one vertical
      // position.
      RectF mc = measureText("Tere");
      RectF tc = measureText(text);
      PointF textPoint = new PointF(tc.left, mc.bottom);
      if (params.hasIcon()) {
        SizeF bounds = new SizeF(width(), height());
        // Moves the text right by half of icon size plus 5, e.g. (36 + 5) / 2 = 20.5 px.
        float size = Math.min(bounds.getWidth(), bounds.getHeight()) / 1.3333334F + 5F;
        textPoint.x = textPoint.x + size / 2.0F;
      }
      return textPoint;
    }
  }

  /**
   * The measured bounds are centered inside this layout.
   */
  public final RectF measureText(String text) {
    Rect r = new Rect();
    params.textPaint.getTextBounds(text, 0, text.length(), r);
    return new RectF(centerX() - r.width() / 2f, centerY() - r.height() / 2f, centerX() + r.width() / 2f, centerY() + r.height() / 2f);
  }
}
