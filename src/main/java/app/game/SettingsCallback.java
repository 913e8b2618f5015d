package app.game;

import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;

import app.popup.ScreenDependencies;
import checks.Preconditions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import display.DensityUtil;
import kotlin.jvm.internal.Lambda;
import app.prompts.SettingsPrompt;
import app.prompts.SettingsPromptArgs;
import sizing.OrientationSize;
import sizing.SizeSettings;

/**
 * Settings actions. 0 saves both orientations, 1 handles the panel being hidden, 2 opens the size
 * panel, and any other index navigates back.
 */
public final class SettingsCallback extends Lambda implements Function0 {
   public final int index;
   public final SolitaireSettingsFragment screen;

   public SettingsCallback(SolitaireSettingsFragment screenx, int index) {
      super(0);
      this.index = index;
      this.screen = screenx;
   }

   public final void performSettingsAction() {
      SolitaireSettingsFragment it = this.screen;
      switch(this.index) {
      case 0: {
         SizeSettings sizes = it.sizeSettings;
         // Both orientations are saved, not just the active one.
         it.saveSizeSettings((OrientationSize)sizes.landscape, true);
         it.saveSizeSettings((OrientationSize)sizes.portrait, false);
         return;
      }
      case 1:
         // Clearing the reference stops card-width changes from pushing values to the vertical
         // slider.
         it.settingsPanel = null;
         // Navigation back happens 150 ms after the panel hides.
         DensityUtil.postDelayed(150L, new SettingsCallback(it, 3));
         return;
      case 2: {
         float initialValue = it.getTableauStartYFraction();
         SolitaireView it2 = it.solitaireView;
         if (it2 == null) {
            Preconditions.throwUninitializedProperty("solitaireView");
            throw null;
         }

         float minCardWidth = it2.getMinCardWidthPx();
         it2 = it.solitaireView;
         if (it2 == null) {
            Preconditions.throwUninitializedProperty("solitaireView");
            throw null;
         }

         float maxCardWidth = it2.getMaxCardWidthPx();
         it2 = it.solitaireView;
         if (it2 == null) {
            Preconditions.throwUninitializedProperty("solitaireView");
            throw null;
         }

         // Current width as a 0..1 slider fraction, e.g. (228 - 150) / (300 - 150) = 0.52. This
         // needs max width greater than min width.
         float initialWidthValue = (it2.getCardWidthPx() - minCardWidth) / (maxCardWidth - minCardWidth);
         CardSizeSliderListener onTableauStartYChanged = new CardSizeSliderListener(it, 0);
         CardSizeSliderListener onCardWidthChanged = new CardSizeSliderListener(it, 1);
         SettingsCallback onSave = new SettingsCallback(it, 0);
         SettingsCallback onHide = new SettingsCallback(it, 1);
         ScreenDependencies prompt = it.createPrompt();
         SettingsPromptArgs args = new SettingsPromptArgs(initialValue, initialWidthValue, onTableauStartYChanged, onCardWidthChanged, onSave, onHide, prompt);
         SettingsPrompt prompt2 = new SettingsPrompt(args, it.getTheme());
         // The panel is stored before it is presented, because the card-width listener reads it to
         // keep the vertical slider in sync.
         it.settingsPanel = prompt2;
         it.present(prompt2);
         return;
      }
      default:
         it.goBack();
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
