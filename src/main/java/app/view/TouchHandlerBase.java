/*
 * Every callback here returns false or does nothing, so a subclass overrides only the gestures it
 * needs. onTouchUp and onTouchCancel are not GestureDetector callbacks. BaseThemeView calls them
 * itself on ACTION_UP and ACTION_CANCEL, after the detector, and ORs their result into its return
 * value.
 */
package app.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures of a custom view: a GestureDetector listener that ignores what it does not override,
 * told besides when the finger lifts or the gesture is cancelled.
 */
public class TouchHandlerBase implements GestureDetector.OnGestureListener {
    @Override
    public boolean onDown(MotionEvent e) {
        // Left false, a view that forwards here returns false for ACTION_DOWN and so gets no later
        // events of that gesture. Subclasses that track moves or taps return true.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public boolean onTouchUp(MotionEvent e) {
        return false;
    }

    public boolean onTouchCancel(MotionEvent e) {
        return false;
    }
}
