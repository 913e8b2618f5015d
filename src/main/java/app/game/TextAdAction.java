/*
 * Handles the two user actions on a text ad shown on GameScreen: index 0 closes it and any other
 * index clicks it. Both actions first store a per-ad "interacted" flag in the ad's preferences and
 * log an analytics event with the ad id and how often it was shown. Closing hides the ad at once.
 * Clicking runs the ad's primary action, logs a click event and hides the ad after a delay.
 */
package app.game;

import android.content.SharedPreferences;
import android.os.Bundle;

import ads.HostActivityBase;
import app.ads.TextAdData;
import kotlin.jvm.internal.Intrinsics;
import display.DensityUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class TextAdAction extends Lambda implements Function0 {
   /**
    * 0 is close, and any other value is click.
    */
   public final int index;
   public final TextAdData adData;
   public final GameScreen screen;

   public TextAdAction(TextAdData adData, GameScreen screen, int index) {
      super(0);
      this.index = index;
      this.adData = adData;
      this.screen = screen;
   }

   public final void onTextAdAction() {
      GameScreen screen = this.screen;
      TextAdData adData = this.adData;
      switch(this.index) {
      case 0: {
         SharedPreferences.Editor editor = adData.getPreferences().edit();
         String adKey = adData.adKey;
         // For an ad key k the flag is stored as "k_text_ad_interacted", so each ad keeps its own
         // flag.
         editor.putBoolean(String.format("%s_text_ad_interacted", adKey), true);
         editor.apply();
         // The ad is hidden before the event is logged, and the show count is read afterwards.
         screen.hideTextAd();
         Bundle bundle = new Bundle();
         bundle.putString("text_ad_id", adKey);
         bundle.putInt("text_ad_show_count", adData.getShownCount());
         ((HostActivityBase) screen.hostActivity).logEvent(bundle, "text_ad_closed");
         return;
      }
      default: {
         SharedPreferences.Editor editor = adData.getPreferences().edit();
         String adKey = adData.adKey;
         editor.putBoolean(String.format("%s_text_ad_interacted", adKey), true);
         editor.apply();
         // The primary action runs before the event is logged and before the hide is scheduled.
         adData.primaryAd.invoke();
         Intrinsics.checkNotNullParameter(screen, "<this>");
         Bundle bundle = new Bundle();
         bundle.putString("text_ad_id", adKey);
         bundle.putInt("text_ad_show_count", adData.getShownCount());
         ((HostActivityBase) screen.hostActivity).logEvent(bundle, "text_ad_clicked");
         // The ad is hidden 500 ms after the click, once the shop is on its way.
         long delayMs = 500L;
         DensityUtil.postDelayed(delayMs, () -> {
            screen.hideTextAd();
            return Unit.INSTANCE;
         });
         return;
      }
      }
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      switch(this.index) {
      case 0:
         this.onTextAdAction();
         return unit;
      default:
         this.onTextAdAction();
         return unit;
      }
   }
}
