/*
 * Routes a click on one of the review prompt's three buttons to the matching action on the dialog
 * and then closes the dialog. The dialog creates one listener per button with a fixed index, and
 * onClick switches on that index.
 */
package review;

import android.view.View;

import app.display.HostedPanel;
import kotlin.jvm.internal.Intrinsics;

public final class ReviewPromptClickListener implements View.OnClickListener {
   // 0 is the never button, 1 the later button, anything else the okay button.
   public final int index;
   public final ReviewPromptDialog dialog;

   public ReviewPromptClickListener(ReviewPromptDialog dialog, int index) {
      this.index = index;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // Each branch runs the action before closing, so the action runs while the dialog is still
      // open. Indices other than 0 and 1 all go to the okay action.
      int index = this.index;
      ReviewPromptDialog dialog = this.dialog;
      switch (index) {
         case 0:
            {
               Intrinsics.checkNotNull(dialog, "");
               dialog.neverAction.invoke();
               HostedPanel.close(dialog, null, 3);
               return;
            }
         case 1:
            {
               Intrinsics.checkNotNull(dialog, "");
               dialog.laterAction.invoke();
               HostedPanel.close(dialog, null, 3);
               return;
            }
         default:
            {
               Intrinsics.checkNotNull(dialog, "");
               dialog.okayAction.invoke();
               HostedPanel.close(dialog, null, 3);
               return;
            }
      }
   }

}
