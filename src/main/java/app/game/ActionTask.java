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
 * Runs one of several tasks chosen by index. What target, argument and callback hold depends on the index, and
 * each branch casts them to the types it expects.
 */
public final class ActionTask extends Lambda implements Function0 {
    public final int index;
    public final Object target;
    public final Object argument;
    public final Object callback;

    public ActionTask(Object target, Object argument, Object callback, int index) {
        super(0);
        this.index = index;
        this.target = target;
        this.argument = argument;
        this.callback = callback;
    }

    /**
     * Stores the first handler in callback and the second in argument. The default branch of runAction reads
     * callback first, so autoComplete gets them in the order given here.
     */
    public ActionTask(SolitaireView solitaireView, Function0 before, Function0 after) {
        super(0);
        this.index = 2;
        this.target = solitaireView;
        this.callback = before;
        this.argument = after;
    }

    public final void runAction() {
        int index = this.index;
        Object callback = this.callback;
        Object argument = this.argument;
        Object target = this.target;
        switch (index) {
            case 1:
                // Inserts the finished game and hands its new row id to the callback
                FinishedGameDao finishedGameDao = ((GameScreen) target).solitaireArgs.database.getFinishedGameStatsDao();
                FinishedGame finishedGame = (FinishedGame) argument;
                long id = finishedGameDao.insert(finishedGame);
                ((Function1) callback).invoke((int) id);
                return;
            default:
                ((SolitaireView) target).finishAutoMove((Function0) callback, (Function0) argument);
                return;
        }
    }

    @Override
    public final Object invoke() {
        int index = this.index;
        // Indices 1 and 2 delegate to runAction; every index returns Unit.
        switch (index) {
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
