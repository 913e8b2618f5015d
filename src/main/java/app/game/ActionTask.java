package app.game;

import com.google.android.gms.internal.ads.i21;
import com.google.android.gms.internal.ads.ix;

import app.arrays.ArrayUtils;

import app.checks.Preconditions;

import app.common.Unit;

import app.config.ConfigHolder;

import app.data.FinishedGame;
import app.data.FinishedGameDao;
import app.data.ScoringMode;

import app.datastore.FinishedGameSave;

import app.db.AppDatabase2;
import app.db.InsertionAdapter;

import app.reflection.ClassRef;
import app.reflection.JavaClassWrapper;
import app.reflection.ReflectionHelper;

import app.serialization.Decoder;
import app.serialization.Registry;
import app.serialization.StreamDecoder;

import app.settings.ClassDescriptor;
import app.settings.Classifier;

import app.sqlite.DbStatement;

import app.support.FunctionBase;

import app.types.Reference;

import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;

import functions.ClickHandler;
import functions.Function1;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;

/**
 * Runs one of several tasks chosen by index. What p1, p2 and p3 hold depends on the index, and
 * each branch casts them to the types it expects.
 */
public final class ActionTask extends FunctionBase implements ClickHandler {
    public final int index;
    public final Object p1;
    public final Object p2;
    public final Object p3;

    public ActionTask(Object obj, Object obj2, Object obj3, int i) {
        super(0);
        this.index = i;
        this.p1 = obj;
        this.p2 = obj2;
        this.p3 = obj3;
    }

    /**
     * Stores the first handler in p3 and the second in p2. The default branch of runAction reads
     * p3 first, so autoComplete gets them in the order given here.
     */
    public ActionTask(SolitaireView solitaireView, ClickHandler clickHandler, ClickHandler clickHandler2) {
        super(0);
        this.index = 2;
        this.p1 = solitaireView;
        this.p3 = clickHandler;
        this.p2 = clickHandler2;
    }

    public final void runAction() {
        int i = this.index;
        Object obj = this.p3;
        Object obj2 = this.p2;
        Object obj3 = this.p1;
        switch (i) {
            case 0:
                ((GameScreen) obj3).saveFinishedGame(new FinishedGameSave((ScoringMode) obj2, (GameScreen) obj3, (ClickHandler) obj, 1));
                return;
            case 1:
                // Inserts the finished game and hands its new row id to the callback
                FinishedGameDao finishedGameDao = ((GameScreen) obj3).solitaireArgs.database.finishedGameDao();
                FinishedGame finishedGame = (FinishedGame) obj2;
                ((AppDatabase2) finishedGameDao.database).assertNotSuspendingTransaction();
                ((AppDatabase2) finishedGameDao.database).beginTransaction();
                long id;
                try {
                    InsertionAdapter insertAdapter = (InsertionAdapter) finishedGameDao.insertAdapter;
                    DbStatement statement = insertAdapter.acquire();
                    try {
                        insertAdapter.bind(statement, finishedGame);
                        id = statement.executeInsert();
                    } finally {
                        insertAdapter.release(statement);
                    }
                    ((AppDatabase2) finishedGameDao.database).setTransactionSuccessful();
                } finally {
                    ((AppDatabase2) finishedGameDao.database).endTransaction();
                }
                ((Function1) obj).invoke1((int) id);
                return;
            default:
                ((SolitaireView) obj3).autoComplete((ClickHandler) obj, (ClickHandler) obj2);
                return;
        }
    }

    @Override
    public final Object invoke() {
        Type invoke;
        int i = this.index;
        Object obj = this.p3;
        Object obj2 = this.p2;
        Object obj3 = this.p1;
        // Indices 0 to 2 delegate to runAction and return Unit. Index 3 and the default return a
        // value instead.
        switch (i) {
            case 0:
                runAction();
                return Unit.INSTANCE;
            case 1:
                runAction();
                return Unit.INSTANCE;
            case 2:
                runAction();
                return Unit.INSTANCE;
            case 3:
                // Finds the Java type of the given supertype among the superclass and interfaces
                Reference reference = (Reference) obj3;
                Classifier declarationDescriptor = reference.getTypeConstructor().getDeclarationDescriptor();
                // Only class supertypes can be resolved; anything else throws.
                if (!(declarationDescriptor instanceof ClassDescriptor)) {
                    throw new i21("Supertype not a class: " + declarationDescriptor, 3);
                }
                Class javaClass = ReflectionHelper.toJavaClass((ClassDescriptor) declarationDescriptor);
                if (javaClass != null) {
                    JavaClassWrapper javaClassWrapper = (JavaClassWrapper) obj;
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
                        if (indexOf >= 0) {
                            invoke = javaClassWrapper.jClass.getGenericInterfaces()[indexOf];
                            Preconditions.checkNotNullExpressionValue(invoke, "{\n                      …ex]\n                    }");
                        } else {
                            throw new i21("No superclass of " + (ClassRef) obj2 + " in Java reflection for " + declarationDescriptor, 3);
                        }
                    }
                    return invoke;
                }
                // Reached when no Java class could be found for the descriptor.
                throw new i21("Unsupported superclass of " + (ClassRef) obj2 + ": " + declarationDescriptor, 3);
            default:
                // p1 is the decoder, p2 the byte stream, p3 the holder whose configuration
                // supplies the registry.
                return ((Decoder) ((StreamDecoder) obj3)).decode((ByteArrayInputStream) obj2, (Registry) ((ix) ((ConfigHolder) obj).configuration.moduleSource).p);
        }
    }
}
