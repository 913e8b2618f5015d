/*
 * Passes the seven fields of the given dependencies to the superclass constructor in the same
 * order and keeps the host helper beside them, so one ScreenDependencies value carries both.
 */
package app.prompts;

import app.popup.ScreenDependencies;

/**
 * What the info prompt is built from: the prompt dependencies and the host's support info.
 */
public final class InfoPromptContent extends ScreenDependencies {
    public final HostHelper host;

    public InfoPromptContent(HostHelper host, ScreenDependencies dependencies) {
        super(dependencies.activity, dependencies.rootView, dependencies.remoteConfig, dependencies.analyticsListener,
                dependencies.navigateListener, dependencies.uiListener, dependencies.billingService);
        this.host = host;
    }
}
