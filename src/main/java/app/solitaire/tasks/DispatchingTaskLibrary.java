// Kept out of the build (pom.xml): DispatchingTask's library kinds moved here whole (DataStore file name 0,
// WorkManager constraint listener 1, analytics kind 2, kotlin-reflect 10-26, buildList and resolveType);
// nothing in the app reaches them. Kind 7 is here too: nothing constructs it and its event.GameEvent /
// GameScreen.handleEvent exist nowhere (what the event is cannot be told from the code).
package app.solitaire.tasks;

import android.content.Context;
import com.google.android.gms.internal.ads.i21;
import com.google.android.gms.internal.ads.ix;
import e2.k0_2;
import ed.l_2;
import event.GameEvent;
import app.settings.a0_2;
import app.settings.b0_2;
import ha.m_2;
import ha.r_2;
import ib.n_2;
import java.io.File;
import qa.x_2;
import app.types.b1_2;
import app.types.c0_2;
import app.types.e0_2;
import app.types.m1_2;
import app.types.z_2;
import app.solitaire.tasks.c_2;
import wa.s_2;
import wa.v_2;
import wa.w_2;
import yb.q0_2;
import yb.t_2;
import za.g0_2;
import za.i0_2;
import za.o1_2;
import za.p1_2;
import za.q1_2;
import za.z1;

final class DispatchingTaskLibrary {
    /**
     * Reads index, primary and secondary into locals once and dispatches on index: cases 11, 23,
     * 24 and 25 build or fetch lists, and every other index takes the supertype refinement at the
     * bottom. result starts as r_2.w and is the fallback in case 11 and in the default branch.
     */
    public final List buildList() {
        List result = r_2.w;
        int index = this.index;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (index) {
            case 11:
                {
                    // In case 11, primary is the q1_2 whose arguments are rebuilt, and secondary
                    // decides whether each argument gets an o1_2.
                    q1_2 type = (q1_2) primary;
                    List arguments = type.a.I0();
                    // With no type arguments, r_2.w is returned unchanged.
                    if (!arguments.isEmpty()) {
                        ga.e_2 mode = ga.e_2.PUBLICATION;
                        // position is the zero-based index of the current argument and is passed
                        // to each o1_2, so the first argument gets 0 and the second 1.
                        int position = 0;
                        // One parameters object is built before the loop and shared by every
                        // argument provider.
                        ga.d_2 parameters = ea.a_2.u(mode, new p1_2(type, 0));
                        Iterable projections = (Iterable) arguments;
                        pa.a_2 javaTypeProvider = (pa.a_2) secondary;
                        // The capacity from m_2.g0 only presizes the ArrayList; items are still
                        // added one by one below.
                        int capacity = m_2.g0(projections);
                        ArrayList converted = new ArrayList<>(capacity);
                        for (Object item : projections) {
                            // nextPosition is taken before the body, so position holds the current
                            // argument's index for the whole body.
                            int nextPosition = position + 1;
                            // This branch is only reached if the position counter wraps past
                            // Integer.MAX_VALUE.
                            if (position < 0) {
                                k1_2.R();
                                throw null;
                            }
                            // Every argument either adds exactly one entry or throws, so converted
                            // keeps the length and order of the arguments.
                            b1_2 projection = (b1_2) item;
                            // Example: a projection with d() false and b().ordinal() equal to 1
                            // becomes new v_2(IN, argumentType), and one with d() true becomes
                            // v_2.c.
                            v_2 typeProjection;
                            // When d() is true the argument maps to v_2.c, and its type is never
                            // read.
                            if (projection.d()) {
                                typeProjection = v_2.c;
                            } else {
                                Object companion = q1_2.e;
                                z_2 projectedType = projection.c();
                                y8.c_2.q(projectedType, "typeProjection.type");
                                // Argument providers are only created when secondary is non-null.
                                // Otherwise each q1_2 gets null.
                                o1_2 argumentProvider = javaTypeProvider == null ? null : new o1_2(type, position, parameters);
                                // One argumentType is built per argument and is shared by
                                // whichever variance branch runs.
                                q1_2 argumentType = new q1_2(projectedType, argumentProvider);
                                // Ordinal 0 maps to INVARIANT, 1 to IN and 2 to OUT. Any other
                                // ordinal throws q_2.
                                int ordinal = projection.b().ordinal();
                                if (ordinal != 0) {
                                    if (ordinal != 1) {
                                        if (ordinal != 2) {
                                            throw new q_2(0, 0);
                                        }
                                        Object star = v_2.c;
                                        w_2 variance = w_2.OUT;
                                        typeProjection = new v_2(variance, argumentType);
                                    } else {
                                        Object star = v_2.c;
                                        w_2 variance = w_2.IN;
                                        typeProjection = new v_2(variance, argumentType);
                                    }
                                } else {
                                    Object star = v_2.c;
                                    w_2 variance = w_2.INVARIANT;
                                    typeProjection = new v_2(variance, argumentType);
                                }
                            }
                            converted.add(typeProjection);
                            position = nextPosition;
                        }
                        result = converted;
                    }
                    return result;
                }
            case 23:
                {
                    // In case 23 the lookup and its second argument both come from the scope held
                    // in primary, and secondary supplies the key.
                    k0_2 scope = ((qc.k0_2) primary).a;
                    return ((qc.b_2) ((ix) scope.w).e).f((q0_2) secondary, (ac.f_2) scope.x);
                }
            case 24:
                {
                    sc.i_2 classDescriptor = (sc.i_2) primary;
                    // In case 24 the loader is reached through the class descriptor's H, and its j
                    // call gets the descriptor's S and the name from secondary; the result passes
                    // through p_2.Q0 before it is returned.
                    qc.e_2 loader = (qc.b_2) ((ix) classDescriptor.H.w).e;
                    t_2 name = (t_2) secondary;
                    return p_2.Q0((Iterable) loader.j(classDescriptor.S, name));
                }
            case 25:
                {
                    ((uc.e_2) primary).getClass();
                    Iterable types = (Iterable) ((uc.i_2) secondary).d();
                    r2.a_2 checker = vc.i_2.a;
                    y8.c_2.r(null, "<this>");
                    y8.c_2.r(types, "types");
                    int capacity = m_2.g0(types);
                    ArrayList refined = new ArrayList<>(capacity);
                    Iterator iterator = types.iterator();
                    if (iterator.hasNext()) {
                        z_2 type = (z_2) iterator.next();
                        throw null;
                    }
                    return refined;
                }
            default:
                {
                    // When e holds null, r_2.w is used instead. Each supertype is then refined
                    // with secondary through P0.
                    List value = (List) ((vc.k_2) primary).e.getValue();
                    Iterable supertypes = (Iterable) (value != null ? value : result);
                    vc.h_2 refiner = (vc.h_2) secondary;
                    int capacity = m_2.g0(supertypes);
                    ArrayList refined = new ArrayList<>(capacity);
                    // The cast to Iterable<m1_2> is unchecked, so an element of another type fails
                    // only when the loop reads it.
                    for (m1_2 supertype : (Iterable<m1_2>) supertypes) {
                        refined.add(supertype.P0(refiner));
                    }
                    // The refined list keeps the supertypes' order, one entry for each.
                    return refined;
                }
        }
    }

    /**
     * The main dispatcher on index: 1 and 2 run side effects and return unit, 0 builds the
     * preferences file path, 10 resolves one member by JVM signature, and 12 renders annotation
     * text. 13 to 16 and 19 to 22 build or look up single objects. The list and type indexes
     * forward to buildList and resolveType.
     */
    public final Object b() {
        switch (index) {
            case 1:
                runEffect();
                return unit;
            case 2:
                runEffect();
                return unit;
            case 0:
                {
                    // Case 0 needs a Context in primary and a c_2 in secondary whose a is the
                    // store name.
                    Context context = (Context) primary;
                    y8.c_2.q(context, "applicationContext");
                    String name = ((c_2) secondary).a;
                    y8.c_2.r(name, "name");
                    // For a name of "settings", the returned file is
                    // <filesDir>/datastore/settings.preferences_pb.
                    String fileName = y8.c_2.N0(".preferences_pb", name);
                    y8.c_2.r(fileName, "fileName");
                    // The files directory comes from getApplicationContext, so it is the
                    // application's even when primary is an Activity; the File is only built here
                    // and nothing is created on disk.
                    File filesDir = context.getApplicationContext().getFilesDir();
                    String path = y8.c_2.N0(fileName, "datastore/");
                    return new File(filesDir, path);
                }
            case 10:
                {
                    // Case 10 takes the container and the expected signature from the i0_2 in
                    // primary and the member name from secondary.
                    i0_2 function = (i0_2) primary;
                    g0_2 container = function.y;
                    String name = (String) secondary;
                    container.getClass();
                    y8.c_2.r(name, "name");
                    String signature = function.z;
                    y8.c_2.r(signature, "signature");
                    Collection members;
                    // members keeps every candidate looked at and is what the error listing
                    // prints, while matches keeps only those whose computed signature equals
                    // signature.
                    ArrayList matches;
                    // "<init>" selects among container.g()'s constructors. Any other name is
                    // looked up through container.h under that name.
                    if (y8.c_2.g(name, "<init>")) {
                        members = (Collection) p_2.Q0((Iterable) container.g());
                        Iterable candidates = (Iterable) members;
                        matches = new ArrayList<>();
                        for (Object candidate : candidates) {
                            fb.k_2 constructor = (fb.k_2) candidate;
                            String jvmSignature;
                            if (constructor.G()) {
                                fb.j_2 declaration = constructor.q();
                                y8.c_2.q(declaration, "descriptor.containingDeclaration");
                                // For constructors where G() holds and gc.i_2.c accepts the owner,
                                // the raw descriptor must contain "constructor-impl" and end in
                                // ")V", or an IllegalArgumentException is thrown. The compared
                                // signature is then t1 of the descriptor followed by cc.b_2.b of
                                // the owner's class id.
                                if (gc.i_2.c(declaration)) {
                                    String descriptor = z1.c(constructor).a();
                                    if (!l_2.z1(descriptor, "constructor-impl") || !l_2.f1(descriptor, ")V")) {
                                        String message = ("Invalid signature of " + constructor + ": " + descriptor).toString();
                                        throw new IllegalArgumentException(message);
                                    }
                                    String prefix = l_2.t1(descriptor);
                                    fb.j_2 owner = constructor.q();
                                    y8.c_2.q(owner, "descriptor.containingDeclaration");
                                    dc.b_2 classId = kc.d_2.f(owner);
                                    y8.c_2.o(classId);
                                    String classIdString = classId.c();
                                    y8.c_2.q(classIdString, "classId!!.asString()");
                                    jvmSignature = prefix + cc.b_2.b(classIdString);
                                } else {
                                    jvmSignature = z1.c(constructor).a();
                                }
                            } else {
                                // Constructors outside the G() and gc.i_2.c path compare their raw
                                // descriptor unchanged.
                                jvmSignature = z1.c(constructor).a();
                            }
                            // The check runs for every candidate, so every match is counted before
                            // the single-match rule below.
                            if (y8.c_2.g(jvmSignature, signature)) {
                                matches.add(candidate);
                            }
                        }
                    } else {
                        // Named members are fetched through container.h with dc.f_2.e of the name,
                        // and each candidate's raw descriptor must equal signature exactly.
                        members = container.h(dc.f_2.e(name));
                        Iterable candidates = (Iterable) members;
                        matches = new ArrayList<>();
                        for (Object candidate : candidates) {
                            if (y8.c_2.g(z1.c((fb.w_2) candidate).a(), signature)) {
                                matches.add(candidate);
                            }
                        }
                    }
                    // Exactly one match is required. Zero and several matches both throw i21,
                    // listing every member looked at, or " no members found" when there were none.
                    if (matches.size() != 1) {
                        String listing = p_2.z0((Iterable) members, "\n", null, null, za.b_2.F, 30);
                        // The message quotes the name and signature and names the container
                        // through its string form.
                        String message = x_2.f("Function '", name, "' (JVM signature: ", signature, ") not resolved in ").append(container)
                                .append(':').append(listing.length() == 0 ? " no members found" : "\n".concat(listing)).toString();
                        throw new i21(message, 3);
                    }
                    // matches holds exactly one entry here, and p_2.J0's result is cast to fb.w_2.
                    return (fb.w_2) p_2.J0(matches);
                }
            case 11:
                return buildList();
            case 12:
                {
                    Class annotationClass = (Class) primary;
                    Map values = (Map) secondary;
                    StringBuilder builder = new StringBuilder();
                    builder.append('@');
                    builder.append(annotationClass.getCanonicalName());
                    // The text is "@" plus the canonical name, then the map entries joined with ",
                    // " between "(" and ")". A class without a canonical name contributes the text
                    // "null", because StringBuilder appends a null String that way.
                    p_2.y0((Iterable) values.entrySet(), builder, ", ", "(", ")", ab.e_2.y, 48);
                    String text = builder.toString();
                    y8.c_2.q(text, "StringBuilder().apply(builderAction).toString()");
                    return text;
                }
            case 13:
                {
                    // Case 13 builds a new n_2 on every call: an abstract interface named eb.i_2.g
                    // in the container that factory.b gives for factory.a, with the supertypes
                    // from module.m().e() and the storage from secondary.
                    eb.i_2 factory = (eb.i_2) primary;
                    pa.b_2 containerProvider = factory.b;
                    b0_2 module = factory.a;
                    fb.l_2 container = (fb.l_2) containerProvider.k(module);
                    dc.f_2 className = eb.i_2.g;
                    a0_2 modality = a0_2.ABSTRACT;
                    fb.g_2 kind = fb.g_2.INTERFACE;
                    Collection supertypes = (Collection) k1_2.I(module.m().e());
                    tc.v_2 storage = (tc.v_2) secondary;
                    n_2 descriptor = new n_2(container, className, modality, kind, supertypes, storage);
                    // The eb.a_2 needs the descriptor itself, which is why I0 runs only after the
                    // descriptor is constructed.
                    descriptor.I0(new eb.a_2(storage, descriptor), ha.t_2.w, null);
                    return descriptor;
                }
            case 14:
                {
                    Object properties = eb.q_2.h;
                    cb.l_2 owner = (eb.k_2) primary;
                    ib.g0_2 module = owner.k();
                    y8.c_2.q(module, "builtInsModule");
                    tc.v_2 storage = (tc.v_2) secondary;
                    IndexedFunction compute = new IndexedFunction(20, owner);
                    // A new eb.q_2 is built on each call from the owner's built-ins module, the
                    // storage in secondary and an IndexedFunction over the owner; nothing is
                    // cached.
                    return new eb.q_2(module, storage, compute);
                }
            case 15:
                return resolveType();
            case 16:
                {
                    rb.i_2 javaClass = (rb.i_2) primary;
                    fb.f_2 classDescriptor = (fb.f_2) secondary;
                    javaClass.getClass();
                    o.c_2 context = javaClass.G;
                    qb.a_2 components = (qb.a_2) context.w;
                    components.getClass();
                    // A new qb.a_2 is built from the existing one's fields, while resolver and
                    // qualifiers are reused as they are. The resulting rb.i_2 keeps the same
                    // container and source but takes classDescriptor from secondary.
                    qb.a_2 copiedComponents = new qb.a_2(components.a, components.b, components.c, components.d,
                            components.e, components.f, components.h, components.i, components.j, components.k,
                            components.l, components.m, components.n, components.o, components.p, components.q,
                            components.r, components.s, components.t, components.u, components.v, components.w);
                    qb.h_2 resolver = (qb.h_2) context.x;
                    ga.d_2 qualifiers = (ga.d_2) context.y;
                    o.c_2 copiedContext = new o.c_2(copiedComponents, resolver, qualifiers);
                    fb.l_2 container = javaClass.q_3();
                    y8.c_2.q(container, "containingDeclaration");
                    ub.g_2 source = javaClass.E;
                    // Each call allocates new components, a new context and a new rb.i_2; only the
                    // class descriptor differs from javaClass.
                    return new rb.i_2(copiedContext, container, source, classDescriptor);
                }
            case 18:
                return resolveType();
            // Index 19 takes the annotations from secondary's n(), while index 20 uses secondary
            // itself as the annotations. Both then pass context.z's value and those annotations to
            // context.w's q.
            case 19:
                {
                    nb.z_2 qualifiers;
                    switch (index) {
                        case 19:
                            {
                                o.c_2 context = (o.c_2) primary;
                                gb.i_2 annotations = ((fb.h_2) secondary).n();
                                y8.c_2.r(context, "<this>");
                                y8.c_2.r(annotations, "additionalAnnotations");
                                qualifiers = ((qb.a_2) context.w).q.b((nb.z_2) ((ga.d_2) context.z).getValue(), annotations);
                                break;
                            }
                        default:
                            {
                                o.c_2 context = (o.c_2) primary;
                                gb.i_2 annotations = (gb.i_2) secondary;
                                y8.c_2.r(context, "<this>");
                                y8.c_2.r(annotations, "additionalAnnotations");
                                qualifiers = ((qb.a_2) context.w).q.b((nb.z_2) ((ga.d_2) context.z).getValue(), annotations);
                                break;
                            }
                    }
                    return qualifiers;
                }
            case 20:
                {
                    nb.z_2 qualifiers;
                    switch (index) {
                        case 19:
                            {
                                o.c_2 context = (o.c_2) primary;
                                gb.i_2 annotations = ((fb.h_2) secondary).n();
                                y8.c_2.r(context, "<this>");
                                y8.c_2.r(annotations, "additionalAnnotations");
                                qualifiers = ((qb.a_2) context.w).q.b((nb.z_2) ((ga.d_2) context.z).getValue(), annotations);
                                break;
                            }
                        default:
                            {
                                o.c_2 context = (o.c_2) primary;
                                gb.i_2 annotations = (gb.i_2) secondary;
                                y8.c_2.r(context, "<this>");
                                y8.c_2.r(annotations, "additionalAnnotations");
                                qualifiers = ((qb.a_2) context.w).q.b((nb.z_2) ((ga.d_2) context.z).getValue(), annotations);
                                break;
                            }
                    }
                    return qualifiers;
                }
            case 21:
                {
                    Object companion = rb.q_2.I;
                    o.c_2 context = ((qb.e_2) primary).a;
                    lb.a0_2 javaPackage = (lb.a0_2) secondary;
                    // A new rb.q_2 is built on each call from the context in primary's a and the
                    // package in secondary.
                    return new rb.q_2(context, javaPackage);
                }
            case 22:
                {
                    kb.b_2 finder = ((qb.a_2) ((o.c_2) primary).w).b;
                    dc.c_2 packageFqName = ((rb.v_2) secondary).o.A;
                    finder.getClass();
                    y8.c_2.r(packageFqName, "packageFqName");
                    return null;
                }
            // These indexes go on to buildList, which switches on the same index.
            case 23:
                return buildList();
            case 24:
                return buildList();
            case 25:
                return buildList();
            case 26:
                // Case 26 passes secondary's y.b(), cast to xc.f_2, to primary's a and returns its
                // result.
                return ((vc.h_2) primary).a((xc.f_2) ((c0_2) secondary).y.b());
            // Any index not listed above, such as 17, runs buildList's default branch.
            default:
                return buildList();
        }
    }

    /**
     * Only indexes 1 and 2 act; any other index returns with no effect.
     */
    public final void runEffect() {
        switch (index) {
            case 1:
                {
                    // The k2.f_2 reached from primary supplies both the listener collection and
                    // the lock used below, and secondary is the listener to remove.
                    k2.f_2 tracker = ((j2.d_2) primary).a;
                    j2.b_2 listener = (j2.b_2) secondary;
                    tracker.getClass();
                    y8.c_2.r(listener, "listener");
                    // Removal and the emptiness check happen under one lock on tracker.c. They are
                    // therefore atomic with respect to other code locking the same object.
                    synchronized (tracker.c) {
                        // tracker.d() runs only when this call actually removed the listener and
                        // that left the collection empty. Removing a listener that is not present
                        // changes nothing.
                        if (tracker.d.remove(listener) && tracker.d.isEmpty()) {
                            tracker.d();
                        }
                    }
                    return;
                }
            case 2:
                ((r3.a_2) primary).b((Analytics) secondary);
                return;
        }
    }

    /**
     * Dispatches on index like buildList: 15 builds a type from the customizer's module, and every
     * other index treats primary as an o.c_2 context.
     */
    public final e0_2 resolveType() {
        int index = this.index;
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch (index) {
            case 15:
                {
                    eb.q_2 customizer = (eb.q_2) primary;
                    s_2[] properties = eb.q_2.h;
                    // The same module, customizer.g().a, is read twice: once for the lookup and
                    // once for the m2.o_2 argument.
                    b0_2 module = customizer.g().a;
                    eb.i_2.d.getClass();
                    return k1_2.p(module, eb.i_2.h, new m2.o_2((tc.v_2) secondary, customizer.g().a)).l();
                }
            // Index 18 lands here. The type comes from context.f()'s module built-ins, looked up
            // by secondary's a.
            default:
                {
                    e0_2 type = ((o.c_2) primary).f().m().i(((ob.b_2) secondary).a).l();
                    y8.c_2.q(type, "c.module.builtIns.getBui\u2026qName(fqName).defaultType");
                    return type;
                }
        }
    }

    final Object kind7() {
        switch (index) {
            case 7:
                runEffect();
                return unit;
            case 7:
                ((GameScreen) primary).handleEvent((GameEvent) secondary);
                return;
        }
    }
}
