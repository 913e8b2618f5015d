package screen;

import android.view.animation.Animation;

/**
 * The listener a screen's or prompt's in and out animations report to (start, end, repeat).
 */
public interface AnimationCallback extends Animation.AnimationListener {
}
