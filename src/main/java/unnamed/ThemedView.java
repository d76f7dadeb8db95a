/*
 * View subclass that adds three public int fields and passes its four-argument constructor
 * straight to View.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public final class ThemedView extends View
{
    public int styleCount;
    public int styleIndex;
    public int styleOffset;

    public ThemedView(final Context context, final AttributeSet set, final int n, final int n2) {
        super(context, set, n, n2);
    }
}
