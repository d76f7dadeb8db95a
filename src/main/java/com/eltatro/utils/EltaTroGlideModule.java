package com.eltatro.utils;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import unnamed.ImageLoadListener;

/**
 * Global Glide configuration for the EltaTro app.
 */
public class EltaTroGlideModule extends AppGlideModule {

    /**
     * Applies global options to the Glide configuration for the app.
     */
    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        // Only log error messages.
        builder.setLogLevel(6); // Log.ERROR
        // Add a request listener to every image load
        ImageLoadListener diagnostics = new ImageLoadListener(1);
        // Appending keeps any listeners already registered.
        builder.addGlobalRequestListener(diagnostics);
    }
}
