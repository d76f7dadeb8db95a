package unnamed;

import android.content.res.Resources;

/** Opens a resource by id (and closes what it opened): the data a resource model loader hands out. */
public interface ResourceDecoder {
    Object loadDrawable(Resources resources, int resId, Resources.Theme theme);

    /**
     * Takes an object that loadDrawable returned and closes it.
     */
    void releaseResource(Object resource);

    Class getDrawableClass();
}
