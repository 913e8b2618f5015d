/*
 * Builds the three theme-driven fades that a button uses and restarts them together. The
 * constructor registers each fade with the base class through addAnimations and attachAnimations.
 * update then gives each fade its color selectors from ThemeColor and starts all three at the same
 * timestamp.
 */
package app.button;

import app.animation.ThemeFadeIn;
import app.animation.ThemeFadeTransition;
import app.theme.Theme;
import app.view.AnimatorBase;
import kotlin.jvm.internal.Intrinsics;

public class ButtonAnimator extends AnimatorBase {
  public final ThemeFadeIn tapAnimation;
  public final ThemeFadeTransition colorAnimation;
  public final ThemeFadeTransition borderAnimation;

  public ButtonAnimator(Theme theme) {
    super(theme);
    Intrinsics.checkNotNullParameter(theme, "theme");
    this.tapAnimation = new ThemeFadeIn(theme);
    // Only colorAnimation gets the explicit 1000L argument; borderAnimation uses the
    // single-argument constructor.
    this.colorAnimation = new ThemeFadeTransition(1000L, theme);
    this.borderAnimation = new ThemeFadeTransition(theme);
    addAnimations(this.tapAnimation, this.colorAnimation, this.borderAnimation);
    attachAnimations(this.tapAnimation, this.colorAnimation, this.borderAnimation);
  }

  /**
   * Selectors are set before each start so the new run uses them. One shared time lets
   * ButtonDrawable's isRunning checks, made with a single timestamp, agree across all three.
   * PRESSED and NORMAL both resolve to normalColor.
   */
  public final void update(long time) {
    this.tapAnimation.colorSource = ThemeColor.NORMAL;
    this.tapAnimation.start(time);
    this.colorAnimation.fromColor = ThemeColor.PRESSED;
    this.colorAnimation.toColor = ThemeColor.ACTIVE;
    this.colorAnimation.start(time);
    this.borderAnimation.fromColor = ThemeColor.SELECTED;
    this.borderAnimation.toColor = ThemeColor.DISABLED;
    this.borderAnimation.start(time);
  }
}
