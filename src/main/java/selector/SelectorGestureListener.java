package selector;

import android.graphics.PointF;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.checks.Preconditions;
import app.config.FetchConfig;
import app.util.InteropUtils;
import ee.britebex.android.view.themeselector.ThemeSelector2;

import java.util.Iterator;

/**
 * Turns touch gestures into scrolling, flings, expand/collapse and theme selection. listener must
 * be a ThemeSelector2, because every use casts it.
 */
public final class SelectorGestureListener implements GestureDetector.OnGestureListener {
   public final SelectorState state;
   public final SelectorLayout layout;
   public final ThemeChangeListener listener;

   public SelectorGestureListener(SelectorState state, SelectorLayout layout, ThemeChangeListener listener) {
      Preconditions.checkNotNullParameter(listener, "listener");
      this.state = state;
      this.layout = layout;
      this.listener = listener;
   }

   public static PointF pointOf(MotionEvent event) {
      return new PointF(event.getX(), event.getY());
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      Preconditions.checkNotNullParameter(event, "p0");
      boolean expanded = this.state.expanded;
      boolean handled = false;
      SelectorLayout layout = this.layout;
      if (!expanded) {
         // While collapsed only the handle reacts to touches
         PointF point = pointOf(event);
         // Touches on the content strip but off the handle are ignored while collapsed.
         if (layout.getContentRect().contains(point.x, point.y)) {
            PointF handlePoint = pointOf(event);
            if (!layout.getHandleRect().contains(handlePoint.x, handlePoint.y)) {
               return handled;
            }
         }
      }

      PointF point = pointOf(event);
      // A touch on the strip stops any snap or fling, so the finger takes over from the animation.
      if (layout.getContentRect().contains(point.x, point.y)) {
         SelectorAnimator animator = ((ThemeSelector2)this.listener).selectionAnimator;
         SnapState snap = animator.snapAnimation;
         handled = true;
         snap.settled = true;
         animator.flingAnimation.idle = true;
      }

      return handled;
   }

   @Override
   public final boolean onFling(MotionEvent event, MotionEvent e2, float velocityX, float velocityY) {
      Preconditions.checkNotNullParameter(e2, "e2");
      // event may be null, and then nothing happens. Only horizontal speeds above 250 px/s count
      // as a fling.
      if (event != null && Math.abs(velocityX) > 250.0F) {
         PointF point = pointOf(event);
         if (this.layout.getContentRect().contains(point.x, point.y)) {
            float velocity = velocityX / 2.0F;
            ThemeSelector2 selector = (ThemeSelector2)this.listener;
            if (!selector.layout.isOverScrolled()) {
               // At or beyond the scroll range, the fling is halved again. For example, velocityX
               // 1000 gives 500 inside the range and 250 outside it.
               velocity /= 2.0F;
            }

            FlingState fling = selector.selectionAnimator.flingAnimation;
            fling.forward = velocity > 0.0F;
            fling.velocity = velocity;
            fling.startTime = SystemClock.uptimeMillis();
            fling.idle = false;
            selector.postInvalidate();
            return true;
         }
      }

      return false;
   }

   @Override
   public final void onLongPress(MotionEvent event) {
      Preconditions.checkNotNullParameter(event, "p0");
      PointF point = pointOf(event);
      if (this.layout.getHandleRect().contains(point.x, point.y)) {
         ((ThemeSelector2)this.listener).performLongClick();
      }
   }

   @Override
   public final boolean onScroll(MotionEvent event, MotionEvent e2, float distanceX, float distanceY) {
      Preconditions.checkNotNullParameter(e2, "e2");
      boolean handled = false;
      if (event != null) {
         PointF point = pointOf(event);
         if (this.layout.getContentRect().contains(point.x, point.y)) {
            ThemeSelector2 selector = (ThemeSelector2)this.listener;
            // Scrolling outside the allowed range moves at half speed
            float delta = !selector.layout.isOverScrolled() ? distanceX / 2.0F : distanceX;
            // distanceX is positive when the finger moves left, so subtracting it makes the
            // content follow the finger.
            selector.state.offset -= delta;
            selector.postInvalidate();
            handled = true;
         }
      }

      return handled;
   }

   @Override
   public final void onShowPress(MotionEvent event) {
      Preconditions.checkNotNullParameter(event, "p0");
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      Preconditions.checkNotNullParameter(event, "e");
      PointF point = pointOf(event);
      SelectorLayout layout = this.layout;
      boolean onHandle = layout.getHandleRect().contains(point.x, point.y);
      boolean handled = true;
      ThemeChangeListener listener = this.listener;
      if (onHandle) {
         ThemeSelector2 selector = (ThemeSelector2)listener;
         SelectorState selectorState = selector.state;
         // Reads expanded after setExpanded, so it holds the new state.
         selector.setExpanded(!selectorState.expanded);
         boolean expanded = selectorState.expanded;
         SelectorAnimator animator = selector.selectionAnimator;
         if (expanded) {
            FetchConfig timer = animator.tapTimer;
            // With lastTime set to now, isBusy stays true for 500 ms after expanding.
            timer.startTime = 0L;
            timer.lastTime = SystemClock.uptimeMillis();
            FadeAnimator fade = animator.expandFade;
            switch (fade.kind) {
               case 0:
                  // A startTime of 0 ends both fades at once.
                  fade.startTime = 0L;
                  break;
               default:
                  fade.startTime = 0L;
                  break;
            }

            fade = animator.collapseFade;
            switch (fade.kind) {
               case 0:
                  fade.startTime = 0L;
                  break;
               default:
                  fade.startTime = 0L;
                  break;
            }
         } else {
            animator.startPulses();
         }

         // Only an offset at or beyond the range bounds needs a snap back.
         if (!selector.layout.isOverScrolled()) {
            animator.startSnap();
         }

         // Sound effect 0 is the standard click.
         selector.playSoundEffect(0);
         selector.postInvalidate();
      } else {
         SelectorState state = this.state;
         if (state.expanded) {
            PointF tapPoint = pointOf(event);
            Iterator iterator = state.items.iterator();
            int position = 0;
            Integer hitIndex = null;
            while (iterator.hasNext()) {
               // Only the index matters. The first item whose visible rect contains the tap wins.
               iterator.next();
               if (position < 0) {
                  // Always throws
                  InteropUtils.throwIndexOverflow();
                  throw null;
               }

               RectF itemRect = layout.getItemRect(position);
               if (itemRect != null && itemRect.contains(tapPoint.x, tapPoint.y)) {
                  hitIndex = position;
                  break;
               }
               position++;
            }

            if (hitIndex != null) {
               int index = hitIndex;
               ((ThemeSelector2)listener).selectTheme(index);
               return handled;
            }
         }

         // Taps off the handle that hit no item, or that land while collapsed, are not consumed.
         handled = false;
      }

      return handled;
   }
}
