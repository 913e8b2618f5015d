/*
 * A Function1 that maps a Theme to one of its colors, chosen by index; the five constants are the
 * fade selectors that ButtonAnimator assigns. invoke casts its argument to Theme and delegates to
 * colorOf. colorOf null-checks the theme and returns normalColor for 0 and 1, activeColor for 2,
 * selectedColor for 3 and disabledColor for any other index.
 */
package app.button;

import app.theme.Theme;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class ThemeColor extends Lambda implements Function1 {
  public static final ThemeColor NORMAL = new ThemeColor(0);
  public static final ThemeColor PRESSED = new ThemeColor(1);
  public static final ThemeColor ACTIVE = new ThemeColor(2);
  public static final ThemeColor SELECTED = new ThemeColor(3);
  public static final ThemeColor DISABLED = new ThemeColor(4);

  public final int index;

  public ThemeColor(int index) {
    super(1);
    this.index = index;
  }

  /**
   * Every branch delegates the same way. The boxed Integer result is read by callers through a
   * Number cast.
   */
  @Override
  public final Object invoke(Object theme) {
    switch (this.index) {
      case 0:
        return colorOf((Theme) theme);
      case 1:
        return colorOf((Theme) theme);
      case 2:
        return colorOf((Theme) theme);
      case 3:
        return colorOf((Theme) theme);
      default:
        return colorOf((Theme) theme);
    }
  }

  public final Integer colorOf(Theme theme) {
    // Any index outside 0 to 3 falls through to disabledColor.
    switch (this.index) {
      case 0:
        Intrinsics.checkNotNullParameter(theme, "theme");
        return theme.normalColor;
      case 1:
        Intrinsics.checkNotNullParameter(theme, "theme");
        return theme.normalColor;
      case 2:
        Intrinsics.checkNotNullParameter(theme, "theme");
        return theme.activeColor;
      case 3:
        Intrinsics.checkNotNullParameter(theme, "theme");
        return theme.selectedColor;
      default:
        Intrinsics.checkNotNullParameter(theme, "theme");
        return theme.disabledColor;
    }
  }
}
