/*
 * Implements SessionSettings by only keeping the SessionsDataStore given to its constructor in a
 * public field.
 */
package app.process;

import storage.SessionsDataStore;

public final class SessionSettingsImpl implements SessionSettings {
    public final SessionsDataStore settings;

    public SessionSettingsImpl(SessionsDataStore sessionsDataStore) {
        this.settings = sessionsDataStore;
    }
}
