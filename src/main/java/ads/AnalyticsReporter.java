/*
 * Receives analytics events with their bundle, and ad failures with an id and a code.
 */
package ads;

import android.os.Bundle;

/**
 * Analytics sink and ad failure reports (the host activity).
 */
public interface AnalyticsReporter {
    void logEvent(Bundle bundle, String event);

    void adFailed(String id, int failureCode);
}
