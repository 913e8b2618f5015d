package app.shop;

import android.view.View;

import ads.AnimationListenerAdapter;

import app.billing2.ShopItem;
import app.game.ThemePreviewScreen;
import app.game.ThemeStoreScreen;

import app.display.HostedPanel;

import prompt.SimplePromptDialog;

import kotlin.jvm.internal.Intrinsics;

public final class ClickAction implements View.OnClickListener {
    public final int index;
    public final Object payload;
    public final HostedPanel target;

    public ClickAction(HostedPanel target, Object payload, int index) {
        this.index = index;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                ShopScreen shopScreen = (ShopScreen) this.target;
                ShopItem shopItem = (ShopItem) this.payload;
                Intrinsics.checkNotNullParameter(shopScreen, "this$0");
                Intrinsics.checkNotNullParameter(shopItem, "$shopItem");
                ThemeStoreScreen themeStoreScreen = (ThemeStoreScreen) shopScreen;
                String name = shopItem.name;
                int end = name.indexOf(" (");
                try {
                    name = name.subSequence(0, end).toString();
                } catch (StringIndexOutOfBoundsException e) {
                    // No " (" suffix: the full name is kept
                }
                ThemePreviewScreen previewScreen = new ThemePreviewScreen(shopItem.skuId, name, themeStoreScreen.args, themeStoreScreen.getTheme());
                themeStoreScreen.setInteractive(false);
                themeStoreScreen.navigateTo(previewScreen);
                break;
            default:
                SimplePromptDialog simplePromptDialog = (SimplePromptDialog) this.target;
                View.OnClickListener onClickListener = (View.OnClickListener) this.payload;
                Intrinsics.checkNotNullParameter(simplePromptDialog, "this$0");
                HostedPanel.hide(simplePromptDialog, new AnimationListenerAdapter(onClickListener, 1, view), 2);
                break;
        }
    }
}
