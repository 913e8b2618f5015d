package selector;

import android.content.Context;

import app.checks.Preconditions;
import app.collections.EmptyList;
import app.theme.Theme;
import app.theme.Themeable;

import java.util.List;

/**
 * Mutable state shared by the selector's layout, animator and gesture listener.
 */
public final class SelectorState implements Themeable {
    public final Context context;
    public Theme theme;
    public List items;
    public int selectedIndex;
    public float offset;
    public boolean enabled;
    public boolean expanded;

   public SelectorState(Context context) {
      this.context = context;
      // Starts with no items, enabled and collapsed, with the offset at 0.
      this.items = EmptyList.INSTANCE;
      this.enabled = true;
      this.theme = new Theme();
   }

   @Override
   public final void setTheme(Theme theme) {
      // Rejects null, so theme is never null after construction.
      Preconditions.checkNotNullParameter(theme, "<set-?>");
      this.theme = theme;
   }
}
