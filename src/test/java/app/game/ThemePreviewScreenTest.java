/*
 * Checks the theme store's navigation and its theme preview. The shop button opens the store with
 * no prompt on top, and the back key returns to the same menu. Previewing a pack shows its themes
 * one after another, and back then restores the theme that was in use.
 */
package app.game;

import android.view.View;
import android.view.ViewGroup;

import app.theme.Theme;
import app.util.GameHelpers;
import ee.britebex.android.solitaire.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThemePreviewScreenTest {

    @After
    public void forgetDatabase() {
        ScreensTestHost.forgetDatabase();
    }

    @Test
    public void theShopButtonNavigatesToTheThemeStoreAndBackReturns() {
        ScreensTestHost host = new ScreensTestHost();
        MenuScreen menu = host.openMenu();
        host.click(R.id.shop_button);
        assertTrue(host.screen() instanceof ThemeStoreScreen);
        // The store opens with an empty prompt stack, so nothing covers its item list.
        assertTrue(host.activity.getPromptStack().isEmpty());
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.shop_items_linear_layout).getVisibility());

        host.activity.onBackPressed();
        host.settle();
        // Back returns the menu instance that was open, not a new one.
        assertSame(menu, host.screen());
    }

    @Test
    public void thePreviewCyclesThePacksThemesAndBackRestoresTheThemeBefore() {
        ScreensTestHost host = new ScreensTestHost();
        host.openMenu();
        host.click(R.id.shop_button);
        Theme before = host.activity.getAppTheme();
        ViewGroup items = host.activity.findViewById(R.id.shop_items_linear_layout);
        // The items are remove_ads, amoled_themes and light_themes, in that order.
        host.tap(items.getChildAt(1).findViewById(R.id.shop_item_preview_button), 0.5f);
        assertTrue(host.screen() instanceof ThemePreviewScreen);

        List<?> pack = GameHelpers.amoledThemes(host.activity);
        Set<String> shown = new HashSet<>();
        // Thirty settle rounds give the preview 60 s of looper time to cycle, and every theme name
        // seen on the activity is recorded.
        for (int i = 0; i < 30; i++) {
            host.settle();
            shown.add(host.activity.getAppTheme().name);
        }
        for (Object theme : pack) {
            assertTrue(shown.contains(((Theme) theme).name));
        }

        host.activity.onBackPressed();
        host.settle();
        assertTrue(host.screen() instanceof ThemeStoreScreen);
        // Both the activity and the store screen must be back on the earlier theme.
        assertEquals(before.name, host.activity.getAppTheme().name);
        assertEquals(before.name, host.screen().getTheme().name);
        // The store takes the back key again.
        host.activity.onBackPressed();
        host.settle();
        assertTrue(host.screen() instanceof MenuScreen);
    }
}
