package app.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import app.util.InteropUtils;

import ads.HostActivityBase;

import app.billing2.BillingRepository;
import app.billing2.ShopItem;
import app.datastore.ActionDispatcher;

import com.android.billingclient.api.SkuDetailsParams;

import callbacks.SkuDetailsCallback;

import ee.britebex.android.view.loadingview.LoadingView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PurchaseClickListener implements View.OnClickListener {
    public final LoadingView loadingView;
    public final ShopScreen screen;
    public final ShopItem shopItem;

    public PurchaseClickListener(ShopScreen screen, ShopItem shopItem, LoadingView loadingView) {
        this.screen = screen;
        this.shopItem = shopItem;
        this.loadingView = loadingView;
    }

    @Override
    public final void onClick(View view) {
        ShopScreen shopScreen = this.screen;
        Intrinsics.checkNotNullParameter(shopScreen, "this$0");
        ShopItem shopItem = this.shopItem;
        Intrinsics.checkNotNullParameter(shopItem, "$shopItem");
        LoadingView loadingView = this.loadingView;
        Intrinsics.checkNotNullParameter(loadingView, "$loadingView");
        Bundle bundle = new Bundle();
        bundle.putString("sku_id", shopItem.skuId);
        ((HostActivityBase) shopScreen.ads).logEvent(bundle, "buy_clicked");
        BillingRepository billingRepository = shopScreen.config;
        String skuId = shopItem.skuId;
        billingRepository.getClass();
        Intrinsics.checkNotNullParameter(skuId, "skuId");
        Activity activity = shopScreen.activity;
        Intrinsics.checkNotNullParameter(activity, "activity");
        List skuList = InteropUtils.singletonList(skuId);
        ArrayList skuIds = new ArrayList<>(skuList);
        SkuDetailsParams params = SkuDetailsParams.newBuilder().setType("inapp").setSkusList(skuIds).build();
        billingRepository.pendingToken = skuId;
        billingRepository.billingClient.querySkuDetailsAsync(params, new SkuDetailsCallback(billingRepository, 7, activity));
        Intrinsics.checkNotNullExpressionValue(view, "it");
        ShopScreen.animatePress(view);
        ShopScreen.showAnimated(loadingView, 0L, new ActionDispatcher(8, loadingView));
    }
}
