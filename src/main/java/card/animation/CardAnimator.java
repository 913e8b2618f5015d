package card.animation;

import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import app.animation.RectAnimation;
import app.animation.VariantInterpolator;
import app.cardlayout.CardLayout;
import app.cardlayout.TableParams;
import app.shape.CardShape;

import kotlin.jvm.internal.Intrinsics;

import ee.britebex.android.solitaire.game.Card;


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
   public final TableParams params;
   public final CardLayout bounds;

   public final CardShape cardRenderer;

   public RectAnimation pipAnimator;

   public RectAnimation suitAnimator;

   public VariantInterpolator fade;

   public RectAnimation positionAnimator;

   // animates the card rects from one position to another
   public final void animateState(int index, int position, long time, long duration) {
    RectAnimation current = this.pipAnimator;
    CardLayout layout = this.bounds;
    // Once an animation is stored, its rect at time replaces the layout rect as the start, until
    // reset drops it. A retarget mid-flight then continues from where the card is drawn.
    RectF fromRect = currentRect(current, time, layout.cardRect(index));
    RectF toRect = layout.cardRect(position);
    TableParams state = this.params;
    // Duration is scaled and truncated to whole milliseconds, e.g. 300 ms with scale 0.5
    // gives 150 ms.
    RectAnimation animation = new RectAnimation(fromRect, toRect, (long)(duration * state.scale), new DecelerateInterpolator(3.0F));
    animation.start(time);
    this.pipAnimator = animation;
    // The bottom rect has its own animator, so it restarts from its own current rect and not from
    // the top one.
    RectAnimation currentBottom = this.suitAnimator;
    fromRect = layout.bottomCardRect(index);
    toRect = layout.bottomCardRect(position);
    animation = new RectAnimation(currentRect(currentBottom, time, fromRect), toRect, (long)(duration * state.scale), new DecelerateInterpolator(3.0F));
    animation.start(time);
    this.suitAnimator = animation;
   }

   // places the card shape at the rects of `index` without animation
    public final void setState(int index) {
       CardLayout layout = this.bounds;
       RectF rect = layout.cardRect(index);
       CardShape shape = this.cardRenderer;
       shape.pipRect = rect;
       rect = layout.bottomCardRect(index);
       shape.suitRect = rect;
    }

   // animates the card position from one rect to another
   public final void animateBounds(RectF from, RectF to, long time, long duration, Interpolator interpolator) {
    Intrinsics.checkNotNullParameter(from, "from");
    Intrinsics.checkNotNullParameter(to, "to");
    Intrinsics.checkNotNullParameter(interpolator, "interpolator");
    RectAnimation animation = new RectAnimation(currentRect(this.positionAnimator, time, from), to, (long)(duration * this.params.scale), interpolator);
    animation.start(time);
    this.positionAnimator = animation;
   }

   // drops the running bounds animations
   public final void reset() {
       // positionAnimator is left in place, so animateBounds still starts from its current rect.
       this.pipAnimator = null;
       this.suitAnimator = null;
   }

  /**
   * # CardAnimator constructor
   *
   * @constructor Create a CardAnimator that renders #card
   */
  public CardAnimator(Card card, TableParams params, CardLayout bounds) {
    super();
    Intrinsics.checkNotNullParameter(card, "card");
    Intrinsics.checkNotNullParameter(params, "params");
    Intrinsics.checkNotNullParameter(bounds, "bounds");
    this.params = params;
    this.bounds = bounds;
    // The renderer starts at the rects for index 1 until setState or an animation moves it.
    this.cardRenderer = new CardShape(card, new RectF(), 1.0F, bounds.cardRect(1), bounds.bottomCardRect(1), 0);
  }

   // animates the card rects from an offset at `from` to an offset at the selected position
   public static void animateSpacing(CardAnimator animator, int from, float fromOffset, float toOffset, long time) {
      // The selection target is always slot 2, reached over 500 ms before scale is
      // applied.
      RectAnimation current = animator.pipAnimator;
      CardLayout layout = animator.bounds;
      RectF fromRect = currentRect(current, time, layout.cardRectAt(from, fromOffset));
      RectF toRect = layout.cardRectAt(2, toOffset);
      TableParams state = animator.params;
      long duration = (long)(500L * state.scale);
      DecelerateInterpolator easing = new DecelerateInterpolator(3.0F);
      RectAnimation animation = new RectAnimation(fromRect, toRect, duration, easing);
      animation.start(time);
      animator.pipAnimator = animation;
      animation = animator.suitAnimator;
      fromRect = layout.bottomCardRectAt(from, fromOffset);
      toRect = layout.bottomCardRectAt(2, toOffset);
      duration = (long)(state.scale * 500L);
      easing = new DecelerateInterpolator(3.0F);
      RectAnimation bottomAnimation = new RectAnimation(currentRect(animation, time, fromRect), toRect, duration, easing);
      bottomAnimation.start(time);
      animator.suitAnimator = bottomAnimation;
   }

   // animateBounds with defaults chosen by the bits of `flags`
    public static void animateBounds$default(CardAnimator animator, RectF from, RectF to, long time, long duration, int flags) {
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

      animator.animateBounds(from, to, time, actualDuration, easing);
   }

  // rect of a running animation at `time`, else the given rect
  public static RectF currentRect(RectAnimation animator, long time, RectF to) {
      // A stored animation wins even over an explicit rect, so a null animator is the only way to
      // get the given rect.
      return animator != null ? animator.rectAt(time) : to;
   }
 }
