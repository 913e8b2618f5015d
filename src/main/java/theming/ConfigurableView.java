/*
 * A LinearLayout that forwards one theme to a list of Themeable items. Subclasses register items
 * with bindThemeables or addThemeables, and setTheme stores the theme and then pushes it to each
 * item in order.
 */
package theming;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;

import app.theme.Theme;
import app.theme.Themeable;

/**
 * A column of views that take a theme together: the theme set here goes to every bound item.
 */
public abstract class ConfigurableView extends LinearLayout implements Themeable {
    public ArrayList<Themeable> items = new ArrayList<>();
    /**
     * Starts as a new Theme, so getTheme returns an object before the first setTheme.
     */
    public Theme theme = new Theme();

    public ConfigurableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void bindThemeables(Themeable[] themeables) {
        // Items bound after a setTheme get no theme until the next setTheme call. The same item
        // bound twice stays in the list twice and is themed twice.
        Collections.addAll(items, themeables);
    }

    public final void addThemeables(Themeable... themeables) {
        bindThemeables(themeables);
    }

    @Override
    public Theme getTheme() {
        return theme;
    }

    @Override
    public void setTheme(Theme theme) {
        this.theme = theme;
        for (Themeable item : items) item.setTheme(theme);
    }
}
