/*
 * Decides whether a TokenRecord needs renewing by comparing its issue time plus lifetime, in
 * seconds, against the current wall clock plus a one-hour margin.
 */
package unnamed;

import android.text.TextUtils;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class ExpiryPolicy
{
	public static ExpiryPolicy sharedInstance;
	public static final long ONE_HOUR_IN_SECONDS = TimeUnit.HOURS.toSeconds(1L);
	public static final Pattern KEY_PATTERN = Pattern.compile("\\AA[\\w-]{38}\\z");
	public final DataSourceHelper timeSource;

	public ExpiryPolicy(DataSourceHelper instance)
	{
		timeSource = instance;
	}

	// A record without a token, or one ending within the next hour, counts as expired.
	public final boolean isExpired(TokenRecord record)
	{
		if (TextUtils.isEmpty(record.token)) {
			return true;
		} else {
			long expiresAt = record.issuedAtSeconds + record.lifetimeSeconds;
			timeSource.getClass();
			// E.g. issued at 1000 with lifetime 5000 expires at 6000, so the record counts as
			// expired once the clock passes 2400 seconds.
			return expiresAt < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + ONE_HOUR_IN_SECONDS;
		}
	}
}
