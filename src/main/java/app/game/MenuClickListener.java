/*
 * One click listener for the menu screen's buttons, with the action chosen by the mode given at
 * construction. Mode 0 navigates to a SettingsScreen and tracks "settings". Mode 1 opens the shop.
 * Mode 2 navigates to a LeaderboardScreen with no preset draw count or scoring, then tracks
 * "leaderboard". Any other mode builds an info prompt from the host activity's prompt container,
 * billing service, remote config and helper, and shows it on the host.
 */
package app.game;

import android.view.View;
import android.widget.FrameLayout;

import ads.AdApplication;
import ads.HostActivityBase;
import app.billing2.BillingRepository;
import kotlin.jvm.internal.Intrinsics;
import config.ConfigHolder;
import app.popup.ScreenDependencies;
import app.prompts.InfoPrompt;
import app.prompts.InfoPromptContent;
import app.prompts.HostHelper;
import app.theme.Theme;
import app.tracking.ScreenTracker;

import ee.britebex.android.solitaire.SolitaireHostActivity;

public final class MenuClickListener implements View.OnClickListener {
    public final MenuScreen screen;

    /**
     * 0 = settings, 1 = shop, 2 = leaderboard, any other value = info prompt.
     */
    public final int mode;

    public MenuClickListener(MenuScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        MenuScreen menuScreen;
        switch (mode) {
            case 0:
                menuScreen = screen;

                Intrinsics.checkNotNullParameter(menuScreen, "this$0");
                menuScreen.navigateTo(new SettingsScreen(menuScreen.solitaireArgs, menuScreen.getTheme()));
                ScreenTracker.trackScreen(menuScreen, "settings");
                break;
            case 1:
                menuScreen = screen;

                Intrinsics.checkNotNullParameter(menuScreen, "this$0");
                menuScreen.openShop();
                break;
            case 2:
                menuScreen = screen;

                Intrinsics.checkNotNullParameter(menuScreen, "this$0");
                // Both nulls make the leaderboard fall back to the saved draw count and current
                // scoring.
                menuScreen.navigateTo(new LeaderboardScreen(menuScreen.solitaireArgs, menuScreen.getTheme(), null, null));
                ScreenTracker.trackScreen(menuScreen, "leaderboard");
                break;
            default:
                menuScreen = screen;

                Intrinsics.checkNotNullParameter(menuScreen, "this$0");
                // The navigator must be a SolitaireHostActivity, which is also a HostActivityBase.
                // Any other navigator fails the casts with a ClassCastException.
                HostActivityBase hostActivity = (HostActivityBase) menuScreen.navigator;
                SolitaireHostActivity solitaireHostActivity = (SolitaireHostActivity) hostActivity;

                // The prompt container and the application are late-initialised on the host. If
                // either is still unset, the Kotlin runtime throws before any prompt is built.
                FrameLayout container = hostActivity.promptsContainer;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("promptsContainer");
                    break;
                }
                BillingRepository billingService = hostActivity.getBillingService();
                AdApplication application = hostActivity.adApplication;
                if (application == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("application");
                    break;
                }
                ConfigHolder configHolder = application.getRemoteConfig();
                // The host activity fills four of the dependency slots itself, alongside the
                // container, remote config and billing service.
                ScreenDependencies dependencies = new ScreenDependencies(
                    hostActivity, container, configHolder, hostActivity,
                    hostActivity, hostActivity, billingService
                );
                HostHelper helper = solitaireHostActivity.helper;
                InfoPromptContent content = new InfoPromptContent(helper, dependencies);

                Theme theme = hostActivity.getAppTheme();
                // The prompt gets the host's version and current app theme.
                InfoPrompt infoPrompt = new InfoPrompt(solitaireHostActivity.version, content, theme);

                hostActivity.showPrompt(infoPrompt);
        }
    }
}
