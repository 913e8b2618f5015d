/*
 * Mutable pair of float x and y coordinates with no behavior.
 */
package app.button;

public final class Offset {

  public float x;

  public float y;
}
