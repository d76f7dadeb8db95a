/*
 * Shows the wishlist full screen. After wrapping the base context and setting the favorites
 * layout, it adds a WishlistFragment to its container, but only on a fresh start.
 */
package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;

import com.eltatro.R;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import unnamed.BaseActivity;
import unnamed.DialogHelper;
import unnamed.ScreenSetup;
import unnamed.WishlistFragment;

/**
 * Host for the Favorites feature: shows {@link WishlistFragment} full screen.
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

        // On recreation, the fragment manager restores the fragment already added, so adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = fragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.favoritesFragmentContainer, new WishlistFragment(), null);
            transaction.commit();
        }
    }
}
