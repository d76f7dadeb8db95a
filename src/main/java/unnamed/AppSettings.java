package unnamed;

import org.json.JSONObject;

/**
 * Settings fetched from a settings service: the format version, how long they stay valid
 * (cacheDurationSeconds, so expiresAtMillis), and the raw JSON they came from.
 */
public final class AppSettings {
    public final int settingsVersion;
    public final int cacheDurationSeconds;
    /**
     * A point in time in milliseconds. With cacheDurationSeconds 3600 fetched at time t, it is t +
     * 3,600,000.
     */
    public final long expiresAtMillis;
    public final JSONObject json;

    public AppSettings(int settingsVersion, int cacheDurationSeconds, long expiresAtMillis, JSONObject json) {
        this.settingsVersion = settingsVersion;
        this.cacheDurationSeconds = cacheDurationSeconds;
        this.expiresAtMillis = expiresAtMillis;
        this.json = json;
    }
}
