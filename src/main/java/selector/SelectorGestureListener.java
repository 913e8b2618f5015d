package selector;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;

import kotlin.jvm.internal.Intrinsics;
/**
 * Turns touch gestures into scrolling, flings, expand/collapse and theme selection, which the
 * listener carries out.
 */
public final class SelectorGestureListener implements GestureDetector.OnGestureListener {
   public final SelectorState state;
   public final SelectorLayout layout;
   public final ThemeChangeListener listener;

   public SelectorGestureListener(SelectorState state, SelectorLayout layout, ThemeChangeListener listener) {
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.state = state;
      this.layout = layout;
      this.listener = listener;
   }

   public static PointF pointOf(MotionEvent event) {
      return new PointF(event.getX(), event.getY());
   }

   @Override
   public final boolean onDown(MotionEvent event) {
      Intrinsics.checkNotNullParameter(event, "p0");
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
         handled = true;
         this.listener.onDragStart();
      }

      return handled;
   }

   @Override
   public final boolean onFling(MotionEvent event, MotionEvent e2, float velocityX, float velocityY) {
      Intrinsics.checkNotNullParameter(e2, "e2");
      // event may be null, and then nothing happens. Only horizontal speeds above 250 px/s count
      // as a fling.
      if (event != null && Math.abs(velocityX) > 250.0F) {
         PointF point = pointOf(event);
         if (this.layout.getContentRect().contains(point.x, point.y)) {
            // The listener halves it again at or beyond the scroll range. For example, velocityX
            // 1000 gives 500 inside the range and 250 outside it.
            this.listener.onFling(velocityX / 2.0F);
            return true;
         }
      }

      return false;
   }

   @Override
   public final void onLongPress(MotionEvent event) {
      Intrinsics.checkNotNullParameter(event, "p0");
      PointF point = pointOf(event);
      if (this.layout.getHandleRect().contains(point.x, point.y)) {
         this.listener.onLongPress();
      }
   }

   @Override
   public final boolean onScroll(MotionEvent event, MotionEvent e2, float distanceX, float distanceY) {
      Intrinsics.checkNotNullParameter(e2, "e2");
      boolean handled = false;
      if (event != null) {
         PointF point = pointOf(event);
         if (this.layout.getContentRect().contains(point.x, point.y)) {
            // Scrolling outside the allowed range moves at half speed. distanceX is positive when
            // the finger moves left, so the listener subtracts it to make the content follow.
            this.listener.scrollBy(distanceX);
            handled = true;
         }
      }

      return handled;
   }

   @Override
   public final void onShowPress(MotionEvent event) {
      Intrinsics.checkNotNullParameter(event, "p0");
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      Intrinsics.checkNotNullParameter(event, "e");
      PointF point = pointOf(event);
      SelectorLayout layout = this.layout;
      boolean onHandle = layout.getHandleRect().contains(point.x, point.y);
      boolean handled = true;
      ThemeChangeListener listener = this.listener;
      if (onHandle) {
         // Expands or collapses, starts the fades, snaps back into range and clicks.
         listener.toggleExpanded();
      } else {
         SelectorState state = this.state;
         if (state.expanded) {
            PointF tapPoint = pointOf(event);
            Integer hitIndex = null;
            // The first item whose visible rect contains the tap wins.
            for (int position = 0; position < state.items.size() && hitIndex == null; position++) {
               RectF itemRect = layout.getItemRect(position);
               if (itemRect != null && itemRect.contains(tapPoint.x, tapPoint.y)) {
                  hitIndex = position;
               }
            }
            if (hitIndex != null) {
               int index = hitIndex;
               listener.selectTheme(index);
               return handled;
            }
         }

         // Taps off the handle that hit no item, or that land while collapsed, are not consumed.
         handled = false;
      }

      return handled;
   }
}
