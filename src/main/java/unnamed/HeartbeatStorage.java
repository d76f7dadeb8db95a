package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/** Heartbeat dates (UTC days) per user agent, kept in shared preferences. */
public final class HeartbeatStorage {
    public final SharedPreferences preferences;

    public HeartbeatStorage(Context context, String key) {
        // One preferences file per key. Each entry maps a user agent to a set of day strings.
        this.preferences = context.getSharedPreferences("FirebaseHeartBeat" + key, Context.MODE_PRIVATE);
    }

    /** Records the day of the time for the agent; a day already recorded is kept once. */
    public synchronized void storeHeartbeat(long timeMillis, String userAgent) {
        // UTC and a fixed locale make the same moment give the same ASCII day string on every
        // device, so each day is matched only once.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.UK);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        String date = format.format(new Date(timeMillis));
        // Copied, because the set getStringSet returns must not be modified in place.
        Set<String> dates = new HashSet<>(this.preferences.getStringSet(userAgent, new HashSet<>()));
        // Writes only when the day is new. apply saves in the background.
        if (dates.add(date)) {
            this.preferences.edit().putStringSet(userAgent, dates).apply();
        }
    }

    /** One entry per user agent with its recorded days. */
    public synchronized ArrayList getAllHeartbeats() {
        ArrayList<HeartbeatEntry> entries = new ArrayList<>();
        for (Map.Entry<String, ?> entry : this.preferences.getAll().entrySet()) {
            // Only string-set values are heartbeats; any other entry is skipped.
            if (entry.getValue() instanceof Set) {
                ArrayList<String> dates = new ArrayList<>();
                for (Object date : (Set<?>) entry.getValue()) {
                    dates.add(String.valueOf(date));
                }
                entries.add(new HeartbeatEntry(entry.getKey(), dates));
            }
        }
        return entries;
    }

    public synchronized void deleteAllHeartbeats() {
        this.preferences.edit().clear().apply();
    }
}
