/*
 * A type argument: variance, type, star flag, and refinement.
 */
package app.types;

import app.types2.TypeRefiner;

public interface TypeProjection {
    TypeProjection refine(TypeRefiner typeRefiner);

    Variance getVariance();

    Reference getType();

    boolean isStarProjection();
}
