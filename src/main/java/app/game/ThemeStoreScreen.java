/*
 * Opens the shop with three product ids and marks two of them in a separate set passed to
 * ShopScreen.
 */
package app.game;

import app.shop.ShopScreen;
import app.solitaire.SolitaireBaseArgs;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import app.theme.Theme;

public final class ThemeStoreScreen extends ShopScreen {
   public final SolitaireBaseArgs args;

   public ThemeStoreScreen(SolitaireBaseArgs args, Theme theme) {
      // The list and the set are fixed here, so adding a product means changing both arguments
      // consistently.
      super(CollectionsKt.listOf("remove_ads", "amoled_themes", "light_themes"), SetsKt.setOf("amoled_themes", "light_themes"), args, theme);
      Intrinsics.checkNotNullParameter(args, "args");
      Intrinsics.checkNotNullParameter(theme, "theme");
      this.args = args;
   }
}
