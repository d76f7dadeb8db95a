/*
 * Tracks consecutive failed responses and the time until which further calls are refused. A 2xx,
 * 401 or 404 response resets the count. 429 and 5xx lengthen the wait with each failure, and any
 * other code blocks for 24 hours.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Blocks further requests after failed responses: exponential backoff with
 * jitter for 429 / 5xx, a long block for any other error.
 */
public final class RetryBackoff {

    public int failureCount;
    public long blockedUntil;

    public static final long maxBackoffMillis = TimeUnit.MINUTES.toMillis(30L);
    public static final long longBackoffMillis = TimeUnit.HOURS.toMillis(24L);

    public final TimeUtils timeSource;

    public RetryBackoff() {
        if (ClockSource.instance == null) {
            Pattern pattern = TimeUtils.pattern;
            ClockSource.instance = new ClockSource(22);
        }
        ClockSource clockSource = ClockSource.instance;
        if (TimeUtils.instance == null) {
            TimeUtils.instance = new TimeUtils(clockSource);
        }
        timeSource = TimeUtils.instance;
    }

    public final synchronized boolean isAllowed() {
        // With no recorded failures, blockedUntil is ignored.
        if (failureCount == 0) {
            return true;
        }
        return System.currentTimeMillis() > blockedUntil;
    }

    public final synchronized void onResponse(int code) {
        // 401 and 404 reset the count just like a success.
        if (code >= 200 && code < 300 || code == 401 || code == 404) {
            synchronized (this) { failureCount = 0; }
            return;
        }

        failureCount++;

        long backoff;
        synchronized (this) {
            if (code == 429 || (code >= 500 && code < 600)) {
                // The wait is 2^failureCount ms plus up to 999 ms of random jitter, capped at 30
                // minutes. The third failure in a row gives 8 to 1007 ms.
                double growth = Math.pow(2.0, (double) failureCount);
                long jitter = (long) (Math.random() * 1000.0);
                backoff = (long) Math.min(growth + jitter, maxBackoffMillis);
            } else {
                backoff = longBackoffMillis;
            }
        }
        blockedUntil = System.currentTimeMillis() + backoff;
    }
}
