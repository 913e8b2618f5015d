package app.button;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import display.DensityUtil;

import typeface.AppTypefaces;

import app.theme.Theme;

import app.view.ViewParams;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

/**
 * State, paints and animator of a button.
 */
public class ButtonParams extends ViewParams {

  /**
   * If true, draw the background of this button.
   */
  public boolean filled;

  /**
   * If false, an idle button draws no border.
   */
  public boolean showBackground = true;

  /**
   * Same instance as the animator field; it is created once, in the constructor.
   */
  public ButtonAnimator getAnimator() {
    return this.animator;
  }

  /**
   * Selects the idle border color and the colors of a disabled button.
   */
  public boolean active;

  /**
   * If false, touches are ignored.
   */
  public boolean enabled;

  /**
   * If true, then this button can be toggled by clicking.
   */
  public boolean toggleable;

  /**
   * True if this button is toggled.
   */
  public boolean toggled;

  /**
   * Optional button click listener.
   */
  public View.OnClickListener clickListener;

  /**
   * Optional callback invoked on a long press.
   */
  public Function0<kotlin.Unit> longPressListener;

  /**
   * Optional icon, for buttons with icons.
   */
  public Drawable icon;

  /**
   * Optional text, for buttons with text or icon with text.
   */
  public String text;

  /**
   * Touch down state, turns to true when view is touched, but not yet released.
   */
  public boolean downHeld;

  /**
   * Minimum time in milliseconds between two clicks; clicks in shorter intervals are ignored.
   */
  public long clickDelay = 100;

  /**
   * Delay in milliseconds before the follow-up action of a long press.
   */
  public long longPressDelay = 200;

  /**
   * Time of the last click.
   */
  public long lastClickTime;

  /**
   * Paint for the text and the icon tint.
   */
  public final Paint textPaint;

  /**
   * Paint for the border.
   */
  public final Paint strokePaint;

  /**
   * Fill paint for painting the solid button background.
   */
  public final Paint fillPaint;

  public final ButtonAnimator animator;

  /**
   * If true, the click fires on touch down instead of on tap up.
   */
  public boolean repeating;

  /**
   * True from touch down until touch up, tap or, on an enabled button, cancel; drawing treats
   * toggled the same way.
   */
  public boolean pressed;

  public ButtonParams(Context context) {
    super(context);
    Intrinsics.checkNotNullParameter(context, "context");
    // New buttons start active and enabled; the other flags start false.
    this.active = true;
    this.enabled = true;
    // Flag 1 is Paint.ANTI_ALIAS_FLAG, used for all three paints.
    this.strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    // The border is 1 dp wide, converted to pixels for this context's density.
    this.strokePaint.setStrokeWidth(DensityUtil.dpToPx(1.0F, this.context));
    this.fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.fillPaint.setStyle(Paint.Style.FILL);
    this.textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    this.textPaint.setTypeface(AppTypefaces.getTypeface(this.context));
    // Uses the theme already set by the parent constructor.
    this.animator = new ButtonAnimator(this.theme);
  }

  @Override
  public final Theme getTheme() {
    return theme;
  }

  public boolean hasIcon() {
    return icon != null;
  }

  /**
   * Forwards the theme to the animator, so running and future fades resolve colors from the new
   * theme.
   */
  @Override
  public final void setTheme(Theme value) {
    Intrinsics.checkNotNullParameter(value, "value");
    theme = value;
    getAnimator().setTheme(value);
  }
}
