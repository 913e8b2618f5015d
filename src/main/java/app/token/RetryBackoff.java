/*
 * Tracks consecutive failed responses and decides when the next attempt may go out. onResponse
 * either resets the count or increments it and stores a retry time from computeBackoff, and
 * isReadyToRetry compares the clock against that time. The methods synchronize on the instance, so
 * the count and the retry time change together.
 */
package app.token;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import o5.AppContext;
import s7.TimeSource;

public final class RetryBackoff {

    /**
     * Reuses process-wide AppContext and TimeSource instances, creating each on first use; the
     * TimeSource is built from the shared AppContext.
     */
    public RetryBackoff() {
        if (AppContext.instance == null) {
            // reading a static field makes sure TimeSource is initialized first
            Pattern pattern = TimeSource.pattern;
            AppContext.instance = new AppContext();
        }
        AppContext context = AppContext.instance;
        if (TimeSource.instance == null) {
            TimeSource.instance = new TimeSource(context);
        }
        timeSource = TimeSource.instance;
    }

    public final synchronized long computeBackoff(int responseCode) {
        if (responseCode == 429 || (responseCode >= 500 && responseCode < 600)) {
            // After the first 503, failureCount is 1, so the delay is 2 ms plus a random 0 to 999
            // ms. From 21 failures on, 2^21 alone exceeds the 1,800,000 ms cap.
            return (long) Math.min(
                    Math.pow(2.0, failureCount) + (long) (Math.random() * 1000.0),
                    MAX_DELAY_MILLIS);
        }

        // Any other failing code, such as 400 or 403, waits the full 24 hours.
        return FALLBACK_DELAY_MILLIS;
    }

    public final synchronized boolean isReadyToRetry() {
        if (failureCount != 0) {
            timeSource.context.getClass();
            return System.currentTimeMillis() > nextRetryTime;
        }
        return true;
    }

    public final synchronized void onResponse(int responseCode) {
        // 2xx, 401 and 404 clear the count. failureCount is incremented before computeBackoff, so
        // the first failure already uses exponent 1.
        if (!(responseCode >= 200 && responseCode < 300) && responseCode != 401 && responseCode != 404) {
            failureCount++;
            long backoffMillis = computeBackoff(responseCode);
            timeSource.context.getClass();
            nextRetryTime = System.currentTimeMillis() + backoffMillis;
        } else {
            reset();
        }
    }

    public final synchronized void reset() {
        // nextRetryTime is left as it is; it is ignored once the count is zero, because
        // isReadyToRetry then returns true.
        failureCount = 0;
    }

    public static final long FALLBACK_DELAY_MILLIS = TimeUnit.HOURS.toMillis(24L);
    public static final long MAX_DELAY_MILLIS = TimeUnit.MINUTES.toMillis(30L);

    public final TimeSource timeSource;

    public int failureCount;
    public long nextRetryTime;
}
