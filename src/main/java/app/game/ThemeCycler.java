/*
 * Cycles the app through a list of themes on ThemePreviewScreen, using a dedicated looper thread.
 * Case 1 must run on its own thread: it creates that thread's looper, stores a CallbackHandler
 * wrapping a case-0 cycler in screen.handler, and then blocks in the loop. Case 0 applies the next
 * theme and starts a transition thread whose completion callback is case 2. Case 2 sends message 0
 * to the handler after 500 ms, which leads back to the next cycle.
 */
package app.game;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.List;

import ads.HostActivityBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import handlers.CallbackHandler;
import app.transition.ThemeTransitionTask;
import kotlin.jvm.internal.Lambda;
import app.theme.Theme;

public final class ThemeCycler extends Lambda implements Function0 {
   /**
    * 0 applies the next theme, 1 starts the looper thread, and any other value schedules the next
    * step.
    */
   public final int index;
   public final ThemePreviewScreen screen;

   public ThemeCycler(ThemePreviewScreen screen, int index) {
      super(0);
      this.index = index;
      this.screen = screen;
   }

   public final void cycleTheme() {
      ThemePreviewScreen screen = this.screen;
      switch(this.index) {
      case 0: {
         // An empty list makes the get below throw, because the index starts at 0.
         List themes = screen.themes;
         if (themes == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themes");
            throw null;
         }

         // The theme at nextThemeIndex is shown, and the index is advanced after the read.
         Theme theme = (Theme)themes.get(screen.nextThemeIndex++);
         int nextIndex = screen.nextThemeIndex;
         List themeList = screen.themes;
         if (themeList == null) {
            Intrinsics.throwUninitializedPropertyAccessException("themes");
            throw null;
         }

         // Wrap around after the last theme
         if (nextIndex >= themeList.size()) {
            screen.nextThemeIndex = 0;
         }

         ThemeCycler onDone = new ThemeCycler(screen, 2);
         Intrinsics.checkNotNullParameter(theme, "theme");
         // The new theme is set as the host's default before the current theme is read, and the
         // transition receives both themes.
         HostActivityBase host = (HostActivityBase)screen.host;
         host.defaultTheme = theme;
         Theme currentTheme = host.getAppTheme();
         Theme newTheme = host.defaultTheme;
         new Thread(new ThemeTransitionTask(currentTheme, newTheme, host, onDone, 2)).start();
         return;
      }
      case 1: {
         // Looper.prepare throws if this thread already has a looper, so case 1 must run once on a
         // fresh thread.
         Looper.prepare();
         Looper looper = Looper.myLooper();
         if (looper != null) {
            screen.handler = new CallbackHandler(looper, new ThemeCycler(screen, 0));
            // loop() does not return until the looper quits, so this thread is dedicated to the
            // handler.
            Looper.loop();
         }
         return;
      }
      default: {
         Message message = new Message();
         message.what = 0;
         Handler handler = screen.handler;
         // Throws if case 1 has not yet stored the handler.
         if (handler == null) {
            Intrinsics.throwUninitializedPropertyAccessException("handler");
            throw null;
         }

         handler.sendMessageDelayed(message, 500L);
         return;
      }
      }
   }

   @Override
   public final Object invoke() {
      Unit unit = Unit.INSTANCE;
      switch(this.index) {
      case 0:
         this.cycleTheme();
         return unit;
      case 1:
         this.cycleTheme();
         return unit;
      default:
         this.cycleTheme();
         return unit;
      }
   }
}
