package app.shop;

import ee.britebex.android.view.button.ThemeableButton;
import ee.britebex.android.view.loadingview.LoadingView;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class LoadingAction extends Lambda implements Function0 {
    public final ThemeableButton button;
    public final LoadingView loadingView;
    public final int mode;
    public final ShopScreen screen;

    public LoadingAction(ShopScreen screen, LoadingView loadingView, ThemeableButton button, int mode) {
        super(0);
        this.mode = mode;
        this.screen = screen;
        this.loadingView = loadingView;
        this.button = button;
    }

    public final void showLoading() {
        switch (this.mode) {
            case 0:
                ShopScreen.hideAnimated(this.loadingView, 0L, true, new ButtonUpdateAction(this.screen, this.button, 0));
                return;
            default:
                ShopScreen.hideAnimated(this.loadingView, 0L, true, new ButtonUpdateAction(this.screen, this.button, 1));
                return;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                showLoading();
                return Unit.INSTANCE;
            default:
                showLoading();
                return Unit.INSTANCE;
        }
    }
}
