/*
 * Refers to a loaded Java class as a binary class, together with source information. Equality and
 * hashing depend only on the class, so two references to the same class with different sources are
 * equal.
 */
package app.reflect;

import kotlin.jvm.internal.Intrinsics;

import binary.BinaryClass;

import source.SourceInfo;

import text.StringUtils;

public final class ClassFileRef implements BinaryClass {
    public final Class javaClass;
    public final SourceInfo source;

    public ClassFileRef(Class javaClass, SourceInfo source) {
        this.javaClass = javaClass;
        this.source = source;
    }

    /**
     * Turns the class's binary name into a resource path, so "a.b.Outer$Inner" becomes
     * "a/b/Outer$Inner.class".
     */
    public final String getClassFilePath() {
        return StringUtils.replace(this.javaClass.getName(), '.', '/') + ".class";
    }

    @Override
    public final String toString() {
        return ClassFileRef.class.getName() + ": " + this.javaClass;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof ClassFileRef) {
            return Intrinsics.areEqual(this.javaClass, ((ClassFileRef) other).javaClass);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.javaClass.hashCode();
    }
}
