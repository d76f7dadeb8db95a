/*
 * Shows each page of the screen's PdfRenderer as a white image at the list's width. Binding uses a
 * cached bitmap when there is one; otherwise it renders on the screen's executor, then caches and
 * shows the result on the main thread. Renders lock on the activity, so they never overlap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.activities.PdfViewerActivity;

/**
 * The pages of the open PDF, one image each at the list's width. Pages render off the main
 * thread, one at a time, and are kept in the screen's bitmap cache.
 */
public final class PdfPagesAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    public final PdfViewerActivity activity;
    public final int pageCount;

    public PdfPagesAdapter(PdfViewerActivity activity, int pageCount) {
        this.activity = activity;
        this.pageCount = pageCount;
    }

    @Override
    public int getItemCount() {
        return pageCount;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView page = new ImageView(parent.getContext());
        page.setAdjustViewBounds(true);
        page.setBackgroundColor(Color.WHITE);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; with adjustViewBounds the
        // height follows the bitmap's aspect ratio.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(-1, -2);
        // An 8 dp gap above and below each page, e.g. 24 px at density 3.
        int gap = Math.round(8 * parent.getResources().getDisplayMetrics().density);
        params.setMargins(0, gap, 0, gap);
        page.setLayoutParams(params);
        return new BaseViewHolder(page);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView view = (ImageView) holder.itemView;
        // The tag records which page this row is bound to, so a late render can tell whether the
        // row was rebound.
        view.setTag(position);
        Bitmap cached = activity.bitmapCache.get(position);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        // Clears the recycled row's old page until the new one arrives.
        view.setImageDrawable(null);
        int width = Math.max(1, activity.getResources().getDisplayMetrics().widthPixels);
        activity.executor.execute(() -> {
            Bitmap bitmap = render(position, width);
            if (bitmap == null) return;
            activity.mainHandler.post(() -> {
                activity.bitmapCache.put(position, bitmap);
                // The row may show another page by now.
                if (Integer.valueOf(position).equals(view.getTag())) view.setImageBitmap(bitmap);
            });
        });
    }

    /** Renders one page at the given width, or null once the renderer is closed. */
    public final Bitmap render(int index, int width) {
        synchronized (activity) {
            PdfRenderer renderer = activity.pdfRenderer;
            if (renderer == null) return null;
            try (PdfRenderer.Page page = renderer.openPage(index)) {
                // Keeps the page's aspect ratio at the given width: a 612×792 page at width 1080
                // gives round(1080×792/612) = 1398, and never less than 1.
                int height = Math.max(1, Math.round(width * (float) page.getHeight() / page.getWidth()));
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                return bitmap;
            } catch (Exception | OutOfMemoryError e) {
                // Any failure, running out of memory included, yields null, so the bind leaves the
                // row blank.
                return null;
            }
        }
    }
}
