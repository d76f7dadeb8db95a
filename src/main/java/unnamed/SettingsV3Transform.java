/*
 * Turns version-3 settings JSON into AppSettings, working out when they expire.
 */
package unnamed;

import org.json.JSONObject;

/** Settings version 3: cache_duration (seconds, default one hour) says how long they stay valid. */
public final class SettingsV3Transform implements SettingsTransform {
    public final int kind;

    public SettingsV3Transform(int kind) {
        this.kind = kind;
    }

    @Override
    public AppSettings buildFromJson(TimeSource timeSource, JSONObject json) {
        int cacheDuration = json.optInt("cache_duration", 3600);
        // With no expires_at, now plus the duration is used: a cache_duration of 3600 at 1,000,000
        // ms gives 4,600,000 ms. The 1000L keeps the product in long arithmetic.
        long expiresAt = json.has("expires_at") ? json.optLong("expires_at")
                : timeSource.getCurrentTimeMillis() + cacheDuration * 1000L;
        return new AppSettings(json.optInt("settings_version", 3), cacheDuration, expiresAt, json);
    }
}
