/*
 * Both holders are created with this object and never replaced; only their fields change.
 */
package sizing;

/**
 * The card sizes of both orientations, as the layout settings edit them.
 */
public final class SizeSettings {
    public final OrientationSize landscape = new OrientationSize();

    public final OrientationSize portrait = new OrientationSize();
}
