/*
 * Hides the leaderboard in two chained steps and then reloads its list in the background. Step 0
 * fades the container to fully transparent. When the animation ends it runs step 1 with the same
 * screen and flag. Step 1 makes the container invisible and starts a background thread that builds
 * the list update, passing showEmptyState through to it.
 */
package app.game;

import android.view.View;

import app.datastore.ActionDispatcher;
import app.solitaire.tasks.DispatchingTask;
import kotlin.jvm.internal.Intrinsics;
import app.thread.BackgroundThread;

public final class LeaderboardHideRunnable implements Runnable {
   public final int index;
   public final LeaderboardScreen screen;
   public final boolean showEmptyState;

   public LeaderboardHideRunnable(LeaderboardScreen screen, boolean showEmptyState, int index) {
      this.index = index;
      this.screen = screen;
      this.showEmptyState = showEmptyState;
   }

   @Override
   public final void run() {
      final LeaderboardScreen screen = this.screen;
      final boolean show = this.showEmptyState;
      switch(this.index) {
      case 0: {
         Intrinsics.checkNotNullParameter(screen, "this$0");
         View container = screen.leaderboardContainer;
         if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("leaderboardContainer");
            throw null;
         }
         // The end action runs only after the fade finishes. The alpha is left at 0 here, so the
         // container stays transparent unless other code restores it.
         container.animate().alpha(0.0F).withEndAction(new LeaderboardHideRunnable(screen, show, 1)).start();
         return;
      }
      default: {
         Intrinsics.checkNotNullParameter(screen, "this$0");
         View container = screen.leaderboardContainer;
         if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("leaderboardContainer");
            throw null;
         }

         // INVISIBLE keeps the container's layout space while the list reloads.
         container.setVisibility(View.INVISIBLE);

         // The dispatcher, the list update and the task are built together, and the update gets
         // the showEmptyState flag unchanged.
         ActionDispatcher dispatcher = new ActionDispatcher(6, screen);
         LeaderboardListUpdate update = new LeaderboardListUpdate(screen, show, dispatcher);
         DispatchingTask task = new DispatchingTask(screen, 5, update);
         new BackgroundThread(task).start();
         return;
      }
      }
   }
}
