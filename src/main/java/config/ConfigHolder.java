/*
 * Wraps a FirebaseRemoteConfig instance and forwards typed reads by key, so callers see the
 * defaults until a fetched value is activated.
 */
package config;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's remote-config values. Each getter reads Firebase Remote Config, which holds the
 * defaults AdApplication sets at start and whatever a fetch activated.
 */
public final class ConfigHolder {
    public final FirebaseRemoteConfig remoteConfig;

    public ConfigHolder(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    /**
     * A key with neither a default nor a fetched value reads as the library's static default:
     * false, 0 or 0.0.
     */
    public boolean getBoolean(String key) {
        return remoteConfig.getBoolean(key);
    }

    public long getLong(String key) {
        return remoteConfig.getLong(key);
    }

    public double getDouble(String key) {
        return remoteConfig.getDouble(key);
    }
}
