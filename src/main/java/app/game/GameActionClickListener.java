/*
 * Handles taps on the game screen's controls through one listener class, with the action code
 * choosing the behaviour. A new-game request only shows a prompt; its confirm button carries
 * another instance of this listener with code 4, so starting over always goes through that
 * confirmation. Auto-complete locks the buttons and the board, then either animates the remaining
 * moves through two GameAction callbacks or calls the completion callback at once. Confirming a
 * new game records a loss if the game was unfinished and banks a cumulative Vegas score. It then
 * either prepares a fresh game or saves the finished one first.
 */
package app.game;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import card.animation.BoardAnimator;

import app.util.InteropUtils;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;
import ee.britebex.android.view.button.ThemeableButton;

import ads.HostActivityBase;


import app.shop.BaseScreen;

import scoring.ScoringMode;

import app.animation.LongAnimation;

import kotlin.jvm.internal.Intrinsics;
import app.util.GameOptions;

/**
 * Clickable actions:
 * <p>
 *  0: asks whether to start a new game
 *  1: onUndo
 *  2: onStockTapped
 *  3: locks the controls and auto-completes the game
 *  4: confirmation of the new game prompt
 * </p>
 * */
public final class GameActionClickListener implements View.OnClickListener {

    public final int action;

    @Override
    public final void onClick(View clicked) {
        switch (this.action) {
            case 0: {
                Intrinsics.checkNotNull(this.screen, "this$0");
                String message = this.screen.getString(R.string.new_game_prompt);
                String confirmLabel = this.screen.getString(R.string.new_game);
                String cancelLabel = this.screen.getString(R.string.prompt_cancel);
                // The confirm button gets a fresh listener with code 4, which is handled by the
                // default branch below.
                BaseScreen.showPromptWithDefaults(this.screen, confirmLabel, new GameActionClickListener(this.screen, 4),
                        cancelLabel, null, message, 216);
                break;
            }
            case 1: {
                Intrinsics.checkNotNull(this.screen, "this$0");
                this.screen.onUndo();
                break;
            }
            case 2: {
                Intrinsics.checkNotNull(this.screen, "this$0");
                this.screen.onStockTapped();
                break;
            }
            case 3: {
                Intrinsics.checkNotNull(this.screen, "this$0");
                // Taps that arrive while inputLocked is set do nothing. Further down, the flag is
                // set on the first tap, so a second tap cannot start a second auto-complete.
                if (!this.screen.inputLocked) {
                    ThemeableButton button = this.screen.undoButton;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("undoButton");
                    }

                    button.setLocked(true);
                    button = this.screen.redoButton;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("redoButton");
                    }

                    button.setLocked(true);
                    button = this.screen.newGameButton;
                    if (button == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newGameButton");
                    }

                    button.setLocked(true);
                    this.screen.hideSolveButton();
                    SolitaireView view = this.screen.solitaireView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                    }

                    // Board interaction is turned off before inputLocked is set, so no card move
                    // can begin while the automatic finish runs.
                    view.setInteractionEnabled(false);
                    this.screen.inputLocked = true;
                    SolitaireView solitaireView = this.screen.solitaireView;
                    if (solitaireView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                    }

                    // Both callbacks are built before the check, so that the branch for a play
                    // that is not won can call the code 6 callback straight away.
                    GameAction stepAction = new GameAction(this.screen, 5);
                    GameAction finishAction = new GameAction(this.screen, 6);
                    // Only a won play gets the pulse animation and the autoFinishing flag before
                    // finishAutoMove. The animation is started at the current uptime, so its
                    // timing counts from this tap.
                    if (solitaireView.getPlay().isWon()) {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        BoardAnimator animator = solitaireView.getAnimator();
                        LongAnimation animation = new LongAnimation(150L, 75L, 1000L, new DecelerateInterpolator());
                        animation.start(uptimeMillis);
                        animator.pulse = animation;
                        solitaireView.getParams().autoFinishing = true;
                        solitaireView.finishAutoMove(stepAction, finishAction);
                    } else {
                        finishAction.invoke();
                    }
                }
                break;
            }
            default: {
                Intrinsics.checkNotNull(this.screen, "this$0");
                // scoringMode must already be set; if it is null, the check below throws an
                // uninitialized-property error.
                ScoringMode scoring = this.screen.scoringMode;
                if (scoring == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scoring");
                }

                Activity activity = this.screen.activity;
                // Abandoning an unfinished game counts as a loss. The stored games_lost_count goes
                // up by one, from 0 to 1 the first time because a missing key reads as 0. A
                // game_lost event is then logged with the elapsed time and the scoring mode's
                // analytics name.
                if (!this.screen.gameFinished) {
                    SharedPreferences preferences = InteropUtils.getGameDataPreferences(activity);
                    String key = "games_lost_count";
                    int lostCount = preferences.getInt(key, 0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt(key, lostCount + 1);
                    editor.apply();
                    long duration = this.screen.getElapsedTime();
                    Bundle args = new Bundle();
                    args.putLong("duration", duration);
                    args.putString("scoring", scoring.getAnalyticsName());
                    ((HostActivityBase)this.screen.hostActivity).logEvent(args, "game_lost");
                }

                // In cumulative Vegas, the current play's score is added to the stored total
                // whether or not the game had finished. For example, a total of 52 and a play
                // score of -12 give 40.
                if (scoring == ScoringMode.VEGAS_CUMULATIVE) {
                    int cumulativeScore = GameOptions.getPreferences(activity).getInt("vegas_cumulative_score", 0);
                    SolitaireView view = this.screen.solitaireView;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
                    }

                    GameOptions.setVegasCumulativeScore(activity, view.getPlay().getScore() + cumulativeScore);
                }

                // A finished game goes straight to a new one. An unfinished game is saved first,
                // with a CallbackAction of code 4, holding the scoring mode, passed to
                // saveFinishedGame.
                if (this.screen.gameFinished) {
                    this.screen.prepareNewGame();
                } else {
                    this.screen.saveFinishedGame(new CallbackAction(scoring, 4, this.screen));
                }
            }

        }

    }

    public final GameScreen screen;

    public GameActionClickListener(GameScreen screen, int action) {
        this.action = action;
        this.screen = screen;
    }
}
