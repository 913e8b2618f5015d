/*
 * Drives a ButtonView's press state from GestureDetector callbacks. onDown marks the button
 * pressed only when the touch falls inside the padding plus content area. onSingleTapUp clears
 * pressed, starts a ViewRefreshTask on a new thread, flips active for toggle buttons and calls the
 * click listener. Both record lastPressTime and post a redraw; the remaining callbacks do nothing.
 */
package app.button;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.task.ViewRefreshTask;

import ee.britebex.android.view.button.ButtonView;

/**
 * {@link android.view.GestureDetector.OnGestureListener} implementation for {@link ButtonView}.
 */
public final class ButtonGestureListener implements GestureDetector.OnGestureListener {

  public ButtonView view;

  public ButtonGestureListener(ButtonView view) {
    this.view = view;
  }

  @Override public boolean onSingleTapUp(MotionEvent ev) {
    float x = ev.getX();
    float y = ev.getY();
    view.pressed = false;
    view.lastPressTime = System.currentTimeMillis();
    new Thread(new ViewRefreshTask(1, view)).start();
    // With iconAfterText (the toggle attribute), each tap flips active, whether or not the button is enabled.
    if (view.iconAfterText) {
      view.active = !view.active;
    }
    view.postInvalidate();
    View.OnClickListener clickListener = view.clickListener;
    // The listener fires only when enabledState is true; resetting pressed and flipping active
    // happen regardless.
    if (null != clickListener && view.enabledState) {
      clickListener.onClick(view);
    }
    return true;
  }

  @Override public boolean onDown(MotionEvent event) {
    float x = event.getX();
    float y = event.getY();
    // Bounds are strict: a touch exactly at 0 or at the far edge does not press. A touch outside
    // still redraws and returns true.
    boolean isXInside = x > 0.0F && x < view.getPaddingLeft() + view.contentWidth + view.getPaddingRight();
    boolean isYInside = y > 0.0F && y < view.getPaddingTop() + view.contentHeight + view.getPaddingBottom();
    if (isXInside && isYInside) {
      view.pressed = true;
      view.lastPressTime = System.currentTimeMillis();
    }
    view.postInvalidate();
    // GestureDetector delivers later callbacks such as onSingleTapUp only when onDown returns
    // true.
    return true;
  }

  @Override
  public void onLongPress(MotionEvent event) {
  }

  @Override
  public boolean onFling(MotionEvent event, MotionEvent event1, float total, float velocityY) {
    return false;
  }

  @Override
  public boolean onScroll(MotionEvent event, MotionEvent event1, float total, float distanceY) {
    return false;
  }

  @Override
  public void onShowPress(MotionEvent event) {
  }
}
