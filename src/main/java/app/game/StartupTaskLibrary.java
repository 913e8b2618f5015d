// Kept out of the build (pom.xml): StartupTask's kind 1 moved here whole, a kotlin-reflect settings
// lambda (SettingsHolder, StartupResult, Settings) that nothing in the app reaches.
package app.game;

import app.holders.SettingsHolder;

import app.results.StartupResult;

import app.settings.Settings;

final class StartupTaskLibrary {
    /**
     * This form always uses index 1 with the flag set to true.
     */
    public StartupTask(SettingsHolder settingsHolder) {
        super(0);
        this.index = 1;
        // The holder goes into the field named screen, and index is fixed at 1, so only the branch
        // taken for 1 or the default acts on this form.
        this.screen = settingsHolder;
        this.showReview = true;
    }

    final Object invoke() {
        switch (index) {
            default:
                // Every index ends here; a new StartupResult is built from source and z on each
                // call and nothing is cached.
                return new StartupResult((Settings) source, z);
        }
    }
}
