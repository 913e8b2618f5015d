/*
 * Holds the context and a theme that starts as a new Theme. BaseThemeView reads the field directly
 * but writes through setTheme, so a subclass override of setTheme sees each change made through
 * the view.
 */
package app.view;

import android.content.Context;

import app.theme.Theme;

/**
 * State of a custom view: its context and theme, plus what subclasses add. The theme is assigned
 * directly here, as subclasses that override setTheme are not built yet.
 */
public class ViewParams {
    public final Context context;
    public Theme theme = new Theme();

    public ViewParams(Context context) {
        this.context = context;
    }

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }
}
