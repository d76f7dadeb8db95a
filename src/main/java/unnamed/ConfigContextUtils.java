/*
 * Wraps Context.createConfigurationContext in a static helper that returns a Context whose
 * resources use the given Configuration.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public abstract class ConfigContextUtils {
    public static Context createConfigurationContext(Context context, Configuration configuration) {
        return context.createConfigurationContext(configuration);
    }
}
