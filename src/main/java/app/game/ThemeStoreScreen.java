package app.game;

import app.shop.ShopScreen;
import app.solitaire.SolitaireBaseArgs;
import checks.Preconditions;
import collections.ListUtils;
import theming.Theme;

public final class ThemeStoreScreen extends ShopScreen {
   public final SolitaireBaseArgs args;

   public ThemeStoreScreen(SolitaireBaseArgs args, Theme theme) {
      // All three products are listed, but only the two theme packs go into the second set.
      super(ListUtils.listOf(new String[]{"remove_ads", "amoled_themes", "light_themes"}), Preconditions.setOf(new String[]{"amoled_themes", "light_themes"}), args, theme);
      Preconditions.checkNotNullParameter(args, "args");
      Preconditions.checkNotNullParameter(theme, "theme");
      this.args = args;
   }
}
