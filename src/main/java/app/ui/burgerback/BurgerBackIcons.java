package app.ui.burgerback;

import android.graphics.PointF;

import app.geometry.Line;

public abstract class BurgerBackIcons {
    /**
     * All three lines start at the arrow tip (0.226, 0.5). The first and last end at the top and
     * bottom, and the shaft runs to x 0.774.
     */
    public static final BurgerBackIcon backIcon = new BurgerBackIcon(new Line(new PointF(0.226f, 0.5f), new PointF(0.5f, 0.226f)), new Line(new PointF(0.226f, 0.5f), new PointF(0.774f, 0.5f)), new Line(new PointF(0.226f, 0.5f), new PointF(0.5f, 0.774f)));
    public static final BurgerBackIcon menuIcon;

    static {
        // Three bars 0.208 apart, spanning x 0.165 to 0.835 and centred on 0.5. Top, middle and
        // bottom bars morph into the arrow's upper arm, shaft and lower arm.
        PointF pointF = new PointF(0.165f, 0.292f);
        PointF pointF2 = new PointF(0.835f, 0.292f);
        PointF pointF3 = new PointF(0.165f, 0.5f);
        PointF pointF4 = new PointF(0.835f, 0.5f);
        PointF pointF5 = new PointF(0.165f, 0.708f);
        PointF pointF6 = new PointF(0.835f, 0.708f);
        menuIcon = new BurgerBackIcon(new Line(pointF, pointF2), new Line(pointF3, pointF4), new Line(pointF5, pointF6));
    }
}
