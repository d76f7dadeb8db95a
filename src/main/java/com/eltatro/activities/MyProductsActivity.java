package com.eltatro.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.eltatro.R;

import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.MyProductsFragment;
import unnamed.ScreenSetup;

/**
 * The seller's own listings (My Products): hosts {@link MyProductsFragment}. Opened with
 * {@code new_product_id} (a listing just posted) and {@code new_product_uploading} (it is still
 * uploading), the list shows that listing's posted result once it is on screen.
 */
public class MyProductsActivity extends BaseActivity {

    private static final String FRAGMENT_TAG = "my_products";

    public MyProductsFragment fragment;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_products);
        ScreenSetup.apply(this);
        // The restored fragment is reused after a re-creation. commitNow makes a new one exist
        // before handOver writes to it.
        fragment = (MyProductsFragment) getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new MyProductsFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.myProductsFragmentContainer, fragment, FRAGMENT_TAG)
                    .commitNow();
        }
        // A recreated screen has shown its posted result already.
        if (savedInstanceState == null) {
            handOver(getIntent());
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handOver(intent);
        // The fragment is already resumed: show the result now.
        if (fragment.isResumed()) {
            fragment.refreshProducts();
            fragment.showPostedResult();
        }
    }

    /** The just-posted listing, if any, for the fragment's next resume. */
    public final void handOver(Intent intent) {
        String newProductId = intent.getStringExtra("new_product_id");
        // Without an id the intent carries no listing, and a listing already pending stays as it
        // is.
        if (newProductId == null) return;
        fragment.pendingProductId = newProductId;
        fragment.isPendingAdded = intent.getBooleanExtra("new_product_uploading", false);
    }
}
