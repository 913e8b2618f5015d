/*
 * An immutable segment held as two PointF endpoints. Each transform applies the same PointMath
 * operation to start and to end separately and builds a new Line from the two results, so this
 * instance's fields are never reassigned. Equality and hashing compare both endpoints by value,
 * with start and end kept distinct, so a reversed segment is a different Line.
 */
package app.geometry;

import android.graphics.PointF;
import android.util.SizeF;

import pointmath.PointMath;

import kotlin.jvm.internal.Intrinsics;

public final class Line {
    public final PointF end;
    public final PointF start;

    public Line(final PointF start, final PointF end) {
        this.start = start;
        this.end = end;
    }

    /**
     * Pairs this.start with other.start and this.end with other.end, passing the same fraction to
     * PointMath.lerp for each pair.
     */
    public final Line lerp(Line other, float fraction) {
        Intrinsics.checkNotNullParameter(other, "other");
        return new Line(PointMath.lerp(fraction, this.start, other.start), PointMath.lerp(fraction, this.end, other.end));
    }

    /**
     * Both ends are scaled by the same factor about the one origin, so the segment keeps its
     * direction relative to that origin.
     */
    public final Line scaleFrom(float factor, PointF origin) {
        return new Line(PointMath.scale(factor, this.start, origin), PointMath.scale(factor, this.end, origin));
    }

    /**
     * Both ends are turned by the angle (radians) about the same origin.
     */
    public final Line rotate(float angle, PointF origin) {
        return new Line(PointMath.rotate(angle, this.start, origin), PointMath.rotate(angle, this.end, origin));
    }

    /**
     * Each endpoint goes through PointMath.fit on its own with the same origin and size.
     */
    public final Line fitInside(PointF origin, SizeF size) {
        return new Line(PointMath.fit(this.start, origin, size), PointMath.fit(this.end, origin, size));
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null or non-Line argument fails the instanceof test and falls through to false.
        if (other instanceof Line) {
            Line line = (Line) other;
            if (!Intrinsics.areEqual(this.start, line.start)) {
                return false;
            }
            if (Intrinsics.areEqual(this.end, line.end)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Mixes both endpoints with the multiplier 31 on start, so equal Lines, which need both
        // endpoints equal, give equal hashes.
        return this.end.hashCode() + this.start.hashCode() * 31;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Line(start=");
        sb.append(this.start);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(')');
        return sb.toString();
    }
}
