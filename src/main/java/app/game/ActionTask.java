package app.game;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import ee.britebex.android.solitaire.data.FinishedGame;
import ee.britebex.android.solitaire.data.FinishedGameDao;
import scoring.ScoringMode;


import kotlin.jvm.internal.Lambda;

import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;


/**
 * Runs one of several tasks chosen by index. What p1, p2 and p3 hold depends on the index, and
 * each branch casts them to the types it expects.
 */
public final class ActionTask extends Lambda implements Function0 {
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
    public ActionTask(SolitaireView solitaireView, Function0 clickHandler, Function0 clickHandler2) {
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
            case 1:
                // Inserts the finished game and hands its new row id to the callback
                FinishedGameDao finishedGameDao = ((GameScreen) obj3).solitaireArgs.database.getFinishedGameStatsDao();
                FinishedGame finishedGame = (FinishedGame) obj2;
                long id = finishedGameDao.insert(finishedGame);
                ((Function1) obj).invoke((int) id);
                return;
            default:
                ((SolitaireView) obj3).finishAutoMove((Function0) obj, (Function0) obj2);
                return;
        }
    }

    @Override
    public final Object invoke() {
        int i = this.index;
        Object obj = this.p3;
        Object obj2 = this.p2;
        Object obj3 = this.p1;
        // Indices 0 to 2 delegate to runAction and return Unit. Index 3 and the default return a
        // value instead.
        switch (i) {
            case 1:
                runAction();
                return Unit.INSTANCE;
            case 2:
                runAction();
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
