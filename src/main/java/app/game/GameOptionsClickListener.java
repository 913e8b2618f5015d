/*
 * A click listener whose mode picks one of two actions on a finished game shown on the leaderboard
 * screen. Any mode other than 0 opens a prompt with delete and cancel buttons. The prompt's delete
 * button is a new listener for the same screen and game with mode 0. Mode 0 starts a
 * DispatchingTask with code 3 for that game on a BackgroundThread. An action therefore needs two
 * clicks: one to open the prompt, and one to confirm it.
 */
package app.game;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import ee.britebex.android.solitaire.data.FinishedGame;
import app.shop.BaseScreen;
import app.solitaire.tasks.DispatchingTask;
import app.thread.BackgroundThread;

import ee.britebex.android.solitaire.R;

public final class GameOptionsClickListener implements View.OnClickListener {
    public final LeaderboardScreen screen;
    public final FinishedGame game;

    /**
     * 0 runs the background task for the game, and any other value shows the confirmation prompt
     * first.
     */
    public final int mode;

    public GameOptionsClickListener(LeaderboardScreen screen, FinishedGame game, int mode) {
        this.mode = mode;
        this.screen = screen;
        this.game = game;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                LeaderboardScreen leaderboardScreen = screen;
                FinishedGame game = this.game;

                Intrinsics.checkNotNullParameter(leaderboardScreen, "this$0");
                Intrinsics.checkNotNullParameter(game, "$game");
                // The task runs off the UI thread. The click handler returns as soon as the thread
                // is started.
                new BackgroundThread(new DispatchingTask(leaderboardScreen, 3, game)).start();
                break;
            // Confirmation path. It does not touch the game itself; it only wires the prompt's
            // delete button to a mode-0 listener.
            default:
                leaderboardScreen = screen;
                game = this.game;

                Intrinsics.checkNotNullParameter(leaderboardScreen, "this$0");
                Intrinsics.checkNotNullParameter(game, "$game");
                String messageText = leaderboardScreen.getString(R.string.prompt_delete_result_text);
                String deleteText = leaderboardScreen.getString(R.string.prompt_delete);
                String cancelText = leaderboardScreen.getString(R.string.prompt_cancel);
                // The delete label is paired with the mode-0 listener, which runs the task. No
                // listener is passed for the cancel label.
                BaseScreen.showPrompt(
                    leaderboardScreen, deleteText, new GameOptionsClickListener(leaderboardScreen, game, 0),
                    cancelText, R.drawable.ic_round_delete_24, messageText, 208
                );
                break;
        }
    }
}
