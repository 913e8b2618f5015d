/*
 * DispatchingTask runs one of several jobs chosen by the index given at construction, on two
 * untyped operands whose real types depend on that index. Every entry point, whether run() or
 * invoke(), ends in runEffect(), which switches on the index. Cases 3 and 5 do their database work
 * on the calling thread and then post follow-up work to the UI thread. Case 5 hands its result
 * back through a new DispatchingTask with index 4. Case 8 resets a GameScreen for a new deal and
 * schedules its staggered deal animation. The default case stops a LoadingView.
 */
package app.solitaire.tasks;

import kotlin.jvm.internal.Intrinsics;
import app.util.HudViews;
import android.database.Cursor;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.util.SizeF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import card.animation.BoardAnimator;
import card.animation.CardAnimator;

import app.cardlayout.CardLayout;
import app.cardlayout.TableParams;

import kotlin.NoWhenBranchMatchedException;


import app.game.GameAction;
import app.game.LeaderboardHideRunnable;
import app.game.GameScreen;
import app.game.LeaderboardScreen;

import androidx.work.OneTimeWorkRequest;

import app.util.InteropUtils;

import ee.britebex.android.solitaire.data.FinishedGame;
import ee.britebex.android.solitaire.data.FinishedGameDao;
import scoring.ScoringMode;

import app.shape.Shape;

import androidx.work.WorkManager;


import ee.britebex.android.solitaire.service.CalvenexGenerationWorker;
import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;
import ee.britebex.android.view.loadingview.LoadingView;
import ee.britebex.android.view.text.TextView;
import ee.britebex.android.view.timecounter.TimeCounter;



import app.datastore.ActionDispatcher;

import ee.britebex.android.solitaire.game.Card;
import calvenex.CalvenexPlay;

import kotlin.collections.CollectionsKt;


import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import board.Layout;
import model.DealtPile;

import kotlin.jvm.internal.Lambda;

import app.runners.SequenceRunnable;

import app.animation.VariantInterpolator;


import ads.HostActivityBase;
import ads.CallbackRunnable;





/**
 * Zero-argument function whose behaviour is selected by {@link #index}, working on
 * {@link #primary} and {@link #secondary}.
 */
public final class DispatchingTask extends Lambda implements Function0, Runnable {

    /**
     * Selects the branch in runEffect(). Indexes 3, 4, 5, 6 and 8 have their own branches, and
     * every other value, 9 included, takes the default branch.
     */
    public final int index;
    /**
     * Main operand, cast per branch: a LeaderboardScreen for 3 and 5, a Function1 for 4, a
     * GameScreen for 6 and 8, and a LoadingView otherwise.
     */
    public final Object primary;
    /**
     * Second operand, cast per branch: a FinishedGame for 3, a List for 4, a Function1 callback
     * for 5, a Function0 for 6, a Layout for 8, and a nullable Function0 otherwise.
     */
    public final Object secondary;

    /**
     * The argument order (primary, index, secondary) differs from the field order. The super(0)
     * call declares the lambda's arity as zero, matching Function0.
     */
    public DispatchingTask(Object primary, int index, Object secondary) {
        super(0);
        this.index = index;
        this.primary = primary;
        this.secondary = secondary;
    }


    /** A leaderboard query with its argument count first, in the order the queries below give it. */
    private static RoomSQLiteQuery acquire(int argCount, String sql) {
        // The parameters are swapped when passed to Room, which takes the SQL first and the
        // bind-argument count second. Each query below has exactly one placeholder, so each passes
        // 1.
        return RoomSQLiteQuery.acquire(sql, argCount);
    }

    /** Runs as a posted task or on a background thread. */
    @Override
    public final void run() {
        // Routes through invoke(), so a Runnable run and a Function0 call take the same path.
        invoke();
    }

    /**
     * Every case in the switch, and the fall-through after it, calls runEffect() and returns Unit.
     * The result is the same for any index.
     */
    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int index = this.index;
        switch (index) {
            case 3:
                runEffect();
                return unit;
            case 4:
                runEffect();
                return unit;
            case 5:
                runEffect();
                return unit;
            case 6:
                runEffect();
                return unit;
            case 8:
                runEffect();
                return unit;
            case 9:
                runEffect();
                return unit;
        }
        runEffect();
        return unit;
    }

    /**
     * Does the work for the current index. Casts are unchecked, so a mismatch between index and
     * operand types fails with ClassCastException at the cast.
     */
    public final void runEffect() {
        switch (index) {
            case 3:
                {
                    // Deletes the given finished game through the DAO on the calling thread, then
                    // posts a LeaderboardHideRunnable built with this controller to the UI thread.
                    // The delete has returned before that runnable is queued.
                    LeaderboardScreen controller = (LeaderboardScreen) primary;
                    FinishedGameDao dao = controller.solitaireArgs.database.getFinishedGameStatsDao();
                    FinishedGame game = (FinishedGame) secondary;
                    dao.delete(game);
                    LeaderboardHideRunnable refresh = new LeaderboardHideRunnable(controller, true, 0);
                    controller.activity.runOnUiThread(refresh);
                    return;
                }
            // Delivers the list in secondary to the Function1 in primary. Case 5 builds tasks of
            // this kind so that its query result reaches the callback on the UI thread.
            case 4:
                {
                    ((Function1) primary).invoke((List) secondary);
                    return;
                }
            case 5:
                {
                    LeaderboardScreen controller = (LeaderboardScreen) primary;
                    int drawCount = controller.drawCount;
                    ScoringMode scoring = controller.scoringMode;
                    // Fails fast with a named-parameter NullPointerException if the screen has no
                    // scoring mode, before any query runs.
                    Intrinsics.checkNotNullParameter(scoring, "scoring");
                    FinishedGameDao dao = controller.solitaireArgs.database.getFinishedGameStatsDao();
                    int ordinal = scoring.ordinal();
                    ArrayList games;
                    // Ordinal 1 sorts by standard score, 2 and 3 by Vegas score, 0 and 4 by duration.
                    query: {
                        // Ordinal 0 skips both inner ifs and falls through to the duration query.
                        // Ordinal 4 reaches it by passing the final check. Any ordinal above 4
                        // throws NoWhenBranchMatchedException, so a new ScoringMode constant needs
                        // a branch here.
                        if (ordinal != 0) {
                            if (ordinal == 1) {
                                dao.getClass();
                                // Returns every game with the screen's draw count, highest
                                // standard score first, finished or not.
                                RoomSQLiteQuery statement = acquire(1,
                                        "SELECT * FROM calvenex_finished_game WHERE draw_count = ? ORDER BY standard_score DESC");
                                // Binds drawCount to the single placeholder. Room bind indexes
                                // start at 1.
                                statement.bindLong(1, drawCount);
                                dao.db.assertNotSuspendingTransaction();
                                Cursor cursor = DBUtil.query(dao.db, statement, false, null);
                                try {
                                    // getColumnIndexOrThrow fails if a column is missing, so
                                    // schema changes to this table must keep these seven column
                                    // names.
                                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                                    int dateFinishedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date_finished");
                                    int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                                    int standardScoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "standard_score");
                                    int vegasScoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vegas_score");
                                    int isFinishedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_finished");
                                    int drawCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "draw_count");
                                    // Sized from the cursor's row count, so the list is never
                                    // resized while rows are read. With zero rows the result is an
                                    // empty list, not null.
                                    games = new ArrayList<>(cursor.getCount());
                                    while (cursor.moveToNext()) {
                                        int id = cursor.getInt(idColumn);
                                        long dateFinished = cursor.getLong(dateFinishedColumn);
                                        long duration = cursor.getLong(durationColumn);
                                        int standardScore = cursor.getInt(standardScoreColumn);
                                        // A NULL vegas_score becomes a null Integer. The standard
                                        // and duration queries can return such rows, but the Vegas
                                        // query filters them out.
                                        Integer vegasScore = cursor.isNull(vegasScoreColumn) ? null : Integer.valueOf(cursor.getInt(vegasScoreColumn));
                                        // SQLite stores the flag as an integer. Any nonzero value
                                        // reads as finished.
                                        boolean isFinished = cursor.getInt(isFinishedColumn) != 0;
                                        int gameDrawCount = cursor.getInt(drawCountColumn);
                                        games.add(new FinishedGame(id, dateFinished, duration, standardScore, vegasScore, isFinished, gameDrawCount));
                                    }
                                } finally {
                                    // Closing the cursor and releasing the statement in finally
                                    // returns the pooled query object even if reading a row
                                    // throws.
                                    cursor.close();
                                    statement.release();
                                }
                                // Leaves the labelled block so the duration query below does not
                                // also run and overwrite games.
                                break query;
                            }
                            if (ordinal == 2 || ordinal == 3) {
                                dao.getClass();
                                RoomSQLiteQuery statement = acquire(1,
                                        "SELECT * FROM calvenex_finished_game WHERE draw_count = ? AND vegas_score IS NOT NULL ORDER BY vegas_score DESC");
                                statement.bindLong(1, drawCount);
                                dao.db.assertNotSuspendingTransaction();
                                Cursor cursor = DBUtil.query(dao.db, statement, false, null);
                                try {
                                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                                    int dateFinishedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date_finished");
                                    int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                                    int standardScoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "standard_score");
                                    int vegasScoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vegas_score");
                                    int isFinishedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_finished");
                                    int drawCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "draw_count");
                                    games = new ArrayList<>(cursor.getCount());
                                    while (cursor.moveToNext()) {
                                        int id = cursor.getInt(idColumn);
                                        long dateFinished = cursor.getLong(dateFinishedColumn);
                                        long duration = cursor.getLong(durationColumn);
                                        int standardScore = cursor.getInt(standardScoreColumn);
                                        Integer vegasScore = cursor.isNull(vegasScoreColumn) ? null : Integer.valueOf(cursor.getInt(vegasScoreColumn));
                                        boolean isFinished = cursor.getInt(isFinishedColumn) != 0;
                                        int gameDrawCount = cursor.getInt(drawCountColumn);
                                        games.add(new FinishedGame(id, dateFinished, duration, standardScore, vegasScore, isFinished, gameDrawCount));
                                    }
                                } finally {
                                    cursor.close();
                                    statement.release();
                                }
                                break query;
                            }
                            if (ordinal != 4) {
                                throw new NoWhenBranchMatchedException();
                            }
                        }
                        dao.getClass();
                        RoomSQLiteQuery statement = acquire(1,
                                "SELECT * FROM calvenex_finished_game WHERE draw_count = ? AND is_finished = 1 ORDER BY duration");
                        statement.bindLong(1, drawCount);
                        dao.db.assertNotSuspendingTransaction();
                        Cursor cursor = DBUtil.query(dao.db, statement, false, null);
                        try {
                            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                            int dateFinishedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date_finished");
                            int durationColumn = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
                            int standardScoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "standard_score");
                            int vegasScoreColumn = CursorUtil.getColumnIndexOrThrow(cursor, "vegas_score");
                            int isFinishedColumn = CursorUtil.getColumnIndexOrThrow(cursor, "is_finished");
                            int drawCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "draw_count");
                            games = new ArrayList<>(cursor.getCount());
                            while (cursor.moveToNext()) {
                                int id = cursor.getInt(idColumn);
                                long dateFinished = cursor.getLong(dateFinishedColumn);
                                long duration = cursor.getLong(durationColumn);
                                int standardScore = cursor.getInt(standardScoreColumn);
                                Integer vegasScore = cursor.isNull(vegasScoreColumn) ? null : Integer.valueOf(cursor.getInt(vegasScoreColumn));
                                boolean isFinished = cursor.getInt(isFinishedColumn) != 0;
                                int gameDrawCount = cursor.getInt(drawCountColumn);
                                games.add(new FinishedGame(id, dateFinished, duration, standardScore, vegasScore, isFinished, gameDrawCount));
                            }
                        } finally {
                            cursor.close();
                            statement.release();
                        }
                    }
                    // The list is handed back through a task with index 4, which passes it to
                    // secondary's invoke().
                    controller.runOnUi(new DispatchingTask((Function1) secondary, 4, games));
                    return;
                }
            case 6:
                {
                    GameScreen controller = (GameScreen) primary;
                    Function0 onPassed = (Function0) secondary;
                    // The fallback GameAction uses code 4 and is handed, together with onPassed,
                    // to a SequenceRunnable with code 7.
                    GameAction fallback = new GameAction(controller, 4);
                    controller.getClass();
                    // onPassed is checked before anything is posted, so a null callback fails here
                    // on the calling thread instead of later on the UI thread.
                    Intrinsics.checkNotNullParameter(onPassed, "onPassed");
                    SequenceRunnable check = new SequenceRunnable(controller, onPassed, fallback, 7);
                    controller.activity.runOnUiThread(check);
                    return;
                }
            case 8:
                {
                    GameScreen controller = (GameScreen) primary;
                    Layout deal = (Layout) secondary;
                    // Clears both score fields before the new deal, so no value carries over from
                    // the previous game.
                    controller.lastScore = null;
                    controller.baseScore = null;
                    TimeCounter timeCounter = controller.timeCounter;
                    // timeCounter, solitaireView, scoreView and scoring must all be set before
                    // this branch runs. Each unset field is reported by its name and ends in a throw.
                    if (timeCounter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("timeCounter");
                        throw null;
                    }
                    // The counter is reset to zero here. startTimer(0L) further down starts it
                    // again from zero.
                    timeCounter.setDuration(0L);
                    SolitaireView solitaireView = controller.solitaireView;
                    if (solitaireView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                        throw null;
                    }
                    // The play for the new deal is installed before the animator's state is read,
                    // because the piles iterated below come from that animator's params.
                    solitaireView.setPlay(new CalvenexPlay(deal));
                    SolitaireView dealView = controller.solitaireView;
                    if (dealView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                        throw null;
                    }
                    long uptimeMillis = SystemClock.uptimeMillis();
                    BoardAnimator animator = dealView.getAnimator();
                    TableParams state = animator.params;
                    // dealing is raised and dealt cleared for the whole deal animation. finishDeal
                    // is posted at the end of the animation below.
                    state.dealing = true;
                    state.dealt = false;
                    animator.slide.start(0L);
                    Iterator iterator = ((Iterable) state.piles()).iterator();
                    int pileIndex = 0;
                    CardLayout geometry;
                    // Each pile starts its deal animation 75 ms after the previous one.
                    while (true) {
                        boolean hasNext = iterator.hasNext();
                        // bounds is re-read each pass so that geometry is set even when there are
                        // no piles, because the stock animation after the loop uses it.
                        geometry = animator.bounds;
                        if (!hasNext) {
                            break;
                        }
                        Object item = iterator.next();
                        int nextPileIndex = pileIndex + 1;
                        // A negative counter can only mean the int has wrapped past its maximum,
                        // and this check throws before that index is used.
                        if (pileIndex < 0) {
                            InteropUtils.throwIndexOverflow();
                            throw null;
                        }
                        DealtPile pile = (DealtPile) item;
                        // Example: with uptime T, pile 0 starts at T, pile 1 at T+75 and pile 3 at
                        // T+225.
                        long startTime = pileIndex * 75L + uptimeMillis;
                        PointF origin = (PointF) geometry.tableauPoints.get(pileIndex);
                        SizeF pileSize = geometry.sizeFor(pile.position.y);
                        // The pile grows from a zero-height rect at its tableau origin to its full
                        // size over 800 ms, starting at its staggered time.
                        BoardAnimator.animateItemTo(animator, pileIndex, InteropUtils.rectFromPointAndSize(origin, new SizeF(pileSize.getWidth(), 0.0F)), InteropUtils.rectFromPointAndSize(origin, pileSize), startTime, 800L, 32);
                        Card topCard = (Card) CollectionsKt.firstOrNull(pile.cards);
                        // Only the card returned by firstOrNull gets a move and a fade. When it
                        // yields null, the pile gets just its own animation.
                        if (topCard != null) {
                            RectF from = InteropUtils.rectFromPointAndSize(origin, new SizeF(pileSize.getWidth(), 0.0F));
                            // The target is the pile's point after its collapsed cards, shifted by
                            // that pile's card step and sized as one card.
                            RectF to = InteropUtils.rectFromPointAndSize(CardLayout.offsetPoint(geometry.pointAt(pileIndex, geometry.params.collapsedCount(pileIndex)), 0, geometry.cardStepFor(pileIndex)), geometry.cardSize());
                            CardAnimator cardAnimation = animator.animatorFor(topCard);
                            Shape drawState = cardAnimation.cardRenderer;
                            // The depth and target rect are set on the renderer before the bounds
                            // animation starts. The card moves over 1000 ms, longer than the
                            // pile's 800 ms.
                            drawState.depth = -1;
                            drawState.targetRect = to;
                            CardAnimator.animateBounds$default(cardAnimation, from, to, startTime, 1000L, 16);
                            // The fade lasts 500 ms scaled by the animation params. A scale of 1.0
                            // gives 500 ms and 0.5 gives 250 ms. It starts 50 ms after the card's
                            // move.
                            VariantInterpolator fade = new VariantInterpolator(0, (long) (500L * cardAnimation.params.scale), new DecelerateInterpolator());
                            fade.start(startTime + 50L);
                            cardAnimation.fade = fade;
                            // Registering under the card id replaces any animator already stored
                            // for that card.
                            animator.itemAnimators.put(topCard.id, cardAnimation);
                        }
                        pileIndex = nextPileIndex;
                    }
                    int pileCount = state.piles().size();
                    RectF stockRect = geometry.stockRect;
                    float bottom;
                    // Zero-height rect along the stock's bottom edge, so the stock slides up from
                    // its base to its full rect.
                    RectF collapsedStock = new RectF(stockRect.left, bottom = stockRect.bottom, stockRect.right, bottom);
                    if (!state.skipStagger) {
                        // Delays the stock until the last pile starts. Example: 7 piles shift it
                        // by 6 × 75 = 450 ms. With skipStagger set, it starts at the original
                        // uptime.
                        uptimeMillis += (pileCount - 1) * 75L;
                    }
                    BoardAnimator.animateSlide(animator, collapsedStock, stockRect, uptimeMillis, 800L, 16);
                    ActionDispatcher finishDeal = new ActionDispatcher(7, animator);
                    // The no-argument Handler binds to the calling thread's Looper, so this branch
                    // must run on a thread that has one. postAtTime uses the uptime clock,
                    // matching SystemClock.uptimeMillis(), so finishDeal fires as the 800 ms stock
                    // slide ends.
                    new Handler().postAtTime(new CallbackRunnable(finishDeal, 4), uptimeMillis + 800L);
                    View boardView = controller.solitaireView;
                    if (boardView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                        throw null;
                    }
                    // Alpha and visibility are both set so the board shows even if either was
                    // changed earlier.
                    boardView.setAlpha(1.0F);
                    View shownView = controller.solitaireView;
                    if (shownView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                        throw null;
                    }
                    shownView.setVisibility(View.VISIBLE);
                    // The finished and input-lock flags are cleared before the board refresh and
                    // the timer start that follow.
                    controller.gameFinished = false;
                    controller.inputLocked = false;
                    GameScreen.refreshBoardWithDefaults(controller, null, false, false, 6);
                    controller.startTimer(0L);
                    ScoringMode scoring = controller.scoringMode;
                    if (scoring == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scoring");
                        throw null;
                    }
                    int ordinal = scoring.ordinal();
                    TextView highlightedView;
                    // Ordinals 1 and 2 pass the score view to HudViews.fadeIn and ordinal 4 passes the
                    // time counter. Any other ordinal passes neither.
                    if (ordinal != 1 && ordinal != 2) {
                        if (ordinal == 4) {
                            highlightedView = controller.timeCounter;
                            if (highlightedView == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("timeCounter");
                                throw null;
                            }
                            HudViews.fadeIn(highlightedView);
                        }
                    } else {
                        highlightedView = controller.scoreView;
                        if (highlightedView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("scoreView");
                            throw null;
                        }
                        HudViews.fadeIn(highlightedView);
                    }
                    ScoringMode currentScoring = controller.scoringMode;
                    if (currentScoring == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scoring");
                        throw null;
                    }
                    Bundle bundle = new Bundle();
                    // The event records which scoring mode the new game uses, read again from the
                    // controller after the highlight step.
                    bundle.putString("scoring", currentScoring.getAnalyticsName());
                    ((HostActivityBase) controller.hostActivity).logEvent(bundle, "new_game_started");
                    // A CalvenexGenerationWorker request is enqueued on every new deal.
                    OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(CalvenexGenerationWorker.class).build();
                    // WorkManager is obtained from the controller's activity, and a single
                    // one-time request is enqueued each time this branch runs.
                    WorkManager.getInstance(controller.activity).enqueue(Collections.singletonList(request));
                    return;
                }
            default:
                {
                    // Handles every index not matched above.
                    LoadingView loadingView = (LoadingView) primary;
                    // The finish listener is cleared first, so it is already null when
                    // setRunning(false) stops the view.
                    loadingView.getParams().finishListener = null;
                    loadingView.setRunning(false);
                    Function0 callback = (Function0) secondary;
                    // This is the only branch that accepts a null secondary. With null, the view
                    // is stopped and nothing else runs.
                    if (callback != null) {
                        callback.invoke();
                    }
                    return;
                }
        }
    }

}
