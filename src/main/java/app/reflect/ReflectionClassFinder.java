/*
 * Looks up classes by identifier through a given class loader and wraps each class it finds in a
 * lookup result. A class identifier is turned into a binary name the loader accepts, the class is
 * loaded, and the resulting ClassFileRef is wrapped.
 */
package app.reflect;

import app.util.InteropUtils;
import kotlin.jvm.internal.Intrinsics;

import binary.BinaryClassFinder;
import binary.ClassLookupResult;

import cache.ResourceCache;

import metadata.MetadataVersion;

import names.ClassIdentifier;

import reflection.ClassFileRefFactory;

import text.StringUtils;

public final class ReflectionClassFinder implements BinaryClassFinder {
    public final ClassLoader classLoader;
    public final ResourceCache cache;

    public ReflectionClassFinder(ClassLoader classLoader) {
        this.classLoader = classLoader;
        this.cache = new ResourceCache();
    }

    /**
     * Returns null when the loader cannot load the class or when the factory yields no reference.
     */
    public final ClassLookupResult findClass(ClassIdentifier classId, MetadataVersion jvmMetadataVersion) {
        Intrinsics.checkNotNullParameter(classId, "classId");
        Intrinsics.checkNotNullParameter(jvmMetadataVersion, "jvmMetadataVersion");
        // Nested class names use '$' in binary names, so a relative name "Outer.Inner" becomes
        // "Outer$Inner".
        String relativeName = StringUtils.replace(classId.getRelativeName().asString(), '.', '$');
        // The root package adds no prefix; package "com.x" with that relative name gives
        // "com.x.Outer$Inner".
        String fqn = !classId.getPackageName().isRoot() ? classId.getPackageName() + "." + relativeName : relativeName;
        Class loadedClass = InteropUtils.loadClassOrNull(this.classLoader, fqn);
        if (loadedClass != null) {
            ClassFileRef ref = ClassFileRefFactory.create(loadedClass);
            return ref == null ? null : new ClassLookupResult(ref);
        }
        return null;
    }
}
