/*
 * Base for drawers: subclasses implement draw, which BaseThemeView calls from onDraw with the
 * view's canvas.
 */
package app.view;

import android.graphics.Canvas;

/**
 * Draws a custom view's params into its bounds.
 */
public abstract class ElementRenderer {
    public ElementRenderer(Object owner) {
    }

    public abstract void draw(Canvas canvas);
}
