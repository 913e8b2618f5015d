/*
 * Holds the no-argument callbacks for the card-size settings panel on SolitaireSettingsFragment,
 * selected by index. Case 2 builds and presents the panel and wires the other cases into it: case
 * 0 saves both orientations when the user saves, and case 1 clears the panel reference when it
 * hides. Case 1 then schedules case 3, which leaves the screen after a short pause.
 */
package app.game;

import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;

import app.popup.ScreenDependencies;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import display.DensityUtil;
import kotlin.jvm.internal.Lambda;
import app.prompts.SettingsPrompt;
import app.prompts.SettingsPromptArgs;
import sizing.SizeSettings;

public final class SettingsCallback extends Lambda implements Function0 {
   /**
    * 0 saves, 1 handles hide, 2 opens the panel, and any other value goes back.
    */
   public final int index;
   public final SolitaireSettingsFragment screen;

   public SettingsCallback(SolitaireSettingsFragment screen, int index) {
      super(0);
      this.index = index;
      this.screen = screen;
   }

   public final void performSettingsAction() {
      SolitaireSettingsFragment fragment = this.screen;
      switch(this.index) {
      case 0: {
         // Both orientations are written, including the one not currently shown, because the
         // sliders only edit the in-memory settings.
         SizeSettings sizes = fragment.sizeSettings;
         fragment.saveSizeSettings(sizes.landscape, true);
         fragment.saveSizeSettings(sizes.portrait, false);
         return;
      }
      case 1:
         // Clearing the reference stops the card-width listener from updating the sliders of a
         // panel that is closing.
         fragment.settingsPanel = null;
         // Waits 150 ms after the hide before leaving the screen.
         DensityUtil.postDelayed(150L, new SettingsCallback(fragment, 3));
         return;
      case 2: {
         float initialValue = fragment.getTableauStartYFraction();
         SolitaireView solitaireView = fragment.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         float minCardWidth = solitaireView.getMinCardWidthPx();
         solitaireView = fragment.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         float maxCardWidth = solitaireView.getMaxCardWidthPx();
         solitaireView = fragment.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         // Maps the current width onto 0..1 for the slider: with min 40, max 120 and current 80 px
         // the start value is 0.5.
         float initialWidthValue = (solitaireView.getCardWidthPx() - minCardWidth) / (maxCardWidth - minCardWidth);
         CardSizeSliderListener onTableauStartYChanged = new CardSizeSliderListener(fragment, 0);
         CardSizeSliderListener onCardWidthChanged = new CardSizeSliderListener(fragment, 1);
         // Save and hide are passed as separate callbacks, so hiding without saving leaves the
         // preferences unchanged.
         SettingsCallback onSave = new SettingsCallback(fragment, 0);
         SettingsCallback onHide = new SettingsCallback(fragment, 1);
         ScreenDependencies dependencies = fragment.createPrompt();
         SettingsPromptArgs args = new SettingsPromptArgs(initialValue, initialWidthValue, onTableauStartYChanged, onCardWidthChanged, onSave, onHide, dependencies);
         SettingsPrompt settingsPrompt = new SettingsPrompt(args, fragment.getTheme());
         // The panel is stored before fragment is presented, because the card-width listener reads fragment to
         // keep the vertical slider in sync.
         fragment.settingsPanel = settingsPrompt;
         fragment.present(settingsPrompt);
         return;
      }
      default:
         fragment.goBack();
         return;
      }
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      switch(this.index) {
      case 0:
         this.performSettingsAction();
         return unit;
      case 1:
         this.performSettingsAction();
         return unit;
      case 2:
         this.performSettingsAction();
         return unit;
      default:
         this.performSettingsAction();
         return unit;
      }
   }
}
