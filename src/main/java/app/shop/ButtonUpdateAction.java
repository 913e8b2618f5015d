package app.shop;

import ee.britebex.android.view.button.ThemeableButton;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ButtonUpdateAction extends Lambda implements Function0 {
    public final ThemeableButton button;
    public final int mode;
    public final ShopScreen screen;

    public ButtonUpdateAction(ShopScreen screen, ThemeableButton button, int mode) {
        super(0);
        this.mode = mode;
        this.screen = screen;
        this.button = button;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                switch (this.mode) {
                    case 0:
                        ShopScreen.showAnimated(this.button, 300L, null);
                        return Unit.INSTANCE;
                    default:
                        ShopScreen.showAnimated(this.button, 300L, null);
                        return Unit.INSTANCE;
                }
            default:
                switch (this.mode) {
                    case 0:
                        ShopScreen.showAnimated(this.button, 300L, null);
                        return Unit.INSTANCE;
                    default:
                        ShopScreen.showAnimated(this.button, 300L, null);
                        return Unit.INSTANCE;
                }
        }
    }
}
