/*
 * Casts both arguments to Shape, so comparing anything else throws ClassCastException. Shapes of
 * equal type compare as 0, and a stable sort such as List.sort keeps their existing order.
 */
package sorting;

import java.util.Comparator;

import app.shape.Shape;

/**
 * Paint order of the board shapes: by their type, lowest first, so higher types cover lower ones.
 */
public final class ShapeTypeComparator implements Comparator<Object> {
    public final int kind;

    public ShapeTypeComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object a, Object b) {
        return Integer.compare(((Shape) a).type, ((Shape) b).type);
    }
}
