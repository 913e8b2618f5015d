/*
 * A theme-preview screen. The constructor keeps the result of screenTheme.copy() so it can be
 * restored later. bindViews hides the system bars and places a parsed table layout in a
 * SolitaireView with interaction disabled. It also picks the theme list from the SKU id and starts
 * a HandlerThread whose CallbackHandler uses a ThemeCycler. onSetup sends message 0 to that
 * handler after 500 ms. handleBack shows the bars again, quits the looper, makes the saved theme
 * the host's default, starts a transition to it from the current app theme and finishes. Both
 * handleBack and onSetup use handler, so bindViews must run before either of them.
 */
package app.game;

import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;

import app.util.GameHelpers;

import ads.HostActivityBase;
import kotlin.jvm.internal.Intrinsics;
import board.Layout;
import calvenex.CalvenexPlay;
import handlers.CallbackHandler;
import app.process.SessionsParser;
import app.solitaire.SolitaireBaseArgs;
import app.solitaire.SolitaireBaseScreen;
import app.theme.Theme;
import app.transition.ThemeTransitionTask;

import ee.britebex.android.solitaire.R;
import ee.britebex.android.solitaire.view.solitaireview.SolitaireView;
import ee.britebex.android.view.text.TextView;

import java.util.List;

/**
 * Previews a theme pack on a non-interactive Calvenex table; the SKU id picks which theme list is
 * shown.
 */
public final class ThemePreviewScreen extends SolitaireBaseScreen {

    public final int layoutId;
    public final String themeSkuId;
    public final String themePackName;
    /**
     * What screenTheme.copy() returned at construction. handleBack makes it the host's default
     * theme and this screen's current theme.
     */
    public final Theme theme;
    public TextView themeNameText;
    public SolitaireView solitaireView;

    public ThemePreviewScreen(
        String themeSkuId, String themePackName, SolitaireBaseArgs args, Theme theme
    ) {
        super(args, theme);
        Intrinsics.checkNotNullParameter(themeSkuId, "themeSkuId");
        Intrinsics.checkNotNullParameter(themePackName, "themePackName");
        Intrinsics.checkNotNullParameter(args, "args");
        Intrinsics.checkNotNullParameter(theme, "theme");
        layoutId = R.layout.theme_preview;
        this.themeSkuId = themeSkuId;
        this.themePackName = themePackName;
        // Taken from screenTheme at construction, not from the theme parameter.
        this.theme = screenTheme.copy();
    }

    @Override
    public final int layoutResId() {
        return layoutId;
    }

    @Override
    public final void handleBack() {
        setSystemBarsVisible(true);
        // Quitting the looper stops the theme cycling. Messages still queued are dropped rather
        // than handled.
        handler.getLooper().quit();
        HostActivityBase hostActivityBase = (HostActivityBase) host;
        hostActivityBase.defaultTheme = this.theme;
        // The transition starts from the app theme currently shown, which is copied here, and ends
        // at the restored default.
        Theme fromTheme = hostActivityBase.getAppTheme().copy();
        Theme restoredTheme = hostActivityBase.defaultTheme;
        new Thread(new ThemeTransitionTask(fromTheme, restoredTheme, hostActivityBase, null, 2)).start();
        // The screen gone back to takes this screen's current theme: the restored one, not the
        // pack theme the preview ended on.
        currentTheme = this.theme;
        finish();
    }

    @Override
    public final void onSetup() {
        showContent();
        // message 0 starts cycling through the previewed themes
        var message = new Message();
        message.what = 0;

        // A 500 ms delay before the first message starts the cycling.
        handler.sendMessageDelayed(message, 500);
    }

    public CallbackHandler handler;

    @Override
    public final Bundle saveState() {
        var bundle = new Bundle();
        bundle.putString("theme_sku_id", themeSkuId);
        bundle.putString("theme_pack_name", themePackName);

        return bundle;
    }

    /**
     * Position of the next entry in themes to show. It starts at 0.
     */
    public int nextThemeIndex;
    /**
     * Set in bindViews according to themeSkuId.
     */
    public List themes;

    @Override
    public final void bindViews() {
        setSystemBarsVisible(false);

        themeNameText = (TextView) findView(R.id.theme_name_text_view);
        solitaireView = (SolitaireView) findView(R.id.solitaire_view);

        addThemeables(themeNameText, solitaireView);

        // If the layout string does not parse, the view gets no play. The rest of the screen is
        // still set up.
        Layout layout = SessionsParser.parseLayout(getString(R.string.theme_preview_table));
        if (layout != null) {
            solitaireView.setPlay(new CalvenexPlay(layout));
            solitaireView.setInteractionEnabled(false);
            solitaireView.setDrawAtTheTop(true);
        }

        themeNameText.setText(themePackName);

        // "amoled_themes" selects the amoled list and "light_themes" the light list. Any other SKU
        // id falls back to the base themes.
        themes = Intrinsics.areEqual(themeSkuId, "amoled_themes") ? GameHelpers.amoledThemes(activity) : Intrinsics.areEqual(
            themeSkuId, "light_themes"
        ) ? GameHelpers.lightThemes() : GameHelpers.baseThemes(activity);
        // The looper thread is ready once getLooper returns, so the handler exists before onClose
        // or handleBack can use it.
        HandlerThread looperThread = new HandlerThread("theme_preview");
        looperThread.start();
        // The handler passes messages on this thread's looper to a ThemeCycler for this screen,
        // with argument 0.
        handler = new CallbackHandler(looperThread.getLooper(), new ThemeCycler(this, 0));
    }
}
