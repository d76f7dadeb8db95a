package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;

import com.eltatro.R;

import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.FavoritesFragment;
import unnamed.FragmentManagerImpl;
import unnamed.ScreenSetup;
import unnamed.TransactionBuilder;

/**
 * Host for the Favorites feature: shows {@link FavoritesFragment} full screen.
 */
public class FavoritesActivity extends BaseActivity {

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        ScreenSetup.apply(this);

        // Adds the fragment only on first creation. After recreation the restored one is reused,
        // so no duplicate is stacked.
        if (savedInstanceState == null) {
            FragmentManagerImpl fragmentManager = fragmentManager();
            TransactionBuilder transaction = new TransactionBuilder(fragmentManager);
            transaction.add(R.id.favoritesFragmentContainer, new FavoritesFragment(), null);
            transaction.commit();
        }
    }
}
