/*
 * Resets the Vegas cumulative score from the leaderboard in two steps. Index 0 shows a
 * confirmation prompt whose reset button is wired to index 1, which sets the stored score to 0,
 * updates the on-screen text and, when the current scoring mode is Vegas cumulative, calls
 * saveGame with null.
 */
package app.game;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import app.util.GameHelpers;

import ee.britebex.android.solitaire.R;

import app.shop.BaseScreen;
import kotlin.jvm.internal.Intrinsics;
import app.util.GameOptions;
import scoring.ScoringMode;

public final class VegasClickListener implements View.OnClickListener {
   public final int index;
   public final LeaderboardScreen screen;

   public VegasClickListener(LeaderboardScreen screen, int index) {
      this.index = index;
      this.screen = screen;
   }

   @Override
   public final void onClick(View view) {
      LeaderboardScreen screen = this.screen;
      switch(this.index) {
      case 0: {
         Intrinsics.checkNotNullParameter(screen, "this$0");
         String prompt = screen.getString(R.string.reset_vegas_cumulative_prompt);
         String resetText = screen.getString(R.string.reset);
         String cancelText = screen.getString(R.string.prompt_cancel);
         // Cancel gets no listener of its own, so the score changes only when reset is chosen.
         BaseScreen.showPrompt(screen, resetText, new VegasClickListener(screen, 1), cancelText, R.drawable.round_refresh_24, prompt, 208);
         return;
      }
      default: {
         Intrinsics.checkNotNullParameter(screen, "this$0");
         Activity activity = screen.activity;
         // The stored score is reset first, and then the text is set to 0 formatted the same way
         // as the stored score.
         GameOptions.setVegasCumulativeScore(activity, 0);
         TextView vegasText = screen.vegasCumulativeText;
         if (vegasText == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vegasCumulativeText");
            throw null;
         }

         vegasText.setText(GameOptions.formatScore(0));
         // saveGame is called only in Vegas cumulative mode; other modes leave the saved game
         // untouched.
         if (screen.currentScoring() == ScoringMode.VEGAS_CUMULATIVE) {
            Intrinsics.checkNotNullParameter(activity, "<this>");
            GameHelpers.saveGame(activity, null);
         }
         return;
      }
      }
   }
}
