/*
 * Runs the theme store through AdsBillingTestHost, whose static helpers start the activity, mark
 * products as bought and tap views; its reset clears that state after each test. One test checks
 * the listed products and that tapping buy logs an analytics event but leaves everything
 * unpurchased. The other checks that purchases made before the store opens, or found later through
 * restore, turn a row's buy button into the purchased label.
 */
package app.game;

import android.view.View;
import android.widget.LinearLayout;

import app.solitaire.SolitaireBaseScreen;

import ee.britebex.android.solitaire.app.AdsBillingTestHost;
import ee.britebex.android.solitaire.R;
import ee.britebex.android.solitaire.SolitaireHostActivity;
import ee.britebex.android.view.button.ThemeableButton;
import ee.britebex.android.view.text.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static ee.britebex.android.solitaire.app.AdsBillingTestHost.buy;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.idle;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.start;
import static ee.britebex.android.solitaire.app.AdsBillingTestHost.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreScreenTest {

    @After
    public void reset() throws Exception {
        AdsBillingTestHost.reset();
    }

    @Test
    public void listsTheProductsAndABuyEndsUnpaid() {
        // The shop is opened straight from the starting screen, without going through the menu.
        SolitaireHostActivity host = start();
        ((SolitaireBaseScreen) host.currentScreen).openShop();
        idle(2000);
        assertTrue(host.currentScreen instanceof ThemeStoreScreen);

        LinearLayout rows = host.findViewById(R.id.shop_items_linear_layout);
        String[] skus = {"remove_ads", "amoled_themes", "light_themes"};
        // There is one row for each SKU, in the order of this array.
        assertEquals(skus.length, rows.getChildCount());
        for (int i = 0; i < skus.length; i++) {
            View row = rows.getChildAt(i);
            assertEquals(skus[i], ((TextView) row.findViewById(R.id.shop_item_name)).getText().toString());
            ThemeableButton buy = row.findViewById(R.id.shop_item_buy_button);
            // The buy label must equal the format string filled with an empty argument.
            assertEquals(host.getString(R.string.shop_buy_button_format, ""), buy.getText());
            // Only the theme packs offer a preview.
            assertEquals(i > 0, row.findViewById(R.id.shop_item_preview_button).getVisibility() == View.VISIBLE);
        }

        tap(rows.getChildAt(0).findViewById(R.id.shop_item_buy_button));
        idle(2000);
        // The tap is proven by the analytics event carrying the SKU in Robolectric's log under the
        // FirebaseAnalytics tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.equals("buy_clicked sku_id=remove_ads")));
        // Tapping buy does not complete a purchase: no product is owned afterwards.
        for (String sku : skus) {
            assertFalse(host.getBillingService().isPurchased(sku));
        }
        ThemeableButton buy = rows.getChildAt(0).findViewById(R.id.shop_item_buy_button);
        // The row still offers to buy after the tap.
        assertEquals(host.getString(R.string.shop_buy_button_format, ""), buy.getText());
    }

    @Test
    public void purchasesShowAsPurchasedWhenListedAndAfterRestore() throws Exception {
        buy("amoled_themes");
        SolitaireHostActivity host = start();
        // The test waits until the billing service reports the earlier purchase before the store
        // lists the products.
        AdsBillingTestHost.awaitPurchase(host, "amoled_themes");
        ((SolitaireBaseScreen) host.currentScreen).openShop();
        idle(2000);
        LinearLayout rows = host.findViewById(R.id.shop_items_linear_layout);
        String purchased = host.getString(R.string.shop_item_purchased);
        assertEquals(purchased, buyButton(rows, 1).getText());
        assertEquals(host.getString(R.string.shop_buy_button_format, ""), buyButton(rows, 0).getText());

        // Bought elsewhere: restoring asks the store again.
        buy("remove_ads");
        // Restore asks the store again and picks up remove_ads, which was bought after the list
        // was drawn.
        tap(host.findViewById(R.id.restore_purchases_button));
        idle(3000);
        assertEquals(purchased, buyButton(rows, 0).getText());
        assertTrue(host.getBillingService().isPurchased("remove_ads"));
        // light_themes was never bought, so it still shows its buy label.
        assertEquals(host.getString(R.string.shop_buy_button_format, ""), buyButton(rows, 2).getText());
    }

    private static ThemeableButton buyButton(LinearLayout rows, int index) {
        return rows.getChildAt(index).findViewById(R.id.shop_item_buy_button);
    }
}
