/*
 * Mutable state shared by the selector's layout, animator and gesture handling: the theme list,
 * selected index, scroll offset, enabled and expanded flags, and the current theme through
 * Themeable.
 */
package selector;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import app.theme.Theme;
import app.theme.Themeable;

import java.util.Collections;
import java.util.List;

public final class SelectorState implements Themeable {
    public final Context context;
    public Theme theme;
    public List<Theme> items;
    public int selectedIndex;
    /**
     * 0 puts item 0 at the content's left edge, and negative values move items left. startSnap
     * pulls the offset back into [minOffset, 0].
     */
    public float offset;
    public boolean enabled;
    public boolean expanded;

   public SelectorState(Context context) {
      this.context = context;
      // The list from Collections.emptyList cannot be added to, so a new list must be assigned.
      // With no items the layout has nothing to place.
      this.items = Collections.emptyList();
      // enabled starts true and expanded starts false.
      this.enabled = true;
      this.theme = new Theme();
   }

   // ThemeSelector2's names
   public List<Theme> getThemes() { return items; }
   /**
    * Stores the given list itself, and the layout reads its size on each call.
    */
   public void setThemes(List<Theme> themes) { items = themes; }
   public int getActiveIndex() { return selectedIndex; }
   public void setActiveIndex(int index) { selectedIndex = index; }
   public float getScroll() { return offset; }
   public void setScroll(float scroll) { offset = scroll; }
   public boolean getAutoCollapse() { return enabled; }
   public void setAutoCollapse(boolean autoCollapse) { enabled = autoCollapse; }

   @Override
   public final Theme getTheme() {
      return theme;
   }

   @Override
   public final void setTheme(Theme theme) {
      // A null theme is rejected.
      Intrinsics.checkNotNullParameter(theme, "<set-?>");
      this.theme = theme;
   }
}
