/*
 * Builds default settings with an empty JSON object, whatever the input holds besides its version.
 */
package unnamed;

import org.json.JSONObject;

/** Any unknown settings version: default values, valid for one hour. */
public final class FallbackSettingsTransform implements SettingsTransform {
    public final int kind;

    public FallbackSettingsTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public AppSettings buildFromJson(TimeSource timeSource, JSONObject json) {
        int cacheDuration = 3600;
        // A missing settings_version gives 0; expiry is now plus 3,600,000 ms, computed in long
        // arithmetic because of the 1000L.
        return new AppSettings(json.optInt("settings_version", 0), cacheDuration,
                timeSource.getCurrentTimeMillis() + cacheDuration * 1000L, new JSONObject());
    }
}
