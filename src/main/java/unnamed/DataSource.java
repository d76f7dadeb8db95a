package unnamed;

import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Builds the description of content being inserted (a paste or drop): its extras, link and flags.
 */
public interface DataSource {
    /**
     * The finished description, holding the extras, link and flags set here.
     */
    ContentInfoCompat buildContentInfo();

    void applyExtras(Bundle extras);

    void setUri(Uri uri);

    void setFlags(int flags);
}
