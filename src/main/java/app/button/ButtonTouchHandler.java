/*
 * Turns touch events into ButtonParams state changes, redraw requests and clicks. Down sets
 * downHeld and pressed and, for repeating buttons, toggles and clicks at once. Tap up toggles a
 * toggleable button and clicks. Release and cancel clear the press state. When a release leaves
 * the button untoggled, the animator's fades restart at the release time. Enabled paths call
 * action, the ButtonInvalidator, to redraw, and performClick throttles clicks with clickDelay.
 */
package app.button;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import app.datastore.ActionDispatcher;

import app.view.TouchHandlerBase;

import kotlin.jvm.functions.Function0;

import display.DensityUtil;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles touch events on a button {@link View} and updates its {@link ButtonParams}.
 */
public final class ButtonTouchHandler extends TouchHandlerBase {

  public final View view;
  public final ButtonParams params;
  public final Function0 action;

  public ButtonTouchHandler(View view, ButtonParams params, ButtonInvalidator action) {
    super();
    Intrinsics.checkNotNullParameter(view, "view");
    Intrinsics.checkNotNullParameter(params, "params");
    this.view = view;
    this.params = params;
    this.action = action;
  }

  @Override
  public boolean onDown(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    long downTimeStamp = SystemClock.uptimeMillis();
    if (!params.enabled) {
      return false;
    }
    params.downHeld = true;
    params.pressed = true;
    action.invoke();
    if (params.repeating) {
      if (params.toggleable) {
        // Repeating buttons toggle and click on touch down rather than on tap up.
        params.toggled = params.toggled == false;
      }
      return performClick(downTimeStamp);
    }
    return true;
  }

  @Override
  public boolean onTouchUp(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    long upTimeStamp = SystemClock.uptimeMillis();
    // Press flags are cleared before the enabled check, so a disabled button also drops them, but
    // no redraw is requested.
    params.downHeld = false;
    params.pressed = false;
    if (!params.enabled) {
      return false;
    }
    if (!params.toggled) {
      params.getAnimator().update(upTimeStamp);
    }
    action.invoke();
    return true;
  }

  @Override
  public boolean onSingleTapUp(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    long upTimeStamp = SystemClock.uptimeMillis();
    params.downHeld = false;
    params.pressed = false;
    // A repeating button already clicked on touch down, so tap up does nothing more.
    if (params.repeating || !params.enabled) {
      return false;
    }
    // The assignment flips toggled for a toggleable button, and the fades restart only when the
    // flip turned it off; for example, toggled true becomes false and update runs. A
    // non-toggleable button always restarts them.
    if (!params.toggleable || !(params.toggled = !params.toggled)) {
      params.getAnimator().update(upTimeStamp);
    }
    action.invoke();
    return performClick(upTimeStamp);
  }

  @Override
  public boolean onTouchCancel(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    long upTimeStamp = SystemClock.uptimeMillis();
    if (!params.enabled) {
      return false;
    }
    // Cancel clears pressed but leaves downHeld as it was.
    params.pressed = false;
    if (!params.toggled) {
      params.getAnimator().update(upTimeStamp);
    }
    action.invoke();
    return true;
  }

  @Override
  public void onLongPress(MotionEvent event) {
    Intrinsics.checkNotNullParameter(event, "event");
    view.performLongClick();
    // The delayed follow-up is scheduled after longPressDelay only while the finger is still down
    // and a longPressListener is set.
    if (params.downHeld) {
      Function0 callback = params.longPressListener;
      if (null != callback) {
        callback.invoke();
      }
      else {
        return;
      }
      DensityUtil.postDelayed(params.longPressDelay, new ActionDispatcher(9, this));
    }

  }

  public final boolean performClick(long clickTime) {
    View.OnClickListener listener = params.clickListener;
    if (null != listener) {
      // For example, with lastClickTime 1000 and clickDelay 100, a click at 1099 is ignored and
      // one at 1100 fires. It returns false when there is no listener or the click is throttled.
      if (clickTime >= params.lastClickTime + params.clickDelay) {
        view.playSoundEffect(SoundEffectConstants.CLICK);
        params.lastClickTime = clickTime;
        listener.onClick(view);
        return true;
      }
    }

    return false;
  }

}
