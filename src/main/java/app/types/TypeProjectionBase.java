/*
 * Gives every subclass value equality, hashing and text built only from isStarProjection,
 * getVariance and getType. equals accepts any TypeProjection, not only subclasses of this base.
 */
package app.types;

public abstract class TypeProjectionBase implements TypeProjection {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (!(obj instanceof TypeProjection)) {
            return false;
        } else {
            TypeProjection typeProjection = (TypeProjection) obj;
            if (isStarProjection() != typeProjection.isStarProjection()) {
                return false;
            }
            if (getVariance() != typeProjection.getVariance()) {
                return false;
            }
            Reference type = getType();
            Reference type2 = typeProjection.getType();
            if (!type.equals(type2)) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // The variance hash is multiplied by 31, then fixed amounts are added in place of the
        // type's hash: 19 for error types and 17 for stars. So every error-typed projection with
        // the same variance hashes alike.
        int hashCode = getVariance().hashCode() * 31;
        if (TypeUtils.isErrorType(getType())) {
            hashCode += 19;
        } else if (isStarProjection()) {
            hashCode += 17;
        } else {
            hashCode += getType().hashCode();
        }
        return hashCode;
    }

    @Override
    public final String toString() {
        if (isStarProjection()) {
            return "*";
        }
        // An invariant projection prints as its type alone. Others print the variance's text, a
        // space, then the type.
        if (getVariance() == Variance.INVARIANT) {
            return getType().toString();
        }
        return getVariance() + " " + getType();
    }
}
