// Kept out of the build (pom.xml): the library branches of ActionDispatcher (DataStore, lifecycle,
// sqlite and kotlin-reflect copies that nothing in the app reaches), moved here whole.
package app.datastore;

import android.content.Context;
import card.animation.BoardAnimator;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.lifecycle.r0_2;

import com.google.android.gms.internal.ads.gl;

import annotations.AnnotationTargets;
import annotations.ArgumentNames;
import annotations.RetentionDescriptor;
import annotations.TargetDescriptor;
import app.types.Reference;
import app.types.SimpleType;
import app.types.TypeProjection;
import app.types.TypeProjectionImpl;
import app.types.Variance;
import base.Scope;
import binary.BinaryClass;
import builders.GrowableList;
import builtins.BuiltInNames;
import builtins.BuiltIns;
import builtins.CapabilityKeys;
import builtins.PrimitiveKind;
import collections.EmptyMap;
import collections.IterableSizes;
import components.JavaComponents;
import constants.ConstantValue;
import constants.EnumConstant;
import constants.LiteralTypeConstructor;
import descriptors.ModuleInfo;
import descriptors.ScopeHolder;
import deserialized.DeserializedScope;


import extensions.SetExtensions;
import extensions.StringExtensions;
import flows.Flow;
import internals.ClassReference;
import internals.ReflectionFactory;
import javaelements.ArrayArgument;
import javaelements.EnumArgument;
import javaelements.JavaArgument;
import javaimpl.ReflectArrayArgument;
import javaimpl.ReflectEnumArgument;
import javapackages.JavaPackage;
import javapackages.PackageScopeProvider;
import jvm.JvmBuiltinsConfig;
import jvm.JvmBuiltinsHolder;
import lists.ListUtils;
import mapping.ClassLookup;
import mapping.RetentionKind;
import modules.PackageView;
import names.ClassKey;
import names.Dispatcher;
import names.QualifiedName;
import nullability.AnnotationSettings;
import nullability.ReportLevel;
import properties.ObservableProperty;
import app.billing.ProductPurchaseState;
import reflectapi.ClassInfo;
import reflection.PropertyAccessor0;
import reflection.PropertyAccessor1;
import reflection.PropertyAccessor2;
import reflection.PropertyRef0;
import reflection.PropertyRef1;
import reflection.PropertyRef2;
import reflection.ReflectedMember;
import reflection.ReflectionSupport;
import reflection.TypeParameterRef;
import reflection.TypeRef;
import rendering.OptionProperty;
import rendering.RenderOptions;
import rendering.Renderer;
import scopes.MemberScope;
import sqlite.LazyOpenHelper;
import sqlite.OpenHelper;
import sqliteapi.DatabaseCallback;
import support.Delegate;
import support.TaggedCallback;
import typeutil.TypeUtils;
import viewmodels.ModelProvider;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** ActionDispatcher's library branches, kept out of the build. */
final class ActionDispatcherLibrary {
    /**
     * Input for whichever branch runs. Each kind casts it to its own type, so an object of the
     * wrong type for the current kind fails with ClassCastException at the cast.
     */
    Object arg;
    /**
     * Selects the branch in invokeLibrary, getSupertypesImpl and getAnnotationArguments. All three
     * read it again on every call, so changing it between calls changes what the next call does.
     */
    int kind;

    /**
     * Only kind 17 has its own branch here. Every other kind reaching this method treats arg as a
     * LiteralTypeConstructor, which is how invoke's default case ends up here.
     */
    public final List getSupertypesImpl() {
        // Both fields are read once into locals, so the rest of the call works on the values
        // present at entry.
        int kind = this.kind;
        Object arg = this.arg;

        switch (kind) {
            case 17: {
                // checkNotNullExpressionValue throws if the descriptor reports null bounds, so the
                // loop below never sees null.
                List list = ((TypeParameterRef) arg).descriptor.getUpperBounds();
                Preconditions.checkNotNullExpressionValue(list, "descriptor.upperBounds");

                Iterable iterable = (Iterable) list;
                // Pre-sizes the result. The loop below still adds exactly one TypeRef per upper
                // bound, in the order of the bounds.
                int size = IterableSizes.sizeOrDefault(iterable);

                // The size is only an initial capacity. The list starts empty and grows by one add
                // per bound.
                ArrayList list2 = new ArrayList(size);

                for (Reference reference : (Iterable<Reference>) iterable) {
                    // Each bound is wrapped one-to-one with a null second argument. Example:
                    // bounds [A, B] give [TypeRef(A), TypeRef(B)].
                    TypeRef item = new TypeRef(reference, null);
                    list2.add(item);
                }

                // A new list is built on every call, so callers may change it without affecting
                // the descriptor's bounds.
                return list2;
            }

            default: {
                // The result always starts with Comparable<in T>, where T is the literal's own
                // type. Number can follow, at most once.
                SimpleType[] supertypes = new SimpleType[1];
                // Kinds 24 and 25 never arrive here from invokeLibrary. Any other kind except 17
                // must carry a LiteralTypeConstructor, or this cast throws.
                LiteralTypeConstructor constructor = (LiteralTypeConstructor) arg;

                // Comparable is looked up by name in the literal's module built-ins, and its
                // default type supplies the shape whose argument is replaced.
                SimpleType comparableType = constructor.module.getBuiltIns().getClassByName("Comparable").getDefaultType();
                Preconditions.checkNotNullExpressionValue(comparableType, "builtIns.comparable.defaultType");

                List comparableTypeProjection = ListUtils.listOfOne(
                    new TypeProjectionImpl(
                        constructor.type,
                        Variance.IN_VARIANCE
                    )
                );

                // Replaces Comparable's type argument with the in-projected literal type. For an
                // integer literal this yields Comparable<in thatType>.
                supertypes[0] = TypeUtils.replaceArguments(comparableType, comparableTypeProjection, null, 2);

                // The one-element array is turned into a mutable list so that Number can be
                // appended below.
                ArrayList types2 = ListUtils.mutableListOf(supertypes);

                ModuleInfo builtIns = constructor.module;
                // This rejects a null module before any primitive lookup, so a missing module
                // fails here rather than inside getBuiltIns.
                Preconditions.checkNotNullParameter(builtIns, "<this>");

                // Int, Long, Byte and Short, in this order. Each one is looked up separately, and
                // a missing built-in stops the call through reportNull before anything is
                // returned.
                SimpleType[] primitiveTypes = new SimpleType[4];

                // getBuiltIns is called again for each primitive. Only the module reference is
                // reused.
                BuiltIns builtIns2 = builtIns.getBuiltIns();
                SimpleType builtInSimpleType = builtIns2.getPrimitiveType(PrimitiveKind.INT);
                if (builtInSimpleType == null) {
                    BuiltIns.reportNull(58);
                    throw null;
                }
                primitiveTypes[0] = builtInSimpleType;

                BuiltIns builtIns3 = builtIns.getBuiltIns();
                SimpleType builtInSimpleType2 = builtIns3.getPrimitiveType(PrimitiveKind.LONG);
                if (builtInSimpleType2 == null) {
                    BuiltIns.reportNull(59);
                    throw null;
                }
                primitiveTypes[1] = builtInSimpleType2;

                BuiltIns builtIns4 = builtIns.getBuiltIns();
                SimpleType builtInSimpleType3 = builtIns4.getPrimitiveType(PrimitiveKind.BYTE);
                if (builtInSimpleType3 == null) {
                    BuiltIns.reportNull(56);
                    throw null;
                }
                primitiveTypes[2] = builtInSimpleType3;

                BuiltIns builtIns5 = builtIns.getBuiltIns();
                SimpleType builtInSimpleType4 = builtIns5.getPrimitiveType(PrimitiveKind.SHORT);
                if (builtInSimpleType4 == null) {
                    BuiltIns.reportNull(57);
                    throw null;
                }
                primitiveTypes[3] = builtInSimpleType4;

                // The four primitive types form the candidate list that the loop checks in Int,
                // Long, Byte, Short order.
                Collection collection = (Collection) ListUtils.listOf(primitiveTypes);

                // Number is added once any integer primitive is a possible type
                if (!collection.isEmpty()) {
                    for (Object element : collection) {
                        Reference item = (Reference) element;
                        // Membership depends on how possibleTypes compares Reference values. A
                        // possible type that matches none of the four adds nothing, and the result
                        // stays [Comparable<in T>].
                        if (constructor.possibleTypes.contains(item)) {
                            SimpleType numberType = builtIns.getBuiltIns().getClassByName("Number").getDefaultType();

                            // The null check comes after the lookup, so a missing Number class
                            // stops the call through reportNull, the same way a missing primitive
                            // does.
                            if (numberType == null) {
                                BuiltIns.reportNull(55);
                                throw null;
                            }

                            types2.add(numberType);
                            // The break keeps Number from being added more than once. Example:
                            // possible types {Int, Long} give [Comparable<in T>, Number], not two
                            // Number entries.
                            break;
                        }
                    }
                }

                // The list has one or two elements, with Comparable always first.
                return types2;
            }
        }
    }
    /** The library kinds of ActionDispatcher.invoke: 0 to 4 and 11 to 28. */
    final Object invokeLibrary() throws Throwable {
        // Kinds 0 to 4 and 11 to 28 have their own cases. Any other kind goes to getSupertypesImpl
        // through default.
        switch (kind) {
                case 0: {
                    // The producer is called on every invocation. Each call registers its absolute
                    // path, so a second call for the same file fails, even from the same store.
                    File file = (File) ((DataStoreImpl) arg).fileProducer.invoke();
                    // The absolute path is the registry key, so a relative and an absolute File
                    // naming the same location count as one file. Example: "data.pb" resolved
                    // against working directory /w gives the key "/w/data.pb".
                    String key = file.getAbsolutePath();

                    // only one store may be active per file
                    synchronized (DataStoreImpl.activeFilesLock) {
                        // The check and the add happen under the same lock. Two stores opening the
                        // same path at once cannot both pass the contains test.
                        Set set = DataStoreImpl.activeFiles;

                        if (set.contains(key)) {
                            String message = "There are multiple DataStores active for the same file: " +
                                file +
                                ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";

                            throw new IllegalStateException(message);
                        }

                        Preconditions.checkNotNullExpressionValue(key, "it");
                        // The path stays in activeFiles after this call. Nothing in this method
                        // removes it.
                        set.add(key);
                    }

                    // The caller receives the File that was just registered, not a copy rebuilt
                    // from the key.
                    return file;
                }

                case 1: {
                    // checkNotNullParameter throws on a null owner before the provider is built.
                    r0_2 owner = (r0_2) arg;
                    Preconditions.checkNotNullParameter(owner, "<this>");

                    gl defaultCreationExtras = new gl(1);

                    String key = "androidx.lifecycle.internal.SavedStateHandlesVM";
                    // The key is a constant string, so every call for a given owner asks the
                    // provider for the same key and the same class.
                    return (androidx.lifecycle.l0_2) new ModelProvider(owner, defaultCreationExtras)
                            .get(androidx.lifecycle.l0_2.class, key);
                }

                case 2: {
                    Delegate delegate = (Delegate) arg;
                    // Nothing is cached here. Every invocation of kind 2 calls create again.
                    return delegate.create();
                }

                case 3: {
                    LazyOpenHelper lazyHelper = (LazyOpenHelper) arg;
                    String name;

                    // A null name is passed on unchanged, and so is a name whose store does not
                    // use the no-backup directory. Only a named store with useNoBackupDirectory is
                    // moved to an absolute path under getNoBackupFilesDir().
                    if (lazyHelper.name == null || !lazyHelper.useNoBackupDirectory) {
                        // The name is used exactly as stored, possibly null, and no directory is
                        // added to it.
                        name = lazyHelper.name;

                    } else {
                        Context context = lazyHelper.context;
                        Preconditions.checkNotNullParameter(context, "context");

                        // getNoBackupFilesDir is the Android context's directory for files that
                        // are left out of automatic backup.
                        File base = context.getNoBackupFilesDir();
                        Preconditions.checkNotNullExpressionValue(base, "context.noBackupFilesDir");

                        // The stored name is resolved as a child of that directory. Example: name
                        // "app.db" gives <noBackupDir>/app.db as the path passed to the helper.
                        File file = new File(base, lazyHelper.name);

                        name = file.getAbsolutePath();
                    }

                    Context context2 = lazyHelper.context;

                    TaggedCallback callback = new TaggedCallback(7, null);
                    DatabaseCallback options = lazyHelper.callback;
                    boolean configFlag = lazyHelper.configFlag;

                    // The helper gets the possibly rewritten name together with the context,
                    // callback, options and flag that lazyHelper stores.
                    SQLiteOpenHelper openHelper = new OpenHelper(
                        context2,
                        name,
                        callback,
                        options,
                        configFlag
                    );

                    // Applied before the helper is returned, so callers never see it with the
                    // default logging mode.
                    openHelper.setWriteAheadLoggingEnabled(lazyHelper.writeAheadLoggingEnabled);
                    // Each invocation builds a new helper. Two calls on the same LazyOpenHelper
                    // give two separate OpenHelper objects.
                    return openHelper;
                }

                case 4:
                    // One slot per flow, all null when created. Example: three flows give a
                    // ProductPurchaseState array of length 3.
                    return new ProductPurchaseState[((Flow[]) arg).length];

                case 11:
                    // The iterator walks the array elements through Helpers.arrayIterator, without
                    // copying them into a list.
                    return Helpers.arrayIterator((Object[]) arg);

                case 12:
                    // A new iterator is requested from the Iterable on every invocation.
                    return ((Iterable) arg).iterator();

                case 13: {
                    ReflectedMember member = (ReflectedMember) arg;
                    // The result comes from the member's descriptor, not from the member itself.
                    return ReflectionSupport.create(member.getDescriptor());
                }

                case 14: {
                    PropertyRef0 property0 = (PropertyRef0) arg;
                    // Kinds 14 to 16 each wrap a property reference in the accessor class that
                    // matches its number, 0, 1 or 2.
                    return new PropertyAccessor0(property0);
                }

                case 15: {
                    PropertyRef1 property1 = (PropertyRef1) arg;
                    return new PropertyAccessor1(property1);
                }

                case 16: {
                    PropertyRef2 property2 = (PropertyRef2) arg;
                    return new PropertyAccessor2(property2);
                }

                case 17:
                    // Kind 17 takes the upper-bound branch of getSupertypesImpl, where arg must be
                    // a TypeParameterRef.
                    return getSupertypesImpl();

                // Hashes the map by content. Array values hash by their elements, so two maps
                // holding equal arrays get equal codes. Summing over the entries makes the result
                // independent of iteration order.
                case 18: {
                    // Keys are cast to String, so a map with any other key type throws
                    // ClassCastException inside the loop. A null key or value throws
                    // NullPointerException when it is hashed.
                    Map map = (Map) arg;
                    // An empty map yields 0. Overflow wraps silently under Java int arithmetic,
                    // and because addition commutes the result still does not depend on entry
                    // order.
                    int currentHashCode = 0;

                    // content-based hash of every key/value pair, arrays included
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String key = (String) entry.getKey();
                        Object value = entry.getValue();

                        // Multiplication binds before XOR, so each entry contributes valueHash ^
                        // (keyHash * 127). Example: key "a" (hash 97) with an int value 5 gives 5
                        // ^ 12319 = 12314.
                        currentHashCode += (value instanceof boolean[] ? Arrays.hashCode((boolean[]) value)
                                : value instanceof char[] ? Arrays.hashCode((char[]) value)
                                : value instanceof byte[] ? Arrays.hashCode((byte[]) value)
                                : value instanceof short[] ? Arrays.hashCode((short[]) value)
                                : value instanceof int[] ? Arrays.hashCode((int[]) value)
                                : value instanceof float[] ? Arrays.hashCode((float[]) value)
                                : value instanceof long[] ? Arrays.hashCode((long[]) value)
                                : value instanceof double[] ? Arrays.hashCode((double[]) value)
                                : value instanceof Object[] ? Arrays.hashCode((Object[]) value) : value.hashCode())
                                ^ key.hashCode() * 127;
                    }

                    // The result is boxed as an Integer because the method returns Object.
                    return currentHashCode;
                }

                case 19: {
                    ModuleInfo module = (ModuleInfo) arg;
                    // The package view is read through a capability key. If the lookup yields
                    // null, the memberScope access throws NullPointerException.
                    return ((PackageView) module.getCapability(CapabilityKeys.packageViewKey)).memberScope;
                }

                case 20: {
                    JvmBuiltinsHolder builtIns = (JvmBuiltinsHolder) arg;
                    ClickHandler provider = builtIns.configProvider;

                    // The provider can be used only once. After a successful call it is cleared,
                    // so a second invocation on the same holder ends in this AssertionError.
                    if (provider == null) {
                        throw new AssertionError("JvmBuiltins instance has not been initialized properly");
                    } else {
                        // The provider's result is cast to JvmBuiltinsConfig, so a provider that
                        // returns anything else throws ClassCastException before the field is
                        // cleared.
                        JvmBuiltinsConfig jvmBuiltIns = (JvmBuiltinsConfig) provider.invoke();
                        // Cleared only after the provider has returned. If the provider throws,
                        // the field keeps its value and a later call can try again.
                        builtIns.configProvider = null;
                        return jvmBuiltIns;
                    }
                }

                case 21: {
                    ScopeHolder contextHolder2 = (ScopeHolder) arg;

                    // The scope comes from the holder's storage through its own key, so the
                    // storage decides whether a value is computed again or reused.
                    return (MemberScope) contextHolder2.storage.compute(contextHolder2.key);
                }

                case 22: {
                    ClassLookup container = (ClassLookup) arg;
                    // If findClass yields null for the classId, the getDefaultType call throws
                    // NullPointerException.
                    return container.module.findClass(container.classId).getDefaultType();
                }

                case 23: {
                    AnnotationSettings settings = (AnnotationSettings) arg;
                    // Entries are added in this order: the global level's description, then the
                    // optional "under-migration:" entry, then one "@key:level" entry per user
                    // setting. Example: key a.B with description X gives "@a.B:X".
                    GrowableList builder = new GrowableList();

                    // The global level always comes first, so the array is never empty.
                    builder.add(
                        settings.globalLevel.description
                    );

                    ReportLevel underMigrationLevel = settings.migrationLevel;
                    if (underMigrationLevel != null) {
                        // The migration entry is skipped when no migration level is set. Example:
                        // a level with description Y gives "under-migration:Y".
                        builder.add("under-migration:" + underMigrationLevel.description);
                    }

                    // User entries follow the userLevels map's own iteration order, so the same
                    // settings can give a different order if the map does not keep one.
                    for (Map.Entry entry : (Set<Map.Entry>) settings.userLevels.entrySet()) {
                        builder.add("@" + entry.getKey() + ":" + ((ReportLevel) entry.getValue()).description);
                    }

                    // ListUtils.build finalizes the builder, and the result is copied into a
                    // String array of exactly the needed length.
                    String[] array = (String[]) ListUtils.build(builder).toArray(new String[0]);
                    return array;
                }

                // Kind 24 yields the retention argument and kind 25 the target argument. Each
                // result is either an empty map or a map with one entry.
                case 24:
                    // Both cases call the same method, which reads kind again to choose between
                    // retention and target.
                    return getAnnotationArguments();

                case 25:
                    return getAnnotationArguments();

                case 26: {
                    PackageScopeProvider container = (PackageScopeProvider) arg;

                    // The first lazy property of JavaPackage resolves classesByName. It must give
                    // a Map, or the cast below throws.
                    Object value = TypeUtils.getLazyValue(
                        container.fragment.classesByName,
                        JavaPackage.PROPERTIES[0]
                    );

                    // Only the map's values are used. Keys do not affect the result, and the order
                    // follows the map's iteration.
                    Iterable classDataList = (Iterable) ((Map) value).values();

                    ArrayList classDescriptors = new ArrayList();

                    // Classes for which the deserializer returns null are skipped. The array can
                    // therefore be shorter than the number of entries in classesByName.
                    for (BinaryClass classProto : (Iterable<BinaryClass>) classDataList) {
                        // The deserializer is taken from the context's JavaComponents on every
                        // iteration, and each class is deserialized against the same fragment.
                        DeserializedScope descriptor = ((JavaComponents) container.context.components).deserializer
                                .createScope(container.fragment, classProto);

                        if (descriptor != null) {
                            classDescriptors.add(descriptor);
                        }
                    }

                    // The scopes are copied into a MemberScope array in the order of the classes
                    // that were kept.
                    return (MemberScope[]) TypeUtils.toReadOnly(classDescriptors).toArray(new MemberScope[0]);
                }

                // Builds a renderer over a locked copy of the options. The source renderer's
                // options are read but never written.
                case 27: {
                    Renderer renderer = (Renderer) arg;
                    // The source options are only read, through reflection below.
                    RenderOptions types = renderer.options;

                    // copy every delegated option into a fresh options object, then lock it
                    RenderOptions typesCopy = new RenderOptions();

                    // getDeclaredFields returns only fields declared in RenderOptions itself, so
                    // inherited fields are never copied.
                    Field[] fields = RenderOptions.class.getDeclaredFields();
                    Preconditions.checkNotNullExpressionValue(fields, "this::class.java.declaredFields");

                    for (Field field : fields) {

                        // 8 is Modifier.STATIC. Static fields are shared by the class and are not
                        // per-instance options, so they are not copied.
                        boolean isStatic = (field.getModifiers() & 8) != 0;
                        if (isStatic) continue;

                        // setAccessible lets get and set reach non-public fields, which would
                        // otherwise throw IllegalAccessException.
                        field.setAccessible(true);
                        // The value is read from the source options, not from the copy.
                        Object value = field.get(types);

                        ObservableProperty backingField = null;

                        if (value instanceof ObservableProperty) {
                            backingField = (ObservableProperty) value;
                        }

                        // Only fields holding an ObservableProperty are copied. All other instance
                        // fields keep whatever value the new RenderOptions instance starts with.
                        if (backingField == null) continue;

                        String name = field.getName();
                        Preconditions.checkNotNullExpressionValue(name, "field.name");

                        StringExtensions.startsWith(name, "is");

                        ClassInfo viewType = ReflectionFactory.INSTANCE.getOrCreateClass(RenderOptions.class);

                        field.getName();

                        StringBuilder stringBuilder = new StringBuilder("get");

                        String memberName = field.getName();
                        Preconditions.checkNotNullExpressionValue(memberName, "field.name");

                        if (memberName.length() > 0) {
                            char upper = Character.toUpperCase(memberName.charAt(0));

                            String substring2 = memberName.substring(1);
                            Preconditions.checkNotNullExpressionValue(substring2, "this as java.lang.String).substring(startIndex)");

                            memberName = upper + substring2;
                        }

                        stringBuilder.append(memberName);
                        ((ClassReference) viewType).describe();

                        boolean isClassInfo = viewType instanceof ClassInfo;

                        // The copy takes each property's initialValue field.
                        Object propertyValue = backingField.initialValue;

                        // The new property holds the value and belongs to typesCopy, so the copy
                        // shares no property objects with the source.
                        OptionProperty locked = new OptionProperty(propertyValue, typesCopy);
                        // This replaces the field's delegate in the copy. Fields not reached by
                        // the loop keep the copy's own constructor values.
                        field.set(typesCopy, locked);
                    }

                    // Adds the function-type marker and the context-parameters marker to the
                    // copy's excluded names. This happens before the copy is marked locked.
                    typesCopy.setExcludedNames(
                        SetExtensions.plus(
                            typesCopy.getExcludedNames(),
                            (Iterable) ListUtils.listOf(new QualifiedName[]{BuiltInNames.functionTypeMarker, BuiltInNames.contextParamsMarker})
                        )
                    );
                    // The lock is set last, after every field has been replaced and the excluded
                    // names have been widened.
                    typesCopy.locked = true;

                    // The new renderer wraps only the locked copy. The source renderer is left
                    // unchanged.
                    Renderer lockableModule = new Renderer(typesCopy);
                    return lockableModule;
                }

                case 28: {
                    TypeProjection projection = (TypeProjection) arg;
                    Reference projectionType = projection.getType();
                    Preconditions.checkNotNullExpressionValue(projectionType, "this@createCapturedIfNeeded.type");
                    // The projection's type is returned unwrapped. A null type throws here before
                    // anything is returned.
                    return projectionType;
                }

                default:
                    // Every kind without its own case ends in getSupertypesImpl, which for any
                    // kind but 17 expects a LiteralTypeConstructor.
                    return getSupertypesImpl();
            }
        }

    /**
     * Returns EmptyMap.INSTANCE when the argument cannot be mapped. Otherwise it returns a map
     * with a single entry: retention for kind 24, target for every other kind.
     */
    public final Map getAnnotationArguments() {
        // Each branch returns this empty map unless it builds a one-entry map.
        Map map = EmptyMap.INSTANCE;
        int kind = this.kind;
        // map2 stays null until a value is mapped, and that null is what selects the empty result.
        Map map2 = null;
        Object arg = this.arg;

        switch (kind) {
            case 24: {
                Map localMap = AnnotationTargets.targetsByName;

                // Only the argument held by the RetentionDescriptor is inspected.
                JavaArgument container = ((RetentionDescriptor) arg).argument;
                EnumArgument enumArgument;

                // A non-enum argument leaves enumArgument null, which later gives the empty map.
                if (container instanceof EnumArgument) {
                    enumArgument = (EnumArgument) container;
                } else {
                    enumArgument = null;
                }

                RetentionKind retention;
                EnumConstant retentionValue;

                // A retention is produced only for an enum argument whose entry name is a key in
                // retentionsByName. An unknown name or a non-enum argument gives the empty map.
                if (enumArgument != null
                        && (retention = (RetentionKind) AnnotationTargets.retentionsByName.get(
                                Dispatcher.identifier(((ReflectEnumArgument) enumArgument).entry.name()).asString())) != null) {
                    // The constant is keyed by the top-level annotationRetention class and named
                    // after the matched RetentionKind's own name().
                    retentionValue = new EnumConstant(
                        ClassKey.topLevel(BuiltInNames.annotationRetention),
                        Dispatcher.identifier(retention.name())
                    );
                } else {
                    retentionValue = null;
                }

                if (retentionValue != null) {
                    Dispatcher key = ArgumentNames.retention;

                    Scope scope = new Scope(key, retentionValue);
                    // The single entry maps the retention argument name to the built constant.
                    map2 = Helpers.mapOf(scope);
                }

                if (map2 != null) {
                    map = map2;
                }

                return map;
            }

            default: {
                // Every kind other than 24 reads a TargetDescriptor, so kind 25 and any other kind
                // land here.
                JavaArgument container = ((TargetDescriptor) arg).argument;
                List javaNames;
                ConstantValue fqName;

                // An array argument maps all of its elements, and a single enum argument is
                // wrapped in a one-element list first. Any other argument type gives the empty
                // map.
                if (container instanceof ArrayArgument) {
                    Map localMap = AnnotationTargets.targetsByName;
                    javaNames = ((ReflectArrayArgument) (ArrayArgument) container).getElements();
                    // mapTargets may yield null, and that null also leads to the empty map.
                    fqName = AnnotationTargets.mapTargets(javaNames);
                } else if (!(container instanceof EnumArgument)) {
                    fqName = null;
                } else {
                    Map localMap = AnnotationTargets.targetsByName;
                    // The lone enum argument is wrapped so it goes through the same mapTargets
                    // call as the array case.
                    javaNames = ListUtils.listOfOne(container);
                    fqName = AnnotationTargets.mapTargets(javaNames);
                }

                if (fqName != null) {
                    Dispatcher key = ArgumentNames.target;

                    Scope scope = new Scope(key, fqName);
                    // The single entry maps the target argument name to the mapped constant value.
                    map2 = Helpers.mapOf(scope);
                }

                if (map2 != null) {
                    map = map2;
                }

                return map;
            }
        }
    }


    /** runAction's kind 7, for a BoardAnimator member the app does not have. */
    final void runLibraryAction() {
        // Kind 7 is the only kind with an effect. Any other kind returns without doing anything.
        switch (kind) {
            case 7:
                ((BoardAnimator) arg).carousel.isSliding = false;
                return;
        }
    }
}
