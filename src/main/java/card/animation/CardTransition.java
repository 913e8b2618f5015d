package card.animation;

import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import app.animation.FloatAnimation;
import app.animation.RectAnimation;

/**
 * # CardTransition
 *
 * Animates the transition of a single card
 *
 * @property index the card's index
 * @property positionAnimator for moving the card
 * @property alphaAnimator for fading it out
 */
public final class CardTransition {
    public final int index;
    public final RectAnimation positionAnimator;
    public final FloatAnimation alphaAnimator;

  /**
   * Creates a CardTransition
   *
   * @param index the card's index
   */
  public CardTransition(int index, RectF from, RectF to, long duration, DecelerateInterpolator easing) {
    super();
    this.index = index;
    this.positionAnimator = new RectAnimation(from, to, duration, easing);
    // The fade lasts 40% of the move, e.g. a 500 ms move fades alpha from 1 to 0 in 200 ms.
    this.alphaAnimator = new FloatAnimation(1.0F, 0.0F, (long)(duration * 0.4F), new DecelerateInterpolator());
  }

}
