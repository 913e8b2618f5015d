package app.shop;

import ee.britebex.android.view.button.ThemeableButton;

import lang.Unit;

import functions.ClickHandler;

import runtime.FunctionBase;

public final class ButtonUpdateAction extends FunctionBase implements ClickHandler {
    public final ThemeableButton button;
    public final int mode;
    public final ShopScreen screen;

    public ButtonUpdateAction(ShopScreen shopScreen, ThemeableButton themeableButton, int i) {
        super(0);
        this.mode = i;
        this.screen = shopScreen;
        this.button = themeableButton;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                switch (this.mode) {
                    case 0:
                        ShopScreen.refreshButton$default(this.screen, this.button, null, 3);
                        return Unit.INSTANCE;
                    default:
                        ShopScreen.refreshButton$default(this.screen, this.button, null, 3);
                        return Unit.INSTANCE;
                }
            default:
                switch (this.mode) {
                    case 0:
                        ShopScreen.refreshButton$default(this.screen, this.button, null, 3);
                        return Unit.INSTANCE;
                    default:
                        ShopScreen.refreshButton$default(this.screen, this.button, null, 3);
                        return Unit.INSTANCE;
                }
        }
    }
}
