/*
 * Adds a public TextView field to BaseViewHolder for an item view.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class TextViewHolder2 extends BaseViewHolder {
    public TextView messageView;

    public TextViewHolder2(View itemView) {
        super(itemView);
    }
}
