package app.shop;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import ads.AdHost;
import ads.AdLoadListener;
import ads.BillingHost;
import ads.GameEventListener;
import ads.HostActivityBase;
import ads.ThemeChangeListener;

import app.billing2.BillingRepository;
import app.popup.PromptView;
import app.popup.ScreenDependencies;

import functions.ClickHandler;

import theme.Theme;

import screen.AdDisplayHelper;
import screen.AnimationCallback;
import screen.DisplayDependencies;
import screen.ReadyAction;

import prompt.SimplePromptArgs;
import prompt.SimplePromptDialog;

import runtime.AdTypes;

import store.BillingClientImpl;

import util.Preconditions;

import config.ConfigHolder;

import java.util.Stack;

public abstract class BaseScreen extends AdDisplayHelper {
    public final FrameLayout container;
    public final ThemeChangeListener navigator;
    public final AdHost session;
    public final View view;

    public BaseScreen(ScreenArgs args, Theme theme) {
        super(new DisplayDependencies(args.activity, args.container, args.theme, args.ads, args.billing, args.tracker, args.config), theme);
        Preconditions.checkNotNullParameter(args, "args");
        Preconditions.checkNotNullParameter(theme, "theme");
        this.container = args.container;
        this.navigator = args.navigator;
        this.view = args.view;
        this.session = args.dialogs;
    }

    // Bits set in i mark arguments that fall back to their defaults
    public static void showPrompt$default(BaseScreen baseScreen, String str, View.OnClickListener onClickListener, String str2, Integer num, String str3, int i) {
        if ((i & 2) != 0) {
            onClickListener = null;
        }
        String str4 = (i & 4) != 0 ? null : str2;
        Integer num2 = (i & 8) != 0 ? null : num;
        String str5 = (i & 0x20) != 0 ? null : str3;
        baseScreen.getClass();
        SimplePromptArgs simplePromptArgs = new SimplePromptArgs(str, onClickListener, str4, num2, null, str5, null, null);
        baseScreen.present(new SimplePromptDialog(baseScreen.createPrompt(), simplePromptArgs, baseScreen.getTheme()));
    }

    @Override
    public final void fadeIn(AnimationCallback animationListener, int i) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration((long) i);
        alphaAnimation.setAnimationListener(new FadeAnimationListener(animationListener, this, 0));
        this.frame.startAnimation(alphaAnimation);
    }

    @Override
    public final void fadeOut(AnimationCallback animationListener, int i) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration((long) i);
        alphaAnimation.setAnimationListener(new FadeAnimationListener(animationListener, this, 1));
        this.frame.startAnimation(alphaAnimation);
    }

    public final ScreenDependencies createPrompt() {
        View view2 = this.view;
        Activity activity2 = this.activity;
        ConfigHolder configHolder = this.configHolder;
        AdLoadListener adLoadListener = this.ads;
        GameEventListener gameEventListener = this.billing;
        BillingHost billingHost = this.tracker;
        BillingRepository billingRepository = this.config;
        return new ScreenDependencies(activity2, view2, configHolder, adLoadListener, gameEventListener, billingHost, billingRepository);
    }

    @Override
    public void onClose() {
        finishScreen();
    }

    public void onReady() {
    }

    @Override
    public void onSetup() {
        post(new ReadyAction(this, 0));
    }

    public final void present(PromptView promptView) {
        Preconditions.checkNotNullParameter(promptView, "prompt");
        ((HostActivityBase) this.navigator).showPrompt(promptView);
    }

    @Override
    public final void reloadLayout() {
        this.views.clear();
        this.container.removeAllViewsInLayout();
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Preconditions.checkNotNullExpressionValue(layoutInflater, "this.context.layoutInflater");
        layoutInflater.inflate(layoutResId(), this.container, true);
    }

    @Override
    public final void removeAds() {
        showAd(1, null);
        showAd(3, null);
        showAd(4, null);
    }

    public void handleBack() {
        goBack();
    }

    public abstract int layoutResId();

    public final void showAd(int i, ClickHandler handler) {
        AdTypes.requireValid(i, "type");
        if (((BillingClientImpl) this.config).hasPurchase("remove_ads")) {
            if (handler != null) {
                handler.invoke();
                return;
            }
            return;
        }
        ((HostActivityBase) this.session).showAd(i, handler);
    }

    public final void goBack() {
        HostActivityBase hostActivityBase = (HostActivityBase) this.billing;
        Stack stack = hostActivityBase.navigationStack;
        if (stack.isEmpty()) {
            hostActivityBase.logEvent(new Bundle(), "app_closed");
            hostActivityBase.finish();
            return;
        }
        if (!hostActivityBase.transitioning && !hostActivityBase.promptShown) {
            BaseScreen baseScreen = hostActivityBase.currentScreen;
            if (baseScreen != null) {
                Object pop = stack.pop();
                Preconditions.checkNotNullExpressionValue(pop, "previousActivity");
                hostActivityBase.transitionScreen(baseScreen, (BaseScreen) pop);
            }
        }
    }
}
