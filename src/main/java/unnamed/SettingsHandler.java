package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Continues start-up once the app settings have been fetched (data may be null).
 */
public interface SettingsHandler {
    /**
     * data may be null. The returned task carries start-up on.
     */
    Task handleSettings(Object data);
}
