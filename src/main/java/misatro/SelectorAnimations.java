/*
 * Holds the seven float animations that the selector drawer reads on every frame, together with
 * the style and bounds they belong to. Each animation starts as the shared idle animation, so the
 * drawer can query any of them without first checking for null.
 */
package misatro;

import android.view.animation.LinearInterpolator;

import app.view.AnimatorBase;

import app.animation.FloatAnimation;

import kotlin.jvm.internal.Intrinsics;

/**
 * # SelectorAnimations
 *
 * Animations of the label, arrows and highlights of a swipe selector.
 */
public final class SelectorAnimations extends AnimatorBase {
   public final SelectorBounds bounds;
   public final SelectorStyle params;

   public FloatAnimation leftHighlightAnimator;

   public FloatAnimation leftHighlightFillAnimator;

   public FloatAnimation rightHighlightAnimator;

   public FloatAnimation rightHighlightFillAnimator;

   public FloatAnimation leftArrowAlphaAnimator;

   public FloatAnimation rightArrowAlphaAnimator;

   public FloatAnimation textPositionAnimator;

   // idle animation every animator starts with
   public static final FloatAnimation LINEAR = new FloatAnimation(0.0F, 0.0F, 0L, new LinearInterpolator());

   public SelectorAnimations(SelectorStyle params, SelectorBounds bounds) {
      super();
      Intrinsics.checkNotNullParameter(params, "params");
      Intrinsics.checkNotNullParameter(bounds, "bounds");
      this.params = params;
      this.bounds = bounds;
      // All seven fields point at the one LINEAR instance, a 0 ms animation from 0 to 0, until
      // something replaces them.
      this.textPositionAnimator = LINEAR;
      this.leftArrowAlphaAnimator = LINEAR;
      this.rightArrowAlphaAnimator = LINEAR;
      this.leftHighlightAnimator = LINEAR;
      this.rightHighlightAnimator = LINEAR;
      this.leftHighlightFillAnimator = LINEAR;
      this.rightHighlightFillAnimator = LINEAR;
   }
}
