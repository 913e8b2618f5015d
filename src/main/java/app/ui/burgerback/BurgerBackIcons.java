/*
 * Defines the two end shapes in a unit square: the back icon is an arrow whose three lines all
 * start at (0.226, 0.5), and the menu icon is three horizontal bars running from x 0.165 to 0.835.
 */
package app.ui.burgerback;

import android.graphics.PointF;

import app.geometry.Line;

public abstract class BurgerBackIcons {
    public static final BurgerBackIcon backIcon = new BurgerBackIcon(new Line(new PointF(0.226f, 0.5f), new PointF(0.5f, 0.226f)), new Line(new PointF(0.226f, 0.5f), new PointF(0.774f, 0.5f)), new Line(new PointF(0.226f, 0.5f), new PointF(0.5f, 0.774f)));
    public static final BurgerBackIcon menuIcon;

    static {
        // The bars sit at y 0.292, 0.5 and 0.708, each 0.208 apart.
        PointF topStart = new PointF(0.165f, 0.292f);
        PointF topEnd = new PointF(0.835f, 0.292f);
        PointF middleStart = new PointF(0.165f, 0.5f);
        PointF middleEnd = new PointF(0.835f, 0.5f);
        PointF bottomStart = new PointF(0.165f, 0.708f);
        PointF bottomEnd = new PointF(0.835f, 0.708f);
        menuIcon = new BurgerBackIcon(new Line(topStart, topEnd), new Line(middleStart, middleEnd), new Line(bottomStart, bottomEnd));
    }
}
