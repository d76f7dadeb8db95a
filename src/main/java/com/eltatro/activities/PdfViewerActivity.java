/*
 * Shows a PDF whose path and title come from the launching intent. It opens the file read-only and
 * binds a PdfRenderer to it, then gives the page count to a RecyclerView adapter and a "page N of
 * M" label. If opening fails, an error view replaces the list and the label. The adapter, button
 * listeners and scroll listener are all handed the activity, so they can reach its public
 * executor, main-thread handler, renderer and bitmap cache. onDestroy stops the executor, closes
 * and nulls the renderer under the activity's lock, and empties the cache; updatePageLabel does
 * nothing once the renderer is null.
 */
package com.eltatro.activities;

import android.content.Context;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltatro.R;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BaseActivity;
import unnamed.BitmapCache;
import unnamed.DialogHelper;
import unnamed.PagingScrollListener;
import unnamed.PdfActionClickListener;
import unnamed.PdfPagesAdapter;

public class PdfViewerActivity extends BaseActivity {

    /**
     * Zero-based; updatePageLabel adds one, so the first page reads as page 1.
     */
    private static final int INITIAL_PAGE = 0;

    /**
     * A single worker thread runs submitted tasks one at a time, in the order they were submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ParcelFileDescriptor pdfDescriptor;
    public PdfRenderer pdfRenderer;
    public TextView pageLabel;
    public File pdfFile;
    public BitmapCache bitmapCache;

    @Override public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        String path = getIntent().getStringExtra("pdf_file");
        String title = getIntent().getStringExtra("pdf_title");
        // A missing extra leaves pdfFile null here instead of throwing; the try block below then
        // has to deal with it.
        pdfFile = path == null ? null : new File(path);

        TextView titleView = findViewById(R.id.tvPdfTitle);
        // A missing or empty title falls back to the generic document label.
        titleView.setText(title == null || title.isEmpty()
                ? getString(R.string.attachment_type_document) : title);
        pageLabel = findViewById(R.id.tvPdfPage);

        // One listener class serves all three buttons; the integer code is what tells them apart.
        findViewById(R.id.btnPdfBack).setOnClickListener(new PdfActionClickListener(this, 0));
        findViewById(R.id.btnPdfShare).setOnClickListener(new PdfActionClickListener(this, 1));
        findViewById(R.id.btnPdfOpenWith).setOnClickListener(new PdfActionClickListener(this, 2));

        RecyclerView pages = findViewById(R.id.recyclerPdfPages);

        try {
            // The descriptor has to stay open for as long as the renderer is used, so both are
            // kept in fields and closed together in onDestroy.
            pdfDescriptor = ParcelFileDescriptor.open(pdfFile, ParcelFileDescriptor.MODE_READ_ONLY);
            pdfRenderer = new PdfRenderer(pdfDescriptor);
        } catch (Exception | OutOfMemoryError e) {
            // Corrupt file, password-locked PDF, or not enough memory to bind the renderer
            // — none of these should crash the app.
            findViewById(R.id.tvPdfError).setVisibility(View.VISIBLE);
            pages.setVisibility(View.GONE);
            pageLabel.setVisibility(View.GONE);
            // After this early return, bitmapCache stays null and pdfRenderer may be null. The
            // descriptor can still be open if only the renderer failed, which is why onDestroy
            // checks each of them for null.
            return;
        }

        // ~1/8 of the maximum heap, in KB.
        int cacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        // Worked example: a 256 MB heap is 268435456 bytes; divided by 1024 that gives 262144 KB,
        // and divided by 8 a cache of 32768 KB.
        bitmapCache = new BitmapCache(cacheKb);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        pages.setLayoutManager(layoutManager);
        pages.setAdapter(new PdfPagesAdapter(this, pdfRenderer.getPageCount()));
        updatePageLabel(INITIAL_PAGE);

        pages.addOnScrollListener(new PagingScrollListener(this, layoutManager, 0));
    }

    public final void updatePageLabel(int page) {
        if (pdfRenderer == null) {
            return;
        }
        pageLabel.setText(getString(R.string.pdf_page_of, page + 1, pdfRenderer.getPageCount()));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        executor.shutdownNow(); // best effort — an in-flight render may still finish
        synchronized (this) {
            // Close errors are ignored; the renderer is nulled under the lock so
            // nothing later uses the closed one.
            try {
                if (pdfRenderer != null) pdfRenderer.close();
            } catch (Exception ignored) {}
            try {
                if (pdfDescriptor != null) pdfDescriptor.close();
            } catch (Exception ignored) {}
            pdfRenderer = null;
        }
        if (bitmapCache != null) bitmapCache.evictAll();
    }
}
