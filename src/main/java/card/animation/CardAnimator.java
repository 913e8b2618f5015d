package card.animation;

import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.animation.RectAnimation;
import app.animation.VariantInterpolator;
import app.cardlayout.CardLayout;
import app.cardlayout.CarouselState;
import app.shape.CardShape;

import checks.Preconditions;

import calvenex.Card;

import lambdas.EnumChecks;

/**
 * # CardAnimator
 *
 * Animates the rects of a [Card] laid out with
 * params and bounds.
 */
public final class CardAnimator {
   /**
    * Animates the top and bottom rects of one card, and its position, on the timeline given by the
    * caller's time values.
    */
   public final CarouselState params;
   public final CardLayout bounds;

   public final CardShape cardRenderer;

   public RectAnimation fromAnimator;

   public RectAnimation toAnimator;

   public VariantInterpolator cardAnimator;

   public RectAnimation positionAnimator;

   // animates the card rects from one position to another
   public final void animateBounds(int index, int position, long time, long duration) {
    EnumChecks.checkNotNullParameter(index, "from");
    EnumChecks.checkNotNullParameter(position, "to");
    RectAnimation current = this.fromAnimator;
    CardLayout layout = this.bounds;
    // Once an animation is stored, its rect at time replaces the layout rect as the start, until
    // clearAnimations drops it. A retarget mid-flight then continues from where the card is drawn.
    RectF fromRect = currentRect(current, time, layout.cardRect(index));
    RectF toRect = layout.cardRect(position);
    CarouselState state = this.params;
    // Duration is scaled and truncated to whole milliseconds, e.g. 300 ms with durationScale 0.5
    // gives 150 ms.
    RectAnimation animation = new RectAnimation(fromRect, toRect, (long)(duration * state.durationScale), new DecelerateInterpolator(3.0F));
    animation.start(time);
    this.fromAnimator = animation;
    // The bottom rect has its own animator, so it restarts from its own current rect and not from
    // the top one.
    RectAnimation currentBottom = this.toAnimator;
    fromRect = layout.bottomCardRect(index);
    toRect = layout.bottomCardRect(position);
    animation = new RectAnimation(currentRect(currentBottom, time, fromRect), toRect, (long)(duration * state.durationScale), new DecelerateInterpolator(3.0F));
    animation.start(time);
    this.toAnimator = animation;
   }

   // places the card shape at the rects of `index` without animation
    public final void updateBounds(int index) {
       EnumChecks.checkNotNullParameter(index, "position");
       CardLayout layout = this.bounds;
       RectF rect = layout.cardRect(index);
       CardShape shape = this.cardRenderer;
       shape.cardRect = rect;
       rect = layout.bottomCardRect(index);
       shape.bottomCardRect = rect;
    }

   // animates the card position from one rect to another
   public final void animateRect(RectF from, RectF to, long time, long duration, Interpolator interpolator) {
    Preconditions.checkNotNullParameter(from, "from");
    Preconditions.checkNotNullParameter(to, "to");
    Preconditions.checkNotNullParameter(interpolator, "interpolator");
    RectAnimation animation = new RectAnimation(currentRect(this.positionAnimator, time, from), to, (long)(duration * this.params.durationScale), interpolator);
    animation.start(time);
    this.positionAnimator = animation;
   }

   // drops the running bounds animations
   public final void clearAnimations() {
       // positionAnimator is left in place, so animateRect still starts from its current rect.
       this.fromAnimator = null;
       this.toAnimator = null;
   }

  /**
   * # CardAnimator constructor
   *
   * @constructor Create a CardAnimator that renders #card
   */
  public CardAnimator(Card card, CarouselState params, CardLayout bounds) {
    super();
    Preconditions.checkNotNullParameter(card, "card");
    Preconditions.checkNotNullParameter(params, "params");
    Preconditions.checkNotNullParameter(bounds, "bounds");
    this.params = params;
    this.bounds = bounds;
    // The renderer starts at the rects for index 1 until updateBounds or an animation moves it.
    this.cardRenderer = new CardShape(card, new RectF(), 1.0F, bounds.cardRect(1), bounds.bottomCardRect(1), 0);
  }

   // animates the card rects from an offset at `from` to an offset at the selected position
   public static void animateSelection(CardAnimator animator, int from, float fromOffset, float toOffset, long time) {
      EnumChecks.checkNotNullParameter(from, "from");
      // The selection target is always slot 2, reached over 500 ms before durationScale is
      // applied.
      EnumChecks.checkNotNullParameter(2, "to");
      RectAnimation current = animator.fromAnimator;
      CardLayout layout = animator.bounds;
      RectF fromRect = currentRect(current, time, layout.cardRectAt(from, fromOffset));
      RectF toRect = layout.cardRectAt(2, toOffset);
      CarouselState state = animator.params;
      long duration = (long)(500L * state.durationScale);
      DecelerateInterpolator easing = new DecelerateInterpolator(3.0F);
      RectAnimation animation = new RectAnimation(fromRect, toRect, duration, easing);
      animation.start(time);
      animator.fromAnimator = animation;
      animation = animator.toAnimator;
      fromRect = layout.bottomCardRectAt(from, fromOffset);
      toRect = layout.bottomCardRectAt(2, toOffset);
      duration = (long)(state.durationScale * 500L);
      easing = new DecelerateInterpolator(3.0F);
      RectAnimation bottomAnimation = new RectAnimation(currentRect(animation, time, fromRect), toRect, duration, easing);
      bottomAnimation.start(time);
      animator.toAnimator = bottomAnimation;
   }

   // animateRect with defaults chosen by the bits of `flags`
    public static void animateCardRects(CardAnimator animator, RectF from, RectF to, long time, long duration, int flags) {
      long actualDuration;
      Interpolator easing;
      // Bit 8 replaces the given duration with 500 ms. Bit 16 picks a decelerating easing,
      // otherwise the easing is null.
      if ((flags & 8) != 0) {
         actualDuration = 500L;
      } else {
         actualDuration = duration;
      }

      if ((flags & 16) != 0) {
         easing = new DecelerateInterpolator(3.0F);
      } else {
         easing = null;
      }

      animator.animateRect(from, to, time, actualDuration, easing);
   }

  // rect of a running animation at `time`, else the given rect
  public static RectF currentRect(RectAnimation animator, long time, RectF to) {
      // A stored animation wins even over an explicit rect, so a null animator is the only way to
      // get the given rect.
      return animator != null ? animator.rectAt(time) : to;
   }
 }
