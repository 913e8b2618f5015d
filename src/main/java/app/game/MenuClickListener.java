package app.game;

import android.view.View;
import android.widget.FrameLayout;

import ads.AdApplication;
import ads.HostActivityBase;
import app.billing2.BillingRepository;
import checks.Preconditions;
import config.ConfigHolder;
import app.popup.ScreenDependencies;
import app.prompts.InfoPrompt;
import app.prompts.InfoPromptContent;
import app.prompts.HostHelper;
import app.theme.Theme;
import app.tracking.ScreenTracker;

import ee.britebex.android.solitaire.SolitaireHostActivity;

/**
 * Mode 0 opens settings, 1 the shop, 2 the leaderboard, and any other mode the info prompt.
 */
public final class MenuClickListener implements View.OnClickListener {
    public final MenuScreen screen;

    public final int mode;

    public MenuClickListener(MenuScreen screen, int mode) {
        this.mode = mode;
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        MenuScreen this$0;
        switch (mode) {
            case 0:
                this$0 = screen;

                Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.navigateTo(new SettingsScreen(this$0.solitaireArgs, this$0.getTheme()));
                ScreenTracker.trackScreen(this$0, "settings");
                break;
            case 1:
                this$0 = screen;

                Preconditions.checkNotNullParameter(this$0, "this$0");
                this$0.openShop();
                break;
            case 2:
                this$0 = screen;

                Preconditions.checkNotNullParameter(this$0, "this$0");
                // Passing null for both filters makes the leaderboard take the draw count from
                // preferences and the scoring from the current scoring.
                this$0.navigateTo(new LeaderboardScreen(this$0.solitaireArgs, this$0.getTheme(), null, null));
                ScreenTracker.trackScreen(this$0, "leaderboard");
                break;
            default:
                this$0 = screen;

                Preconditions.checkNotNullParameter(this$0, "this$0");
                // The navigator must be a SolitaireHostActivity; otherwise these casts throw
                // ClassCastException.
                HostActivityBase hostActivity = (HostActivityBase) this$0.navigator;
                SolitaireHostActivity solitaireHostActivity = (SolitaireHostActivity) hostActivity;

                FrameLayout container = hostActivity.promptsContainer;
                // If the prompts container or the application is not set, the
                // uninitialized-property check runs and no prompt is shown.
                if (container == null) {
                    Preconditions.throwUninitializedProperty("promptsContainer");
                    break;
                }
                BillingRepository billingService = hostActivity.getBillingService();
                AdApplication application = hostActivity.adApplication;
                if (application == null) {
                    Preconditions.throwUninitializedProperty("application");
                    break;
                }
                ConfigHolder configHolder = application.getRemoteConfig();
                // The host activity fills several dependency roles at once.
                ScreenDependencies dependencies = new ScreenDependencies(
                    hostActivity, container, configHolder, hostActivity,
                    hostActivity, hostActivity, billingService
                );
                HostHelper helper = solitaireHostActivity.helper;
                InfoPromptContent provider = new InfoPromptContent(helper, dependencies);

                Theme theme = hostActivity.getAppTheme();
                // The prompt content uses the host's support info and version, and is themed with
                // the current app theme.
                InfoPrompt factory = new InfoPrompt(solitaireHostActivity.version, provider, theme);

                hostActivity.showPrompt(factory);
        }
    }
}
