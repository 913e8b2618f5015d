// Kept out of the build (pom.xml): ActionTask's index 3 (kotlin-reflect: the Java type of a supertype)
// and its default (a library stream decoder), moved here whole; nothing in the app reaches them. Index 0
// is here too: nothing constructs ActionTask, and app.datastore.FinishedGameSave, the callback it saves a
// finished game with, exists nowhere (GameScreen.kt saves and shows the leaderboard itself).
package app.game;

import app.datastore.FinishedGameSave;

import com.google.android.gms.internal.ads.i21;
import com.google.android.gms.internal.ads.ix;

import app.arrays.ArrayUtils;

import app.config.ConfigHolder;

import app.reflection.ClassRef;
import app.reflection.JavaClassWrapper;
import app.reflection.ReflectionHelper;

import app.serialization.Decoder;
import app.serialization.Registry;
import app.serialization.StreamDecoder;

import app.settings.ClassDescriptor;
import app.settings.Classifier;

import app.types.Reference;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;

final class ActionTaskLibrary {
    /**
     * Dispatches on i: case 3 returns a Java reflection Type for a supertype, and every other
     * value decodes a byte stream. The fields obj, obj2 and obj3 take different roles in each
     * case.
     */
    public final Object invoke() {
        Type invoke;
        switch (i) {
            case 3:
                // Finds the Java type of the given supertype among the superclass and interfaces
                Reference reference = (Reference) obj3;
                // obj3 must be a Reference here; any other object fails with a ClassCastException
                // before any lookup.
                Classifier declarationDescriptor = reference.getTypeConstructor().getDeclarationDescriptor();
                // Only class supertypes can be resolved; anything else throws.
                if (!(declarationDescriptor instanceof ClassDescriptor)) {
                    throw new i21("Supertype not a class: " + declarationDescriptor, 3);
                }
                Class javaClass = ReflectionHelper.toJavaClass((ClassDescriptor) declarationDescriptor);
                if (javaClass != null) {
                    // obj holds the subtype being inspected, as a wrapped Class, while obj2
                    // appears only in the error messages.
                    JavaClassWrapper javaClassWrapper = (JavaClassWrapper) obj;
                    // Example: for a class declared as class A : B<String>(), Runnable, the
                    // supertype B equals the superclass and B<String> is returned; for Runnable
                    // the interface branch below runs.
                    if (Preconditions.areEqual(javaClassWrapper.jClass.getSuperclass(), javaClass)) {
                        // The generic form keeps the supertype's type arguments.
                        invoke = javaClassWrapper.jClass.getGenericSuperclass();
                        Preconditions.checkNotNullExpressionValue(invoke, "{\n                      …ass\n                    }");
                    } else {
                        Class[] interfaces = javaClassWrapper.jClass.getInterfaces();
                        Preconditions.checkNotNullExpressionValue(interfaces, "jClass.interfaces");
                        // getInterfaces and getGenericInterfaces list interfaces in the same
                        // declaration order, so this raw index selects the matching generic entry.
                        int indexOf = ArrayUtils.indexOf(javaClass, interfaces);
                        // Only direct superclasses and direct interfaces can match, so a supertype
                        // inherited through another class or interface gets a negative index and
                        // throws the No superclass error.
                        if (indexOf >= 0) {
                            invoke = javaClassWrapper.jClass.getGenericInterfaces()[indexOf];
                            Preconditions.checkNotNullExpressionValue(invoke, "{\n                      …ex]\n                    }");
                        } else {
                            throw new i21("No superclass of " + (ClassRef) obj2 + " in Java reflection for " + declarationDescriptor, 3);
                        }
                    }
                    // Both branches return the generic form: a plain Class when the supertype has
                    // no type arguments, or a ParameterizedType when it has them.
                    return invoke;
                }
                // Reached when no Java class could be found for the descriptor.
                throw new i21("Unsupported superclass of " + (ClassRef) obj2 + ": " + declarationDescriptor, 3);
            // Every cast here is checked only at run time: obj3 must be a StreamDecoder that is
            // also a Decoder, obj2 a ByteArrayInputStream and obj a ConfigHolder, and the registry
            // is read again from the configuration on each call.
            default:
                // target is the decoder, argument the byte stream, callback the holder whose configuration
                // supplies the registry.
                return ((Decoder) ((StreamDecoder) obj3)).decode((ByteArrayInputStream) obj2, (Registry) ((ix) ((ConfigHolder) obj).configuration.moduleSource).p);
        }
    }

    final Object index0() {
        switch (i) {
            case 0:
                runAction();
                return Unit.INSTANCE;
            case 0:
                ((GameScreen) obj3).saveFinishedGame(new FinishedGameSave((ScoringMode) obj2, (GameScreen) obj3, (Function0) obj, 1));
                return;
        }
    }
}
