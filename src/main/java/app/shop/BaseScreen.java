package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import ads.AdHost;
import ads.HostActivityBase;
import ads.PromptHost;

import app.popup.PromptView;
import app.popup.ScreenDependencies;

import kotlin.jvm.functions.Function0;

import app.theme.Theme;

import app.display.HostedPanel;
import screen.AnimationCallback;
import app.display.ScreenAction;

import prompt.SimplePromptArgs;
import prompt.SimplePromptDialog;

import kotlin.jvm.internal.Intrinsics;


import java.util.Stack;

public abstract class BaseScreen extends HostedPanel {
    public final FrameLayout container;
    public final PromptHost navigator;
    public final AdHost session;
    public final View view;

    public BaseScreen(ScreenArgs args, Theme theme) {
        super(new ScreenDependencies(args.activity, args.container, args.remoteConfig, args.analyticsListener, args.navigateListener, args.uiListener, args.billingService), theme);
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.container = args.container;
        this.navigator = args.navigator;
        this.view = args.view;
        this.session = args.adHost;
    }

    // Bits set in defaultMask mark arguments that fall back to their defaultMask
    public static void showPromptWithDefaults(BaseScreen baseScreen, String positiveAction, View.OnClickListener onClickListener, String negativeAction, Integer iconId, String message, int defaultMask) {
        if ((defaultMask & 2) != 0) {
            onClickListener = null;
        }
        String negativeText = (defaultMask & 4) != 0 ? null : negativeAction;
        Integer icon = (defaultMask & 8) != 0 ? null : iconId;
        String messageText = (defaultMask & 0x20) != 0 ? null : message;
        baseScreen.getClass();
        SimplePromptArgs simplePromptArgs = new SimplePromptArgs(positiveAction, onClickListener, negativeText, icon, null, messageText, null, null);
        baseScreen.present(new SimplePromptDialog(baseScreen.createPrompt(), simplePromptArgs, baseScreen.getTheme()));
    }

    @Override
    public final void fadeIn(AnimationCallback animationListener, int durationMs) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(durationMs);
        alphaAnimation.setAnimationListener(new FadeAnimationListener(animationListener, this, 0));
        // A frame left gone by the last fade-out is laid out again before the fade-in draws it.
        this.frame.setVisibility(View.VISIBLE);
        this.frame.startAnimation(alphaAnimation);
    }

    @Override
    public final void fadeOut(AnimationCallback animationListener, int durationMs) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new LinearInterpolator());
        alphaAnimation.setDuration(durationMs);
        alphaAnimation.setAnimationListener(new FadeAnimationListener(animationListener, this, 1));
        this.frame.startAnimation(alphaAnimation);
    }

    public final ScreenDependencies createPrompt() {
        return new ScreenDependencies(this.activity, this.view, this.configHolder, this.ads, this.billing, this.tracker, this.config);
    }

    @Override
    public void onClose() {
        finishScreen();
    }

    public void onReady() {
    }

    @Override
    public void onSetup() {
        post(new ScreenAction(this, 0));
    }

    public final void present(PromptView promptView) {
        Intrinsics.checkNotNullParameter(promptView, "prompt");
        ((HostActivityBase) this.navigator).showPrompt(promptView);
    }

    @Override
    public final void reloadLayout() {
        this.views.clear();
        this.container.removeAllViewsInLayout();
        LayoutInflater layoutInflater = this.activity.getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "this.context.layoutInflater");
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

    public final void showAd(int adType, Function0 handler) {
        if (this.config.hasPurchase("remove_ads")) {
            if (handler != null) {
                handler.invoke();
                return;
            }
            return;
        }
        ((HostActivityBase) this.session).showAd(adType, handler);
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
                Intrinsics.checkNotNullExpressionValue(pop, "previousActivity");
                hostActivityBase.transitionScreen(baseScreen, (BaseScreen) pop);
            }
        }
    }

    /** showPromptWithDefaults under the name the game's listeners call. */
    public static void showPrompt(BaseScreen baseScreen, String positiveAction, View.OnClickListener onClickListener, String negativeAction, Integer iconId, String message, int defaultMask) {
        showPromptWithDefaults(baseScreen, positiveAction, onClickListener, negativeAction, iconId, message, defaultMask);
    }

    /** Goes forward: this screen goes on the back stack and the host switches to the next one. */
    public final void navigateTo(BaseScreen next) {
        Intrinsics.checkNotNullParameter(next, "next");
        HostActivityBase hostActivityBase = (HostActivityBase) this.billing;
        if (hostActivityBase.transitioning) {
            return;
        }
        hostActivityBase.navigationStack.push(this);
        hostActivityBase.transitionScreen(this, next);
    }

    /** Leaves this screen the way back does. */
    public final void finish() {
        goBack();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * While not interactive (on its way to the next screen) the back key does nothing; the screen
     * is interactive again once its view is built anew.
     */
    public final void setInteractive(boolean interactive) {
        setBackBlocked(!interactive);
    }

    @Override
    public void createView() {
        setInteractive(true);
        super.createView();
    }

    /** Shows or hides the status and navigation bars. */
    public final void setSystemBarsVisible(boolean visible) {
        android.view.Window window = this.activity.getWindow();
        androidx.core.view.WindowInsetsControllerCompat controller = androidx.core.view.WindowCompat.getInsetsController(window, window.getDecorView());
        if (visible) {
            controller.show(androidx.core.view.WindowInsetsCompat.Type.systemBars());
        } else {
            controller.setSystemBarsBehavior(androidx.core.view.WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
        }
    }

    /** Makes the screen's content fully visible. */
    public final void showContent() {
        this.frame.setVisibility(View.VISIBLE);
        this.frame.setAlpha(1.0f);
    }

    /** showAd(3, callback): an interstitial, then the callback. */
    public final void showInterstitialAd(Function0 callback) {
        showAd(3, callback);
    }

    /** The hint shown over this screen, if any. */
    private PromptView shownHint;

    /** Shows a hint prompt over the screen, in place of the one shown before. */
    public final void showHint(PromptView hint) {
        hideHint();
        this.shownHint = hint;
        present(hint);
    }

    public final void hideHint() {
        PromptView hint = this.shownHint;
        this.shownHint = null;
        if (hint != null && hint.view != null) {
            hint.dismiss();
        }
    }
}
