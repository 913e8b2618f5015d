package misatro;

import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

import app.util.InteropUtils;

import app.view.BoundsBase;

import display.DensityUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * # SelectorBounds
 *
 * Rects of a swipe selector and the x offsets of its labels.
 */
public final class SelectorBounds extends BoundsBase {
   public final SelectorStyle params;
   public float position;

   public RectF labelRect;

   public RectF touchRect;

   public RectF leftHighlightRect;

   public RectF rightHighlightRect;
   public float strokeWidth;

   public List labelPositions;

   public SelectorBounds(SelectorStyle params) {
      super();
      Intrinsics.checkNotNullParameter(params, "params");
      this.params = params;
      this.labelPositions = Collections.emptyList();
      this.labelRect = new RectF();
      this.touchRect = new RectF();
      this.leftHighlightRect = new RectF();
      this.rightHighlightRect = new RectF();
   }

   // each label sits one view width after the previous one
   public final void updateLabelPositions() {
      // Label i sits at i × width, e.g. width 300 with three labels gives 0, 300, 600. The list is
      // a snapshot, so it must be rebuilt when labels or width change.
      float width = this.width() * 1.0F;
      List<Float> positions = new ArrayList<>(this.params.labels.size());
      for (int i = 0; i < this.params.labels.size(); i++) {
         positions.add(Float.valueOf((float) i * width));
      }

      this.labelPositions = positions;
   }

   @Override
   public final Float preferredHeight() {
      // 40 dp, converted to pixels for the current display.
      return DensityUtil.dpToPx(40.0F, this.params.context);
   }

   // MisaTroView lays out the arrows under these names; the drawer draws the highlights there.
   public RectF getArrowLeft() { return leftHighlightRect; }
   public void setArrowLeft(RectF rect) { leftHighlightRect = rect; }
   public RectF getArrowRight() { return rightHighlightRect; }
   public void setArrowRight(RectF rect) { rightHighlightRect = rect; }
   public RectF getArrowLeftTouch() { return labelRect; }
   public void setArrowLeftTouch(RectF rect) { labelRect = rect; }
   public RectF getArrowRightTouch() { return touchRect; }
   public void setArrowRightTouch(RectF rect) { touchRect = rect; }
   public float getDividerWidth() { return strokeWidth; }
   public void setDividerWidth(float width) { strokeWidth = width; }

   /** Nothing is computed until endLayout. */
   public final void beginLayout() {
   }

   /** Places the labels for the current width and rests on the selected one. */
   public final void endLayout() {
      updateLabelPositions();
      position = params.selectedIndex * width();
   }

  // index of the label nearest to `position`, clamped to the labels
  public final int indexForPosition(float position) {
      float width = this.width() * 1.0F;
      SelectorStyle style = this.params;
      // Position measured in view widths. A width of 0 makes this infinite, or NaN when position
      // is also 0.
      float fraction = position / width;
      List labels = style.labels;
      int index;
      if (!Float.isInfinite(fraction)) {
         if (Float.isNaN(fraction)) {
            // NaN maps to the first label.
            return 0;
         } else {
            // Rounds to the nearest slot, e.g. position 420 at width 300 gives 1.4 and index 1.
            index = Math.round(fraction);
            if (index < labels.size()) {
               // Negative positions clamp to the first label.
               return index >= 0 ? index : 0;
            } else {
               // Positions past the last slot clamp to the last label.
               return InteropUtils.lastIndex(labels);
            }
         }
      } else {
         // Both positive and negative infinity map to the last label.
         return InteropUtils.lastIndex(labels);
      }
   }
}
