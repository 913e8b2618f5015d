/*
 * Bundles the screen dependencies with the settings prompt's starting slider values and callbacks,
 * so SettingsPrompt takes one object for both. The constructor copies the seven dependency fields
 * of an existing ScreenDependencies into the superclass and stores the other values unchanged.
 */
package app.prompts;

import app.popup.ScreenDependencies;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.game.CardSizeSliderListener;
import app.game.SettingsCallback;

public final class SettingsPromptArgs extends ScreenDependencies {

    public final float verticalPosition;
    public final float width;
    public final Function1 onVerticalChanged;
    public final Function1 onWidthChanged;
    public final Function0 onHide;
    public final Function0 onConfirm;

    public SettingsPromptArgs(float verticalPosition, float width, CardSizeSliderListener onVerticalChanged, CardSizeSliderListener onWidthChanged, SettingsCallback onHide, SettingsCallback onConfirm, ScreenDependencies screenDependencies) {
        // screenDependencies must be non-null; its field references are copied and the object
        // itself is not kept.
        super(screenDependencies.activity, screenDependencies.rootView, screenDependencies.remoteConfig, screenDependencies.analyticsListener, screenDependencies.navigateListener, screenDependencies.uiListener, screenDependencies.billingService);
        this.verticalPosition = verticalPosition;
        this.width = width;
        // The CardSizeSliderListener and SettingsCallback arguments are stored as Function1 and
        // Function0, so SettingsPrompt reaches them only through invoke.
        this.onVerticalChanged = onVerticalChanged;
        this.onWidthChanged = onWidthChanged;
        this.onHide = onHide;
        this.onConfirm = onConfirm;
    }
}
