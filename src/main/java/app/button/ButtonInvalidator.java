/*
 * A Function0 callback that asks the wrapped button to redraw. Index 0 posts an invalidate timed
 * to the next animation frame, and any other index posts a plain invalidate. Both outer branches
 * behave the same because kind equals index.
 */
package app.button;

import android.view.View;

import ee.britebex.android.view.button.ThemeableButton;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ButtonInvalidator extends Lambda implements Function0 {
  public final ThemeableButton button;
  public final int index;

  public ButtonInvalidator(ThemeableButton button, int index) {
    super(0);
    this.index = index;
    this.button = button;
  }

  /**
   * Returns Unit.INSTANCE, the value a Kotlin Function0 for a Unit-returning callback yields.
   */
  @Override
  public final Object invoke() {
    Unit unit = Unit.INSTANCE;
    View view = button;
    int kind = index;
    switch (this.index) {
      case 0:
        switch (kind) {
          case 0:
            view.postInvalidateOnAnimation();
            break;
          default:
            view.postInvalidate();
            break;
        }
        return unit;
      default:
        switch (kind) {
          case 0:
            view.postInvalidateOnAnimation();
            break;
          default:
            view.postInvalidate();
            break;
        }
        return unit;
    }
  }
}
