/*
 * Draws one frame of a swipe selector: the label under the current scroll position, fading as it
 * leaves its slot, then for each side a highlight circle with a ring and an arrow icon. When an
 * animation in SelectorAnimations is running at the frame time, its value is used; otherwise the
 * settled selection state in the style and bounds decides. After drawing, if any of the seven
 * animations is still running, the handler is invoked so the view schedules another frame, and
 * this repeats until all of them stop.
 */
package misatro;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import app.animation.FloatAnimation;
import app.geometry.CanvasDrawing;
import app.util.InteropUtils;

import kotlin.jvm.internal.Intrinsics;
import app.util.TextBounds;

import kotlin.collections.CollectionsKt;

import app.util.GameHelpers;

import ee.britebex.android.solitaire.R;

import app.theme.Theme;
import app.view.ElementRenderer;

import kotlin.jvm.functions.Function0;

import java.util.Collection;
import java.util.Iterator;

public final class SelectorDrawer extends ElementRenderer {
   public final SelectorStyle params;
   public final Drawable leftArrow;

   public final Drawable rightArrow;
   public final SelectorBounds bounds;

   /**
    * Invoked at the end of draw while any animation runs; the constructor fills it with a
    * SelectorInvalidator.
    */
   public final Function0 hapticsHandler;
   public final SelectorAnimations animations;

   public SelectorDrawer(SelectorStyle params, SelectorBounds bounds, SelectorAnimations animations, SelectorInvalidator hapticsHandler) {
      super(null);
      Intrinsics.checkNotNullParameter(params, "params");
      Intrinsics.checkNotNullParameter(bounds, "bounds");
      this.params = params;
      this.bounds = bounds;
      this.animations = animations;
      this.hapticsHandler = hapticsHandler;
      Context context = params.context;
      // The arrow drawable is changed in place on every frame by setAlpha and setColorFilter; each
      // checkNotNull throws when the lookup or GameHelpers.mutableCopy returns null.
      Drawable drawable = context.getDrawable(R.drawable.round_keyboard_arrow_left_24);
      Intrinsics.checkNotNull(drawable);
      drawable = GameHelpers.mutableCopy(drawable);
      Intrinsics.checkNotNull(drawable);
      this.leftArrow = drawable;
      drawable = context.getDrawable(R.drawable.round_keyboard_arrow_right_24);
      Intrinsics.checkNotNull(drawable);
      drawable = GameHelpers.mutableCopy(drawable);
      Intrinsics.checkNotNull(drawable);
      this.rightArrow = drawable;
   }

   @Override
   public final void draw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      // One timestamp serves every animation check in the frame, so all elements are drawn for the
      // same instant.
      long now = SystemClock.uptimeMillis();
      Paint labelPaint = this.params.labelPaint;
      // While the text animation runs, the label scrolls with it; once it stops, the settled
      // position in bounds is used.
      float position = this.animations.textPositionAnimator.isRunning(now)
              ? this.animations.textPositionAnimator.valueAt(now).floatValue()
              : this.animations.bounds.position;
      int index = this.bounds.indexForPosition(position);
      // getOrNull gives null when the index falls outside labels, and a fallback text is drawn
      // instead.
      String label = (String) CollectionsKt.getOrNull(this.params.labels, index);
      if (label == null) {
         label = "No label";
      }
      Float labelPositionValue = (Float) CollectionsKt.getOrNull(this.bounds.labelPositions, index);
      float labelPosition = labelPositionValue != null ? labelPositionValue : 0.0F;
      // The label fades linearly to zero over 40% of the width away from its slot. Example: width
      // 100 and position 130 give index 1 and label position 100 (as placed by
      // updateLabelPositions), so distance is 30, fade distance 40 and alpha 1 - 30/40 = 0.25.
      float distance = Math.abs(position - labelPosition);
      float fadeDistance = this.bounds.width() * 0.4F;
      float labelAlpha = distance > fadeDistance ? 0.0F : 1.0F - distance / fadeDistance;
      labelPaint.setColor(GameHelpers.withAlpha(this.params.theme.textColor, labelAlpha));
      RectF textRect = TextBounds.centredIn(this.bounds, label, labelPaint);
      PointF textOrigin = new PointF(textRect.centerX(), textRect.bottom);
      // The text is shifted by labelPosition - position, so in the example above it is drawn 30
      // units left of centre and slides with the swipe.
      canvas.drawText(label, textOrigin.x + labelPosition - position, textOrigin.y, labelPaint);

      SelectorStyle animatedParams = this.animations.params;
      float leftHighlight;
      // An enabled side is fully highlighted; otherwise the highlight follows its animation and
      // reads 0 when idle. These flags come from animations.params, while the decision to draw
      // below uses this.params.
      if (animatedParams.leftEnabled) {
         leftHighlight = 1.0F;
      } else if (this.animations.leftHighlightAnimator.isRunning(now)) {
         leftHighlight = this.animations.leftHighlightAnimator.valueAt(now).floatValue();
      } else {
         leftHighlight = 0.0F;
      }
      float leftStroke = animatedParams.leftEnabled ? 1.0F
              : this.animations.leftHighlightFillAnimator.isRunning(now)
              ? this.animations.leftHighlightFillAnimator.valueAt(now).floatValue() : 0.0F;

      boolean leftEnabled = this.params.leftEnabled;
      // The circles are drawn while the side is enabled or while either of its highlight
      // animations runs, so a fade-out can finish after the side is disabled.
      Iterable leftAnimators = (Iterable) java.util.Arrays.asList(
              new FloatAnimation[]{this.animations.leftHighlightAnimator, this.animations.leftHighlightFillAnimator});
      boolean leftAnimating;
      if (leftAnimators instanceof Collection && ((Collection) leftAnimators).isEmpty()) {
         leftAnimating = false;
      } else {
         Iterator iterator = leftAnimators.iterator();

         while (true) {
            if (!iterator.hasNext()) {
               leftAnimating = false;
               break;
            }
            if (((FloatAnimation) iterator.next()).isRunning(now)) {
               leftAnimating = true;
               break;
            }
         }
      }

      Paint strokePaint = this.params.strokePaint;
      Paint highlightPaint = this.params.highlightPaint;
      if (leftEnabled || leftAnimating) {
         RectF rect = this.bounds.leftHighlightRect;
         int color = this.params.theme.highlightColor;
         highlightPaint.setColor(GameHelpers.withAlpha(color, leftHighlight));
         // The fill circle spans the rect height; the ring's radius is reduced by strokeWidth so
         // its stroke lies inside the fill.
         CanvasDrawing.drawCircle(canvas, InteropUtils.getCenterPoint(rect), rect.height() / 2.0F, highlightPaint);
         float strokeWidth = this.bounds.strokeWidth;
         strokePaint.setColor(GameHelpers.withAlpha(color, leftStroke));
         strokePaint.setStrokeWidth(strokeWidth);
         CanvasDrawing.drawCircle(canvas, InteropUtils.getCenterPoint(rect), rect.height() / 2.0F - strokeWidth, strokePaint);
      }

      // When idle, the left arrow is hidden at the first selection and shown otherwise.
      float leftArrowAlpha;
      if (this.animations.leftArrowAlphaAnimator.isRunning(now)) {
         leftArrowAlpha = this.animations.leftArrowAlphaAnimator.valueAt(now).floatValue();
      } else if (animatedParams.selectedIndex <= 0) {
         leftArrowAlpha = 0.0F;
      } else {
         leftArrowAlpha = 1.0F;
      }

      int alpha;
      // Alpha is clamped to 0..1 and then scaled to 0..255, e.g. 0.5 rounds to 128.
      if (leftArrowAlpha > 1.0F) {
         alpha = 255;
      } else if (leftArrowAlpha < 0.0F) {
         alpha = 0;
      } else {
         alpha = Math.round(leftArrowAlpha * 255.0F);
      }

      Drawable arrow = this.leftArrow;
      arrow.setAlpha(alpha);
      Theme theme = this.params.theme;
      // The tint moves from the icon colour to the highlighted icon colour as the highlight rises,
      // and MULTIPLY combines it with the drawable's own colours.
      int arrowColor = GameHelpers.blendColors(theme.iconColor, theme.highlightedIconColor, leftHighlight);
      arrow.setColorFilter(new PorterDuffColorFilter(arrowColor, PorterDuff.Mode.MULTIPLY));
      arrow.draw(canvas);

      float rightHighlight;
      // The right side mirrors the left, using the right enabled flag and the right animators.
      if (animatedParams.rightEnabled) {
         rightHighlight = 1.0F;
      } else if (this.animations.rightHighlightAnimator.isRunning(now)) {
         rightHighlight = this.animations.rightHighlightAnimator.valueAt(now).floatValue();
      } else {
         rightHighlight = 0.0F;
      }
      float rightStroke = animatedParams.rightEnabled ? 1.0F
              : this.animations.rightHighlightFillAnimator.isRunning(now)
              ? this.animations.rightHighlightFillAnimator.valueAt(now).floatValue() : 0.0F;

      boolean rightEnabled = this.params.rightEnabled;
      Iterable rightAnimators = (Iterable) java.util.Arrays.asList(
              new FloatAnimation[]{this.animations.rightHighlightAnimator, this.animations.rightHighlightFillAnimator});
      boolean rightAnimating;
      if (rightAnimators instanceof Collection && ((Collection) rightAnimators).isEmpty()) {
         rightAnimating = false;
      } else {
         Iterator iterator = rightAnimators.iterator();

         while (true) {
            if (!iterator.hasNext()) {
               rightAnimating = false;
               break;
            }
            if (((FloatAnimation) iterator.next()).isRunning(now)) {
               rightAnimating = true;
               break;
            }
         }
      }

      if (rightEnabled || rightAnimating) {
         RectF rect = this.bounds.rightHighlightRect;
         int color = this.params.theme.highlightColor;
         highlightPaint.setColor(GameHelpers.withAlpha(color, rightHighlight));
         CanvasDrawing.drawCircle(canvas, InteropUtils.getCenterPoint(rect), rect.height() / 2.0F, highlightPaint);
         float strokeWidth = this.bounds.strokeWidth;
         strokePaint.setColor(GameHelpers.withAlpha(color, rightStroke));
         strokePaint.setStrokeWidth(strokeWidth);
         CanvasDrawing.drawCircle(canvas, InteropUtils.getCenterPoint(rect), rect.height() / 2.0F - strokeWidth, strokePaint);
      }

      float rightArrowAlpha;
      if (this.animations.rightArrowAlphaAnimator.isRunning(now)) {
         rightArrowAlpha = this.animations.rightArrowAlphaAnimator.valueAt(now).floatValue();
      } else if (animatedParams.selectedIndex >= InteropUtils.lastIndex(animatedParams.labels)) {
         rightArrowAlpha = 0.0F;
      } else {
         rightArrowAlpha = 1.0F;
      }

      if (rightArrowAlpha > 1.0F) {
         alpha = 255;
      } else if (rightArrowAlpha < 0.0F) {
         alpha = 0;
      } else {
         alpha = Math.round(rightArrowAlpha * 255.0F);
      }

      arrow = this.rightArrow;
      arrow.setAlpha(alpha);
      theme = this.params.theme;
      arrowColor = GameHelpers.blendColors(theme.iconColor, theme.highlightedIconColor, rightHighlight);
      arrow.setColorFilter(new PorterDuffColorFilter(arrowColor, PorterDuff.Mode.MULTIPLY));
      arrow.draw(canvas);

      // keep redrawing while any animation runs
      Iterable allAnimators = (Iterable) java.util.Arrays.asList(
              new FloatAnimation[]{this.animations.textPositionAnimator, this.animations.leftArrowAlphaAnimator,
                      this.animations.rightArrowAlphaAnimator, this.animations.leftHighlightAnimator,
                      this.animations.rightHighlightAnimator, this.animations.leftHighlightFillAnimator,
                      this.animations.rightHighlightFillAnimator});
      // The loop stops at the first running animator and invokes the handler once; if none is
      // running, the method returns and no further frame is requested.
      if (!(allAnimators instanceof Collection) || !((Collection) allAnimators).isEmpty()) {
         Iterator iterator = allAnimators.iterator();

         do {
            if (!iterator.hasNext()) {
               return;
            }
         } while (!((FloatAnimation) iterator.next()).isRunning(now));

         this.hapticsHandler.invoke();
      }
   }

}
