/*
 * Listens for Android component callbacks and empties the owner's cache when the configuration
 * changes, when memory runs low, or on a trim request at any level. Each callback locks on the
 * owner object itself, so the clear cannot overlap other code that synchronizes on that same
 * owner.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

public final class ConfigWatcher implements ComponentCallbacks2 {
    public final ConfigOwner owner;

    public ConfigWatcher(ConfigOwner configOwner) {
        this.owner = configOwner;
    }

    @Override // android.content.ComponentCallbacks
    public final void onConfigurationChanged(Configuration configuration) {
        ConfigOwner configOwner = this.owner;
        synchronized (configOwner) {
            configOwner.cache.clear();
        }
    }

    @Override // android.content.ComponentCallbacks
    public final void onLowMemory() {
        ConfigOwner configOwner = this.owner;
        synchronized (configOwner) {
            configOwner.cache.clear();
        }
    }

    @Override // android.content.ComponentCallbacks2
    public final void onTrimMemory(int level) {
        ConfigOwner configOwner = this.owner;
        // The trim level is ignored, so even the mildest trim request drops the whole cache.
        synchronized (configOwner) {
            configOwner.cache.clear();
        }
    }
}
