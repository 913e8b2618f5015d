package app.shop;

import display.DensityUtil;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import app.billing2.BillingRepository;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class RefreshAction extends Lambda implements Function0 {
    public final int mode;
    public final ShopScreen screen;

    public RefreshAction(ShopScreen screen, int mode) {
        super(0);
        this.mode = mode;
        this.screen = screen;
    }

    public final void refresh() {
        switch (this.mode) {
            case 0:
                BillingRepository billingRepository = this.screen.config;
                billingRepository.cachedItems.clear();
                billingRepository.publishItems(CollectionsKt.emptyList());
                if (billingRepository.ready) {
                    billingRepository.queryPurchases();
                    billingRepository.querySkus();
                } else {
                    billingRepository.startConnection();
                }
                return;
            default:
                DensityUtil.postDelayed(1000L, new RefreshAction(this.screen, 0));
                return;
        }
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                refresh();
                return Unit.INSTANCE;
            default:
                refresh();
                return Unit.INSTANCE;
        }
    }
}
