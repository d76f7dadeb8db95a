package unnamed;

import com.google.android.datatransport.runtime.time.WallTimeClock;

/**
 * Provides the platform's wall-time clock to whatever needs one (for example the event
 * scheduler's configuration).
 */
public final class PlatformHelper implements ValueProvider {
    public static final PlatformHelper INSTANCE = new PlatformHelper();

    @Override
    public Object get() {
        // Each get returns a new WallTimeClock; the provider holds no state.
        return new WallTimeClock();
    }
}
