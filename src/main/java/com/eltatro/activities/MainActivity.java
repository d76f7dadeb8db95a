package com.eltatro.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltatro.R;
import com.eltatro.models.Product;
import com.eltatro.utils.DataManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import unnamed.ActivityPendingCallback;
import unnamed.AppRouter;
import unnamed.AppUtils;
import unnamed.BaseActivity;
import unnamed.ConversationsFragment;
import unnamed.EltatroRepository;
import unnamed.HomeFragment;
import unnamed.NearbyReelsFragment;
import unnamed.OffersFragment;
import unnamed.ProductLookup;
import unnamed.ProductOpener;
import unnamed.ProductRequestCallback;
import unnamed.ProfileFragment;
import unnamed.SplashGate;

/**
 * The main screen: a bottom bar with Home, Offer Zone, Nearby, Talk Now and Profile. Each tab's
 * fragment is created on first use, added to R.id.fragmentContainer under its tab tag, and kept
 * by hide/show so it keeps its state. Talk Now and Profile need sign-in.
 */
public class MainActivity extends BaseActivity {

    public BottomNavigationView bottomNavigation;
    public HomeFragment homeFragment;
    public OffersFragment offerZoneFragment;
    public NearbyReelsFragment nearbyFragment;
    public ConversationsFragment talkNowFragment;
    public ProfileFragment profileFragment;
    public Fragment currentFragment;
    /** Holds back the first frame after the splash screen until the home feed has loaded. */
    public SplashGate splashGate;
    /** The delayed hide of the account-setup overlay, if one is showing. */
    public ActivityPendingCallback pendingCallback;
    public final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Intent intent = getIntent();
        // The gate is made only on a first creation that came from the splash screen. A recreated
        // screen gets none, so nothing holds back its first frame.
        if (intent.getBooleanExtra("from_splash", false) && savedInstanceState == null) {
            splashGate = new SplashGate(findViewById(android.R.id.content));
        }

        FragmentManager manager = getSupportFragmentManager();
        // Tabs are looked up by tag first. After a re-creation the fragments the manager restored
        // are reused, not added a second time under the same tag.
        homeFragment = (HomeFragment) manager.findFragmentByTag("tab_home");
        offerZoneFragment = (OffersFragment) manager.findFragmentByTag("tab_offer_zone");
        nearbyFragment = (NearbyReelsFragment) manager.findFragmentByTag("tab_nearby");
        talkNowFragment = (ConversationsFragment) manager.findFragmentByTag("tab_talk_now");
        profileFragment = (ProfileFragment) manager.findFragmentByTag("tab_profile");
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
            // commitNow, not commit: the home tab must be attached before the scan below looks for
            // the visible fragment.
            manager.beginTransaction().add(R.id.fragmentContainer, homeFragment, "tab_home").commitNow();
        }
        // After a re-creation the shown tab is the one the fragment manager restored visible.
        currentFragment = homeFragment;
        for (Fragment fragment : manager.getFragments()) {
            // Only fragments in the tab container count. If more than one is visible, the last one
            // listed wins.
            if (fragment.getId() == R.id.fragmentContainer && !fragment.isHidden()) {
                currentFragment = fragment;
            }
        }

        bottomNavigation = findViewById(R.id.bottomNavigation);
        bottomNavigation.setOnItemSelectedListener(this::onTabSelected);

        // The setup overlay, the pending deep link and the notification are handled on a first
        // creation only, so a recreated screen does not repeat them.
        if (savedInstanceState == null) {
            showSetupOverlay(intent);
            openPendingDeepLink();
            openNotification(intent);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent.
        setIntent(intent);
        openNotification(intent);
    }

    @Override
    protected void onDestroy() {
        // A pending overlay hide is cancelled so it cannot run against a destroyed screen. The
        // gate is released so it holds nothing back after the screen is gone.
        ActivityPendingCallback callback = pendingCallback;
        if (callback != null) {
            callback.cancel();
            pendingCallback = null;
        }
        SplashGate gate = splashGate;
        if (gate != null) {
            gate.release();
            splashGate = null;
        }
        super.onDestroy();
    }

    /**
     * Shows the tab of the selected item. Returns false (the selection is refused) when a guest
     * declines to sign in for Talk Now or Profile.
     */
    public final boolean onTabSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Sign-in is checked before the tab's fragment is made. A guest who declines leaves no new
        // fragment, and the old item stays selected.
        if (itemId == R.id.nav_talk_now && !AppUtils.ensureSignedIn(this, R.string.guest_why_chat)) {
            return false;
        }
        if (itemId == R.id.nav_profile && !AppUtils.ensureSignedIn(this, R.string.guest_why_account)) {
            return false;
        }
        Fragment fragment;
        String tag;
        if (itemId == R.id.nav_offer_zone) {
            if (offerZoneFragment == null) {
                offerZoneFragment = new OffersFragment();
            }
            fragment = offerZoneFragment;
            tag = "tab_offer_zone";
        } else if (itemId == R.id.nav_nearby) {
            if (nearbyFragment == null) {
                nearbyFragment = new NearbyReelsFragment();
            }
            fragment = nearbyFragment;
            tag = "tab_nearby";
        } else if (itemId == R.id.nav_talk_now) {
            if (talkNowFragment == null) {
                talkNowFragment = new ConversationsFragment();
            }
            fragment = talkNowFragment;
            tag = "tab_talk_now";
        } else if (itemId == R.id.nav_profile) {
            if (profileFragment == null) {
                profileFragment = new ProfileFragment();
            }
            fragment = profileFragment;
            tag = "tab_profile";
        } else {
            // Any other item, Home included, shows the home tab.
            fragment = homeFragment;
            tag = "tab_home";
        }
        // Reselecting the current tab changes nothing.
        if (fragment == currentFragment) {
            return true;
        }
        // The old tab is hidden and the new one shown or added, so tab fragments keep their state
        // instead of being recreated. Tab switches never join the back stack.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fragmentContainer, fragment, tag);
        }
        // commit() is applied later, but currentFragment changes at once. A quick second tap is
        // then compared against the new tab.
        transaction.commit();
        currentFragment = fragment;
        return true;
    }

    /** Selects a tab as if its bottom bar item was tapped. */
    public final void selectTab(int itemId) {
        // Goes through the bottom bar, so the sign-in checks and the highlighted item stay in step
        // with the shown tab.
        bottomNavigation.setSelectedItemId(itemId);
    }

    /**
     * After account setup the main screen opens under the setup screen's welcome text, which then
     * fades out, so the two screens read as one.
     */
    public final void showSetupOverlay(Intent intent) {
        View overlay = findViewById(R.id.layoutSetupOverlay);
        if (!intent.getBooleanExtra("setup_overlay", false)) {
            overlay.setVisibility(View.GONE);
            return;
        }
        String welcome = intent.getStringExtra("setup_welcome");
        // 0 means there is no subtitle; its view is then hidden.
        int subtitleRes = intent.getIntExtra("setup_subtitle", 0);
        ((TextView) findViewById(R.id.tvSetupOverlayWelcome)).setText(welcome != null ? welcome : "");
        TextView subtitle = findViewById(R.id.tvSetupOverlaySubtitle);
        if (subtitleRes != 0) {
            subtitle.setText(subtitleRes);
        } else {
            subtitle.setVisibility(View.GONE);
        }
        overlay.setVisibility(View.VISIBLE);
        // When the products did not finish syncing the home feed keeps loading behind the
        // overlay, so the overlay stays a little longer.
        long delay = intent.getBooleanExtra("setup_products_done", true) ? 900L : 1800L;
        pendingCallback = new ActivityPendingCallback(handler, () -> {
            // Cleared before the fade starts, so onDestroy does not cancel a callback that has
            // already run.
            pendingCallback = null;
            overlay.animate().alpha(0f).setDuration(300L)
                    .withEndAction(() -> overlay.setVisibility(View.GONE)).start();
        }, delay);
    }

    /** A product link opened while signed out is remembered and opened here after sign-in. */
    public final void openPendingDeepLink() {
        SharedPreferences prefs = getSharedPreferences("deep_links", MODE_PRIVATE);
        String productId = prefs.getString("pending_product_id", null);
        if (productId == null) {
            return;
        }
        // Removed before the product is opened, so the link is tried once even when the product
        // cannot be loaded.
        prefs.edit().remove("pending_product_id").apply();
        DataManager dataManager = DataManager.getInstance();
        ProductOpener opener = new ProductOpener(getApplicationContext(), 0);
        Product cached = dataManager.getProductById(productId);
        // A product DataManager already holds opens at once. Otherwise it is fetched from the
        // server by id and opened when the answer comes.
        if (cached != null) {
            opener.accept(cached);
        } else {
            EltatroRepository repository = EltatroRepository.getInstance();
            ProductLookup lookup = new ProductLookup(dataManager, opener, productId, 0);
            repository.api.getProduct(productId).enqueue(new ProductRequestCallback(repository, lookup));
        }
    }

    /** A tapped notification opens the screen of what it is about. */
    public final void openNotification(Intent intent) {
        String type = intent.getStringExtra("notification_type");
        String relatedId = intent.getStringExtra("notification_related_id");
        // Both extras are removed before routing, so this intent does not open its screen a second
        // time.
        if (type != null) {
            intent.removeExtra("notification_type");
            intent.removeExtra("notification_related_id");
            AppRouter.openNotification(this, type, relatedId);
        }
    }
}
