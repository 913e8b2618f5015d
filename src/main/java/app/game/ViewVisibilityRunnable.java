/*
 * Hides or shows a button in one step, as a Runnable so it can be posted to run later. Mode 0
 * makes the button transparent and GONE, so it takes no layout space. Any other mode makes it
 * fully opaque and VISIBLE.
 */
package app.game;

import android.view.View;

import ee.britebex.android.view.button.ThemeableButton;

import kotlin.jvm.internal.Intrinsics;

public final class ViewVisibilityRunnable implements Runnable {

    public final int mode;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                Intrinsics.checkNotNull(button, "$it");
                button.setAlpha(0.0F);
                button.setVisibility(View.GONE);
                break;
            }
            default: {
                Intrinsics.checkNotNull(button, "$it");
                button.setAlpha(1.0F);
                button.setVisibility(View.VISIBLE);
            }

        }

    }

    public final ThemeableButton button;

    public ViewVisibilityRunnable(ThemeableButton button, int mode) {
        this.mode = mode;
        this.button = button;
    }
}
