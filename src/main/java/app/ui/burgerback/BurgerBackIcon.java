/*
 * Holds the three lines that make one frame of the burger/back icon, with value equality, a hash
 * and a string built from those lines in order, so two icons with equal lines compare equal.
 */
package app.ui.burgerback;

import kotlin.jvm.internal.Intrinsics;

import app.geometry.Line;

public final class BurgerBackIcon {
    public final Line line1;
    public final Line line2;
    public final Line line3;

    public BurgerBackIcon(Line line, Line line2, Line line3) {
        this.line1 = line;
        this.line2 = line2;
        this.line3 = line3;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BurgerBackIcon)) {
            return false;
        }
        BurgerBackIcon burgerBackIcon = (BurgerBackIcon) obj;
        return Intrinsics.areEqual(this.line1, burgerBackIcon.line1) && Intrinsics.areEqual(this.line2, burgerBackIcon.line2) && Intrinsics.areEqual(this.line3, burgerBackIcon.line3);
    }

    @Override
    public final int hashCode() {
        // Combines the three line hashes in line order with multiplier 31, matching the fields
        // equals compares.
        return this.line3.hashCode() + ((this.line2.hashCode() + (this.line1.hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "BurgerBackIcon(line1=" + this.line1 + ", line2=" + this.line2 + ", line3=" + this.line3 + ")";
    }
}
