package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.eltatro.R;
import com.eltatro.models.Product;

import java.io.Serializable;

import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.MyProductsFragment;

/**
 * Full-screen host for editing a single listing. Reuses
 * {@link MyProductsFragment} with {@code edit_only} set and hands it the
 * product to open.
 */
public class EditListingActivity extends BaseActivity {

    /**
     * The tag under which the form fragment is added.
     */
    private static final String FORM_TAG = "edit_listing_form";

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Invisible container for the edit form fragment.
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.myProductsFragmentContainer);
        container.setVisibility(View.INVISIBLE);
        setContentView(container);

        // After recreation the activity closes instead of rebuilding the form.
        if (savedInstanceState != null) {
            // Don't try to restore the form after recreation.
            finish();
            return;
        }

        String productId = getIntent().getStringExtra("edit_listing_product_id");
        // The product id is required. Without it there is nothing to edit.
        if (productId == null) {
            finish();
            return;
        }
        // A missing extra or one of the wrong type gives null, and the fragment then works from
        // the id alone.
        Serializable serialExtra = getIntent().getSerializableExtra("edit_listing_product");
        Product preResolved = serialExtra instanceof Product ? (Product) serialExtra : null;

        MyProductsFragment fragment = new MyProductsFragment();
        Bundle args = new Bundle();
        args.putBoolean("edit_only", true);
        fragment.setArguments(args);

        // Commit right away, without adding to the back stack. Executes synchronously, so the
        // fragment may already be attached when isAdded is checked below.
        fragmentManager().beginTransaction()
                .add(R.id.myProductsFragmentContainer, fragment, FORM_TAG)
                .commitNow();

        // Hand over the product (pre-resolved if the caller already has it) and
        // its id, and open it now if the fragment is attached.
        fragment.pendingProduct = preResolved;
        fragment.pendingProductToken = productId;
        // Opens the product only if the fragment is already attached; otherwise it is left pending
        // for the fragment.
        if (fragment.isAdded()) {
            fragment.openPendingProduct();
        }
    }
}
