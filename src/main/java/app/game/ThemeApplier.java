/*
 * Treats a title, a subtitle and a button as one Themeable. setTheme passes the same theme to all
 * three. getTheme reports only the title's theme, so it reflects the group as long as the three
 * are only themed through this class.
 */
package app.game;

import kotlin.jvm.internal.Intrinsics;
import app.theme.Theme;
import app.theme.Themeable;

import ee.britebex.android.view.button.ButtonView;
import ee.britebex.android.view.text.TextView;

public final class ThemeApplier implements Themeable {
    public final TextView titleText;
    public final TextView subtitleText;
    public final ButtonView themeButton;

    public ThemeApplier(TextView title, TextView subtitle, ButtonView button) {
        titleText = title;
        subtitleText = subtitle;
        themeButton = button;
    }

    @Override
    public final void setTheme(Theme value) {
        Intrinsics.checkNotNullParameter(value, "value");
        titleText.setTheme(value);
        subtitleText.setTheme(value);
        themeButton.setTheme(value);
    }

    @Override
    public final Theme getTheme() {
        return titleText.getTheme();
    }
}
