/*
 * Enumerates log environments, each with a fixed integer code from 0 to 3 that getValue exposes
 * through IntCode.
 */
package app.process;

import json.IntCode;

public enum LogEnvironment implements IntCode {
    LOG_ENVIRONMENT_UNKNOWN(0),
    LOG_ENVIRONMENT_AUTOPUSH(1),
    LOG_ENVIRONMENT_STAGING(2),
    LOG_ENVIRONMENT_PROD(3);

    public final int value;

    LogEnvironment(int i) {
        this.value = i;
    }

    @Override // IntCode
    public int getValue() {
        return this.value;
    }
}
