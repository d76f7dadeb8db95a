package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.eltatro.R;

/** A page of a product's media pager: the image and, for videos, the play badge. */
public final class MediaPageHolder extends BaseViewHolder {
    public final ImageView imageView;
    public final ImageView videoBadge;

    public MediaPageHolder(View view) {
        super(view);
        // findViewById gives null if the layout lacks the id, and these fields then keep that
        // null.
        imageView = view.findViewById(R.id.ivMediaPage);
        videoBadge = view.findViewById(R.id.ivMediaVideoBadge);
    }
}
