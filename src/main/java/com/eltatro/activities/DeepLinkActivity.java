package com.eltatro.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;

import java.util.List;

import unnamed.ProductLookup;
import unnamed.ProductOpener;
import unnamed.ProductRequestCallback;
import unnamed.EltatroRepository;

/**
 * Processes an incoming product deep link ({@code /p/<id>}), then immediately
 * hands off to the real destination (SplashActivity normally, MainActivity if
 * the user is already logged in / browsing) and finishes itself — it never
 * shows a visible UI.
 *
 * <p>If the user isn't signed in yet, the product id is saved to
 * SharedPreferences as pending.</p>
 */
public class DeepLinkActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent incoming = getIntent();
        Uri data = incoming != null ? incoming.getData() : null;
        String productId = null;

        if (data != null) {
            List<String> segments = data.getPathSegments();
            // Stops one short of the end so that i + 1 is always a valid index.
            for (int i = 0; i < segments.size() - 1; i++) {
                if ("p".equals(segments.get(i))) {
                    String candidate = segments.get(i + 1);
                    // Only the segment after the first "p" is checked. An id that fails the
                    // pattern leaves productId null, and the link then only opens the app.
                    if (candidate.matches("[A-Za-z0-9-]{1,64}")) {
                        productId = candidate;
                    }
                    break;
                }
            }
        }

        // Guest browsing counts as signed in for routing purposes.
        boolean alreadySignedIn = DataManager.getInstance().isLoggedIn()
                || DataManager.getInstance().isGuestBrowsing();

        if (productId != null && !alreadySignedIn) {
            // Not signed in yet — remember the product id for later.
            getSharedPreferences("deep_links", MODE_PRIVATE)
                    .edit()
                    .putString("pending_product_id", productId)
                    .apply();
        }

        Intent next = new Intent(this, alreadySignedIn ? MainActivity.class : SplashActivity.class);
        // Clears any existing stack above the target, and allows the start from a link context.
        next.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(next);

        if (productId != null && alreadySignedIn) {
            // Already signed in — open the product, fetching it if it isn't cached.
            Context appContext = getApplicationContext();
            DataManager dataManager = DataManager.getInstance();
            ProductOpener opener = new ProductOpener(appContext, 0);
            Product cached = dataManager.getProductById(productId);
            if (cached != null) {
                opener.accept(cached);
            } else {
                EltatroRepository repository = EltatroRepository.getInstance();
                ProductLookup lookup = new ProductLookup(dataManager, opener, productId, 0);
                // Not cached, so the product is opened once the network lookup returns.
                repository.api.getProduct(productId).enqueue(new ProductRequestCallback(repository, lookup));
            }
        }

        // Always finishes, so the activity never stays visible.
        finish();
    }
}
