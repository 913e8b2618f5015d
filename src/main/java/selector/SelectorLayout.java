/*
 * Lays out a horizontal strip anchored to the right edge of bounds. A square handle of side
 * min(width, height) sits at the top-right, and items side/1.333 pixels wide are separated by a
 * gap of side minus item size. The content rect grows leftwards from the right edge, capped at the
 * bounds' width, and item 0 starts at its left plus the state's offset. The content width is
 * recomputed from ScrollMath.totalExtent on each call, and getMinOffset gives the leftmost allowed
 * offset.
 */
package selector;

import android.graphics.Path;
import android.graphics.RectF;

import app.math.ScrollMath;

public final class SelectorLayout {
   public final SelectorState state;
    public final RectF bounds;
   /**
    * Computed once here, while bounds is still the empty rectangle created just above. Later edits
    * to bounds do not update it, and when it is true the minimum offset is 0.
    */
   public final boolean fitsAll;

   public SelectorLayout(SelectorState state) {
      this.state = state;
      // Every other method reads this rectangle's fields at call time, so the geometry follows
      // whatever is written into it.
      this.bounds = new RectF();
      int count = state.items.size();
      float itemsExtent = (float)count * this.getItemSize();
      float extent = ScrollMath.totalExtent(this.getSide(), this.getItemSize(), count - 1, itemsExtent);
      float contentWidth = this.getSide() - this.getItemSize() + extent;
      // Whether all items fit without scrolling
      this.fitsAll = this.getSide() + contentWidth < this.bounds.width();
   }

   // ThemeSelector2's names
   public int elementSize() { return getItemSize(); }
   public float minScroll() { return getMinOffset(); }
   public Path clipPath(float progress) { return buildClipPath(progress); }
   public RectF currentBounds() { return getContentRect(); }
   public RectF elementBounds(int index) { return getItemRect(index); }
   public RectF buttonBounds() { return getHandleRect(); }
   /** The scroll is inside its range (then it moves at full speed). */
   public boolean isLocked() { return isOverScrolled(); }

   /** The gap between two items. */
   public float spacing() {
      // For a side of 48, the item size is 36 and the gap is 12.
      return getSide() - getItemSize();
   }

   /** The strip's width: the handle and the items, at most the bounds' width. */
   public float span() {
      return getContentRect().width();
   }

   public final Path buildClipPath(float progress) {
      RectF bounds = this.bounds;
      float right = bounds.right;
      int count = this.state.items.size();
      float itemsExtent = (float)count * this.getItemSize();
      float extent = ScrollMath.totalExtent(this.getSide(), this.getItemSize(), count - 1, itemsExtent);
      float contentWidth = this.getSide() - this.getItemSize() + extent;
      // A progress of 1 gives the full content width and 0 gives none. With 300 pixels of content
      // and a side of 48, progress 0.1 gives 30, which is below the side, so the handle rect is
      // used and the handle stays visible.
      float left = right - Math.min(this.getSide() + contentWidth, this.bounds.width()) * progress;
      RectF clip = new RectF(left, bounds.top, bounds.right, bounds.bottom);
      if (clip.width() < this.getSide()) {
         clip = this.getHandleRect();
      }

      // Half the shorter side turns the ends into semicircles, or the handle square into a circle.
      float radius = Math.min(clip.height(), clip.width()) / 2.0F;
      Path path = new Path();
      path.addRoundRect(clip, radius, radius, Path.Direction.CW);
      return path;
   }

   public final RectF getContentRect() {
      RectF bounds = this.bounds;
      float right = bounds.right;
      int count = this.state.items.size();
      float itemsExtent = (float)count * this.getItemSize();
      float extent = ScrollMath.totalExtent(this.getSide(), this.getItemSize(), count - 1, itemsExtent);
      float contentWidth = this.getSide() - this.getItemSize() + extent;
      float left = right - Math.min(this.getSide() + contentWidth, this.bounds.width());
      return new RectF(left, bounds.top, bounds.right, bounds.bottom);
   }

   public final RectF getHandleRect() {
      RectF bounds = this.bounds;
      float top = bounds.top;
      // A square at the top-right corner. For bounds (0,0,200,48) it is (152,0,200,48).
      return new RectF(bounds.right - this.getSide(), top, bounds.right, this.getSide() + top);
   }

   public final float getSide() {
      RectF bounds = this.bounds;
      return Math.min(bounds.width(), bounds.height());
   }

   public final int getItemSize() {
      // The int cast truncates, so a side of 50 gives 37.5 and then 37.
      return (int)(this.getSide() / 1.3333333333333333);
   }

   public final float getMinOffset() {
      float minOffset;
      if (this.fitsAll) {
         minOffset = 0.0F;
      } else {
         SelectorState state = this.state;
         int count = state.items.size();
         float itemsExtent = (float)count * this.getItemSize();
         float extent = ScrollMath.totalExtent(this.getSide(), this.getItemSize(), count - 1, itemsExtent);
         float contentWidth = this.getSide() - this.getItemSize() + extent;
         // The room for items: the content width less the handle and one gap.
         float visible = Math.min(this.getSide() + contentWidth, this.bounds.width()) - this.getSide() - (this.getSide() - this.getItemSize());
         int itemCount = state.items.size();
         float allItems = (float)itemCount * this.getItemSize();
         // With a side of 48, items of 36, a gap of 12 and 10 items, the items span 12*9+360 =
         // 468. With 300 pixels of content the room is 240, so the minimum offset is -228.
         minOffset = visible - ((this.getSide() - this.getItemSize()) * (itemCount - 1) + allItems);
      }

      return minOffset;
   }

   public final float getPadding() {
      // Three eighths of the item size, for example 13.5 for 36.
      return this.getItemSize() / 4.0F * 3.0F / 2.0F;
   }

   public final boolean isOverScrolled() {
      SelectorState state = this.state;
      // Both comparisons are strict, so an offset of exactly 0 or exactly the minimum counts as
      // outside the range.
      return state.offset > this.getMinOffset() && state.offset < 0.0F;
   }

   // Returns null for items outside the visible strip
   public final RectF getItemRect(int index) {
      int itemSize = this.getItemSize();
      float gap = this.getSide() - this.getItemSize();
      float size = (float)itemSize;
      float step = gap + size;
      // For a content left of 100, an offset of -50 and a step of 48, item 2 starts at 146. With a
      // gap of 12 its rect is (152, top+6, 188, top+42).
      float left = index * step + (this.state.offset + this.getContentRect().left);
      // Null when the item starts right of the handle's left edge or more than one step left of
      // the bounds.
      if (!(left > this.getHandleRect().left)) {
         RectF bounds = this.bounds;
         if (!(left < bounds.left - step)) {
            float inset = gap / 2.0F;
            float top = bounds.top;
            return new RectF(left + inset, top + inset, left + size + inset, top + size + inset);
         }
      }

      return null;
   }
}
