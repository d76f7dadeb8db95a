package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/** Builds AppSettings from one version of the settings JSON. */
public interface SettingsTransform {
    /**
     * timeSource lets a transform compute expiry from the current time.
     */
    AppSettings buildFromJson(TimeSource timeSource, JSONObject json) throws JSONException;
}
