package com.eltatro.utils;

import android.content.Context;

import java.util.ArrayList;

import unnamed.IQ;
import unnamed.ImageLoadListener;
import unnamed.r50;

/**
 * Global Glide configuration for the EltaTro app.
 */
public class EltaTroGlideModule extends r50 {

    /**
     * Applies global options to the Glide configuration for the app.
     */
    @Override
    public final void d(Context context, IQ builder) {
        // Only log error messages.
        builder.l = 6; // Log.ERROR
        // Add a request listener to every image load
        ImageLoadListener diagnostics = new ImageLoadListener(1);
        // The listener list is created on first use. Appending keeps any listeners already
        // registered.
        if (builder.p == null) {
            builder.p = new ArrayList<>();
        }
        builder.p.add(diagnostics);
    }
}
