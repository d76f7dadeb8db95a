package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.eltatro.models.Product;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Builds the collage image of several picked products (their photos in a square grid) that is
 * broadcast with them. Runs on a background thread; results go back through mainHandler.
 */
public final class FileExporter {
    /**
     * Runnables posted here run on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Side of one tile of the grid, in pixels. */
    private static final int TILE = 400;
    /** At most a 3 x 3 grid. */
    private static final int MAX_TILES = 9;

    private FileExporter() {
    }

    /**
     * Downloads the photo of each product (products without one are skipped), draws them centre
     * cropped into a grid and writes it to the cache as a JPEG.
     */
    public static File export(Context context, List products) throws Exception {
        List<Bitmap> photos = new ArrayList<>();
        for (Object item : products) {
            // Stops after nine photos; later products are not downloaded.
            if (photos.size() == MAX_TILES) {
                break;
            }
            String url = item instanceof Product ? ((Product) item).getImageUrl() : null;
            if (url == null || url.isEmpty()) {
                continue;
            }
            // get() blocks until Glide has the 400 x 400 bitmap, so this must not run on the main
            // thread; a failed download throws and ends the export.
            photos.add(Glide.with(context.getApplicationContext()).asBitmap().load(url).centerCrop().submit(TILE, TILE).get());
        }
        // Also thrown for an empty list, or when no product has a photo.
        if (photos.isEmpty()) {
            throw new IOException("No product photos to build a collage from");
        }
        // Near-square grid: 4 photos give 2 by 2, 5 give 3 columns by 2 rows, 9 give 3 by 3.
        int columns = (int) Math.ceil(Math.sqrt(photos.size()));
        int rows = (photos.size() + columns - 1) / columns;
        Bitmap collage = Bitmap.createBitmap(columns * TILE, rows * TILE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(collage);
        // Cells left empty in the last row stay white.
        canvas.drawColor(Color.WHITE);
        for (int i = 0; i < photos.size(); i++) {
            // Tiles fill row by row, starting at the top left.
            int left = (i % columns) * TILE;
            int top = (i / columns) * TILE;
            canvas.drawBitmap(photos.get(i), null, new Rect(left, top, left + TILE, top + TILE), null);
        }
        File file = new File(context.getCacheDir(), "collage_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            collage.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            // The bitmap is recycled even when writing fails, and the file is returned only after
            // the write succeeds.
            collage.recycle();
        }
        return file;
    }
}
