/*
 * Holds a type as two simple types, the delegate and its abbreviation, and never changes them:
 * every operation returns a new instance. Refinement runs both parts through the given refiner,
 * and nullability changes apply to both. Attribute changes and delegate replacement touch only the
 * delegate and keep the abbreviation as it is. refineAsSimple, refineAsType and withNullability
 * forward to refineTypes or replaceNullability.
 */
package app.types;

import app.types2.TypeRefiner;

import kotlin.jvm.internal.Intrinsics;

public final class AbbreviatedType extends FlexibleType {
    
    public final SimpleType abbreviation;
    
    public final SimpleType delegate;

    public AbbreviatedType(SimpleType delegate, SimpleType abbreviation) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");
        Intrinsics.checkNotNullParameter(abbreviation, "abbreviation");
        this.delegate = delegate;
        this.abbreviation = abbreviation;
    }

    @Override
    public final SimpleType getDelegate() {
        return this.delegate;
    }

    @Override
    public final SimpleType refineAsSimple(TypeRefiner kotlinTypeRefiner) {
        return refineTypes(kotlinTypeRefiner);
    }

    @Override
    public final UnwrappedType refineAsType(TypeRefiner kotlinTypeRefiner) {
        return refineTypes(kotlinTypeRefiner);
    }

    @Override
    public final FlexibleType replaceDelegate(SimpleType simpleType) {
        return new AbbreviatedType(simpleType, this.abbreviation);
    }

    @Override
    public final AbbreviatedType replaceNullability(boolean z) {
        return new AbbreviatedType(this.delegate.withNullability(z), this.abbreviation.withNullability(z));
    }

    @Override
    public final AbbreviatedType refineTypes(TypeRefiner kotlinTypeRefiner) {
        Intrinsics.checkNotNullParameter(kotlinTypeRefiner, "kotlinTypeRefiner");
        // The casts expect the refiner to give back a SimpleType for each SimpleType it gets; any
        // other result throws ClassCastException.
        return new AbbreviatedType((SimpleType) kotlinTypeRefiner.refineType(this.delegate), (SimpleType) kotlinTypeRefiner.refineType(this.abbreviation));
    }

    @Override
    public final SimpleType withAttributes(TypeAttributes newAttributes) {
        Intrinsics.checkNotNullParameter(newAttributes, "newAttributes");
        // Only the delegate takes the new attributes; the abbreviation keeps its own.
        return new AbbreviatedType(this.delegate.withAttributes(newAttributes), this.abbreviation);
    }

    @Override
    public final SimpleType withNullability(boolean nullable) {
        return replaceNullability(nullable);
    }
}
