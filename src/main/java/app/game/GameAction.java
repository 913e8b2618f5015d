/*
 * Runs one of many screen actions picked by index, either called as a Function0 or posted to the
 * screen as a Runnable. invoke answers indices 1 and 3 with a purchase flag and sends every other
 * index to runAction. runAction maps each index to a GameScreen call, an analytics event, an
 * animation or a deal from stored decks. Some branches build further GameAction instances, so one
 * action can start others by index, as index 14 does with 12 and 13.
 */
package app.game;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import app.util.GameHelpers;

import ads.HostActivityBase;

import actions.ButtonAction;

import helpers.Layouts;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import ee.britebex.android.solitaire.data.DeckDao;
import ee.britebex.android.solitaire.data.DeckEntity;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import display.DensityUtil;

import app.review.ReviewHelper;

import board.Layout;

import app.popup.ScreenDependencies;

import kotlin.random.Random;

import app.runners.SequenceRunnable;

import app.solitaire.tasks.DispatchingTask;

import kotlin.jvm.internal.Lambda;

import app.theme.Theme;

import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;
import ee.britebex.android.view.button.ThemeableButton;

import kotlin.jvm.functions.Function0;

import review.ReviewPromptDialog;

import java.util.ArrayList;
import java.util.List;

public final class GameAction extends Lambda implements Function0, Runnable {
    /**
     * Through invoke, any index outside 0 to 17 takes runAction's default deal branch; indices 1
     * and 3 never reach runAction from invoke.
     */
    public final int index;
    public final GameScreen game;

    public GameAction(GameScreen game, int index) {
        super(0);
        this.index = index;
        this.game = game;
    }

    /**
     * The default branch runs its deck query and delete synchronously on the calling thread, so
     * callers of that index must allow blocking database work.
     */
    public final void runAction() {
        int index = this.index;
        GameScreen game = this.game;
        switch (index) {
            case 0:
                game.openShop();
                return;
            case 2:
                game.openShop();
                return;
            case 4:
                Intrinsics.checkNotNullParameter(game, "<this>");
                Bundle bundle = new Bundle();
                // Logs ad_shown with where=game_end; index 13 logs the same event with
                // where=new_game.
                bundle.putString("where", "game_end");
                ((HostActivityBase) game.hostActivity).logEvent(bundle, "ad_shown");
                return;
            case 5:
                GameScreen.refreshBoardWithDefaults(game, null, false, false, 6);
                return;
            case 6:
                // Clears the lock flag, then re-enables the board and the new-game button; if
                // either view was never set, the Kotlin uninitialized-property exception is thrown
                // and the later steps are skipped.
                game.inputLocked = false;
                SolitaireView solitaireView = game.solitaireView;
                if (solitaireView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                    throw null;
                }
                solitaireView.setInteractionEnabled(true);
                ThemeableButton themeableButton = game.newGameButton;
                if (themeableButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("newGameButton");
                    throw null;
                }
                themeableButton.setLocked(false);
                game.updateUndoRedoButtons();
                return;
            case 7:
                game.prepareNewGame();
                return;
            case 8:
                game.prepareNewGame();
                return;
            case 9:
                game.onRedo();
                return;
            case 10:
                game.onUndo();
                return;
            case 11:
                game.onStockTapped();
                return;
            case 12:
                GameScreen.runInBackgroundWithDefaults(game);
                return;
            case 13:
                Intrinsics.checkNotNullParameter(game, "<this>");
                Bundle newGameBundle = new Bundle();
                newGameBundle.putString("where", "new_game");
                ((HostActivityBase) game.hostActivity).logEvent(newGameBundle, "ad_shown");
                return;
            case 14:
                if (game.shouldShowAd()) {
                    // With an ad due, indices 12 and 13 are handed to one SequenceRunnable run on
                    // the UI thread; without one, only the background run happens, directly on
                    // this thread.
                    game.activity.runOnUiThread(new SequenceRunnable(game, new GameAction(game, 12), new GameAction(game, 13), 7));
                    return;
                } else {
                    GameScreen.runInBackgroundWithDefaults(game);
                    return;
                }
            case 15:
                ReviewHelper reviewHelper = game.reviewHelper;
                ScreenDependencies screenDependencies = game.createPrompt();
                Theme theme = game.getTheme();
                reviewHelper.getClass();
                Intrinsics.checkNotNullParameter(theme, "theme");
                // The prompt's three buttons are ButtonAction indices 2, 3 and 4 on the same
                // reviewHelper, shown with the screen's prompt dependencies and current theme.
                game.present(new ReviewPromptDialog(new ButtonAction(2, reviewHelper), new ButtonAction(3, reviewHelper), new ButtonAction(4, reviewHelper), screenDependencies, theme));
                return;
            case 16:
                // Marks the ad view shown, then starts it fully transparent and 15 dp below its
                // place, and eases it up to full opacity at its own position.
                game.adViewShown = true;
                View view = game.adView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adView");
                    throw null;
                }
                view.setVisibility(View.VISIBLE);
                view.setAlpha(0.0f);
                view.setTranslationY(DensityUtil.dpToPx(15.0f, game.activity));
                view.animate().alpha(1.0f).translationY(0.0f).setInterpolator(new DecelerateInterpolator()).start();
                return;
            case 17:
                GameScreen.runInBackgroundWithDefaults(game);
                return;
            default:
                // Takes a random stored deck for the current draw count, removes it from the table and deals it
                DeckDao deckDao = game.solitaireArgs.database.getDeckDao();
                SolitaireView board = game.solitaireView;
                if (board == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                    throw null;
                }
                int drawCount = board.getDrawCount();
                deckDao.getClass();
                // Loads every stored deck row whose draw_count matches the board's current draw
                // count, bound as the single parameter.
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM calvenex_deck WHERE draw_count = ?", 1);
                statement.bindLong(1, drawCount);
                deckDao.db.assertNotSuspendingTransaction();
                Cursor cursor = DBUtil.query(deckDao.db, statement, false, null);
                ArrayList decks;
                try {
                    int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int deckColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deck");
                    int drawCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "draw_count");
                    // Pre-sizes the list from the row count; a null deck column becomes a null
                    // deck text in the entity.
                    decks = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        decks.add(new DeckEntity(cursor.isNull(deckColumn) ? null : cursor.getString(deckColumn), cursor.getInt(idColumn), cursor.getInt(drawCountColumn)));
                    }
                } finally {
                    // Closing the cursor and releasing the pooled statement in finally keeps them
                    // from leaking when a column lookup throws.
                    cursor.close();
                    statement.release();
                }
                Random random = Random.Default;
                Intrinsics.checkNotNullParameter(random, "random");
                DeckEntity deckEntity = null;
                // With no rows, deckEntity stays null and a shuffled deck is dealt; with 5 rows,
                // nextInt(5) picks one of indices 0 to 4.
                if (!decks.isEmpty()) {
                    int size = decks.size();
                    // The index comes from the same default random source as the fallback deck.
                    deckEntity = (DeckEntity) decks.get(Random.Default.nextInt(size));
                }
                List deck;
                // Falls back to a fresh shuffle when no row was found or its text cannot be turned
                // into a deck.
                if (deckEntity == null || (deck = GameHelpers.deckFromText(deckEntity.deck)) == null) {
                    deck = GameHelpers.shuffledDeck(random);
                }
                // The picked row is deleted even when its text gave no deck, so later queries no
                // longer return it.
                if (deckEntity != null) {
                    deckDao.delete(deckEntity);
                }
                // The deck becomes a board Layout that is posted back to the screen rather than
                // applied here.
                Layout layout = Layouts.fromList(deck).getState();
                game.post(new DispatchingTask(game, 8, layout));
                return;
        }
    }

    /** Runs as a posted task on the screen. */
    @Override
    public final void run() {
        // The flag invoke returns for indices 1 and 3 is discarded here.
        invoke();
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        GameScreen game = this.game;
        switch (this.index) {
            // Indices 1 and 3 return a flag instead of running an action
            case 1:
                // True means the amoled_themes item is not purchased; index 3 does the same for
                // remove_ads.
                return Boolean.valueOf(!game.config.isPurchased("amoled_themes"));
            case 3:
                return Boolean.valueOf(!game.config.isPurchased("remove_ads"));
            default:
                runAction();
                return unit;
        }
    }
}
