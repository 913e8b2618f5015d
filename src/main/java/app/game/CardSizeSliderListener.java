/*
 * Turns a settings-slider value into a new tableau start position or card width for the solitaire
 * preview. The slider value is treated as a fraction between the view's current minimum and
 * maximum for that setting. The result is written into the active orientation's size settings in
 * memory and pushed to the view so the preview updates live. After a width change, the panel's
 * vertical slider is re-read from the fragment so both sliders stay consistent. Nothing is
 * persisted here.
 */
package app.game;

import android.app.Activity;

import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;
import ee.britebex.android.view.slider.Slider;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import display.DensityUtil;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import app.prompts.SettingsPrompt;
import sizing.OrientationSize;

public final class CardSizeSliderListener extends Lambda implements Function1 {
   /**
    * Selects the behaviour: 0 moves the tableau vertically, and any other value resizes the cards.
    */
   public final int index;
   public final SolitaireSettingsFragment screen;

   public CardSizeSliderListener(SolitaireSettingsFragment screen, int index) {
      super(1);
      this.index = index;
      this.screen = screen;
   }

   /**
    * Scales value linearly across the view's own pixel range, so 0 gives the minimum and 1 the
    * maximum, then stores the result in the active orientation's settings and on the view.
    */
   public final void applySliderValue(float value) {
      switch(this.index) {
      case 0: {
         SolitaireView solitaireView = this.screen.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         float minPx = solitaireView.getMinTableauStartYPx();
         solitaireView = this.screen.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         float maxPx = solitaireView.getMaxTableauStartYPx();
         // Example: min 100 px, max 300 px and value 0.25 give 100 + 200 × 0.25 = 150 px.
         float newTableauY = minPx + (maxPx - minPx) * value;
         solitaireView = this.screen.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         // The bias is measured from below the top padding and then divided by the view's height;
         // with 20 px padding and a 1000 px height, 150 px becomes 130 / 1000 = 0.13.
         float paddedY = newTableauY - (float)solitaireView.getPaddingTop();
         solitaireView = this.screen.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         float newBias = paddedY / solitaireView.getSize().getHeight();
         // Only the settings for the current orientation change, so the other orientation keeps
         // its own value.
         OrientationSize activeSize = this.screen.getActiveSizeSettings();
         activeSize.tableauStartYBias = newBias;
         solitaireView = this.screen.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         solitaireView.setPreferredTableauStartYBias(newBias);
         return;
      }
      default: {
         SolitaireView solitaireView = this.screen.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         float minWidthPx = solitaireView.getMinCardWidthPx();
         solitaireView = this.screen.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         float maxWidthPx = solitaireView.getMaxCardWidthPx();
         // Example: min 40 px, max 120 px and value 0.5 give 80 px; at a density of 2 this is
         // stored as 40 dp.
         float widthPx = minWidthPx + (maxWidthPx - minWidthPx) * value;
         Activity activity = this.screen.activity;
         Intrinsics.checkNotNullParameter(activity, "<this>");
         float widthDp = widthPx / DensityUtil.getDensity(activity);
         OrientationSize activeSize = this.screen.getActiveSizeSettings();
         activeSize.cardWidthDp = widthDp;
         solitaireView = this.screen.solitaireView;
         if (solitaireView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solitaireView");
            throw null;
         }

         solitaireView.setPreferredCardWidthDp(widthDp);
         SettingsPrompt settingsPanel = this.screen.settingsPanel;
         // The panel is null when it has not been shown yet or after it has been hidden, so the
         // sync step is skipped then.
         if (settingsPanel != null) {
            // Card width changes shift the tableau, so keep the vertical slider in sync
            float posY = settingsPanel.verticalPositionValue = this.screen.getTableauStartYFraction();
            Slider slider = settingsPanel.verticalPositionSlider;
            if (slider == null) {
               Intrinsics.throwUninitializedPropertyAccessException("verticalPositionSlider");
               throw null;
            }
            slider.setValue(posY);
         }
         return;
      }
      }
   }

   @Override
   public final Object invoke(Object value) {
      Unit unit = Unit.INSTANCE;
      switch(this.index) {
      case 0:
         this.applySliderValue(((Number)value).floatValue());
         return unit;
      default:
         this.applySliderValue(((Number)value).floatValue());
         return unit;
      }
   }
}
