package misatro;

import android.graphics.RectF;

import app.range.IntProgression;
import app.range.IntRangeIterator;
import app.util.InteropUtils;

import checks.Preconditions;

import collections.CollectionSizes;
import collections.EmptyList;

import density.DensityUtil;

import elements.BoundsBase;

import rounding.Rounding;

import java.util.ArrayList;
import java.util.Collection;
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
      Preconditions.checkNotNullParameter(params, "params");
      this.params = params;
      this.labelPositions = EmptyList.INSTANCE;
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
      IntProgression indices = InteropUtils.indicesOf((Collection) this.params.labels);
      Collection positions = new ArrayList(CollectionSizes.collectionSizeOrDefault(indices));
      IntRangeIterator iterator = indices.iterator();
      while (iterator.hasNext) {
         positions.add(Float.valueOf((float) iterator.nextInt() * width));
      }

      this.labelPositions = (List) positions;
   }

   @Override
   public final Float preferredHeight() {
      // 40 dp, converted to pixels for the current display.
      return DensityUtil.dpToPx(40.0F, this.params.context);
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
            index = Rounding.roundToInt(fraction);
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
