/*
 * Returns the context's LayoutInflater through LayoutInflater.from. The constructor is private, so
 * no instance is ever made.
 */
package app.view;

import android.content.Context;
import android.view.LayoutInflater;

/**
 * View helpers.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static LayoutInflater getLayoutInflater(Context context) {
        return LayoutInflater.from(context);
    }
}
