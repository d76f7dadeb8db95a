/*
 * Shows the followers or following list of one seller, with summary counts, filter chips, a tip
 * card, search and sort. onCreate reads the seller id and mode from the intent (mode 0 means
 * followers; any other value takes the following path), binds the views and starts an async
 * request for that list's ids. When mutual status is needed, it also requests the current user's
 * followers. Once sellerIds is filled, loadUsers builds one UserListItem per known user from
 * DataManager and stores the totals in stats. updateFilterChips, updateTip and refreshList then
 * read stats, filterMode, sortMode and the search text to draw the screen, and applyFilter and
 * onResume re-run parts of this path.
 */
package com.eltatro.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import unnamed.RatingSummary;
import unnamed.BaseActivity;
import unnamed.EltatroRepository;
import unnamed.ProductIntKey;
import unnamed.MultiTextWatcher;
import unnamed.ProductUtils;
import unnamed.UserIdsListener;
import unnamed.FilterClickListener;
import unnamed.UserListClickListener;
import unnamed.UserClickListener;
import unnamed.FollowersCallback;
import unnamed.FollowingCallback;
import unnamed.DialogHelper;
import unnamed.ScreenSetup;
import unnamed.StringUtils;
import unnamed.NameFormatter;
import unnamed.NewListFactory;
import unnamed.UserListAdapter;
import unnamed.FollowIdsHandler;
import unnamed.DoubleKeyExtractor;
import unnamed.UserListItem;
import unnamed.UserListStats;
import unnamed.AppUtils;

public class UserListActivity extends BaseActivity {

    /**
     * Profile image URL per user id, cleared and refilled by each loadUsers pass and handed to the
     * adapter by reference in refreshList, so the adapter always sees the latest pass.
     */
    public final HashMap<String, String> avatarUrls = new HashMap<>();

    public View coordinator;
    public RecyclerView recyclerList;
    public UserListAdapter adapter;
    /**
     * Ids of the users in the list; while this is null, loadUsers returns at once and onResume
     * does not reload.
     */
    public List<String> sellerIds;
    public String sellerId;
    /**
     * 0 means followers in the header and the fetch, and any other value means following there;
     * updateTip, however, checks for exactly 1.
     */
    public int mode;
    public EditText searchInput;
    public String currentUserId;
    /**
     * True only when a user is logged in and the list belongs to that user; it decides the
     * subtitle, the empty-state copy, the tip choice and the followsMe shortcut.
     */
    public boolean isOwnProfile;
    /**
     * Ids of users who follow the current user. It is set to an empty set up front when that fetch
     * is skipped, and a null set makes followsMe false for every user outside the shortcut.
     */
    public HashSet<String> followedIds;
    public TextView titleText, subtitleText, emptyTitle, emptyBody,
            statTotal, statTotalLabel, statSellers, statMutual, statTraded, tipText;
    public MaterialButton emptyActionButton, tipButton;

    public View emptyLayout, progressBar;

    /**
     * Result of the latest loadUsers; it is null before the first pass, which is why refreshList
     * returns early on null.
     */
    public UserListStats stats;
    public ChipGroup chipGroup;
    public TextView resultCount;
    public ImageView tipIcon;
    public View tipCard;
    public MaterialButton sortButton;
    /**
     * Both modes start at 1. Filter 1 is the one chip that is never hidden and the value
     * updateFilterChips falls back to.
     */
    public int filterMode = 1;
    public int sortMode = 1;

    public static final int ZERO = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(DialogHelper.wrapContext(newBase));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.eltatro.R.layout.activity_user_list);


        ScreenSetup.apply(this);

        // A missing seller_id leaves sellerId null, so isOwnProfile is false and the id requests
        // are made with a null id.
        sellerId = getIntent().getStringExtra("seller_id");
        // Defaults to 0, so an intent without a mode opens the followers list.
        mode = getIntent().getIntExtra("mode", 0);

        User me = DataManager.getInstance().getLoggedInUser();
        currentUserId = me != null ? me.getUserId() : null;
        isOwnProfile = currentUserId != null && currentUserId.equals(sellerId);

        coordinator = findViewById(com.eltatro.R.id.coordinatorUserList);
        recyclerList = findViewById(com.eltatro.R.id.recyclerUserList);
        searchInput = findViewById(com.eltatro.R.id.etUserSearch);
        titleText = findViewById(com.eltatro.R.id.tvUserListTitle);
        subtitleText = findViewById(com.eltatro.R.id.tvUserListSubtitle);
        emptyTitle = findViewById(com.eltatro.R.id.tvNoUsers);
        emptyBody = findViewById(com.eltatro.R.id.tvUlEmptyBody);
        emptyActionButton = findViewById(com.eltatro.R.id.btnUlEmptyAction);
        emptyLayout = findViewById(com.eltatro.R.id.layoutUlEmpty);
        progressBar = findViewById(com.eltatro.R.id.progressUserList);
        statTotal = findViewById(com.eltatro.R.id.tvUlStatTotal);
        statTotalLabel = findViewById(com.eltatro.R.id.tvUlStatTotalLabel);
        statSellers = findViewById(com.eltatro.R.id.tvUlStatSellers);
        statMutual = findViewById(com.eltatro.R.id.tvUlStatMutual);
        statTraded = findViewById(com.eltatro.R.id.tvUlStatTraded);
        tipCard = findViewById(com.eltatro.R.id.cardUlTip);
        tipIcon = findViewById(com.eltatro.R.id.ivUlTip);
        tipText = findViewById(com.eltatro.R.id.tvUlTip);
        tipButton = findViewById(com.eltatro.R.id.btnUlTip);
        chipGroup = findViewById(com.eltatro.R.id.chipGroupUserList);
        resultCount = findViewById(com.eltatro.R.id.tvUlResultCount);
        sortButton = findViewById(com.eltatro.R.id.btnUlSort);

        findViewById(com.eltatro.R.id.btnUserListBack).setOnClickListener(new UserListClickListener(this, 0));

        recyclerList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; refreshList fills it through submitList.
        adapter = new UserListAdapter(new UserClickListener(this));
        recyclerList.setAdapter(adapter);

        sortButton.setOnClickListener(new UserListClickListener(this, 1));
        // The label is looked up from sortMode so the button matches the initial sort.
        sortButton.setText(getSortLabel(sortMode));

        searchInput.addTextChangedListener(new MultiTextWatcher(12, this));

        // Header copy depends on which list this is.
        boolean followers = mode == 0;
        titleText.setText(followers ? com.eltatro.R.string.label_followers : com.eltatro.R.string.label_following);
        statTotalLabel.setText(followers ? com.eltatro.R.string.label_followers : com.eltatro.R.string.label_following);
        if (isOwnProfile) {
            subtitleText.setText(followers ? com.eltatro.R.string.ul_sub_my_followers : com.eltatro.R.string.ul_sub_my_following);
        } else {
            User viewed = DataManager.getInstance().getUserById(sellerId);
            // A non-empty shop name wins over the formatted personal name; an unknown user leaves
            // an empty name in the subtitle.
            String name = viewed == null ? "" :
                    !TextUtils.isEmpty(viewed.getShopName()) ? viewed.getShopName() : NameFormatter.format(viewed.getName());
            subtitleText.setText(getString(followers ? com.eltatro.R.string.ul_sub_their_followers : com.eltatro.R.string.ul_sub_their_following, name));
        }

        // The spinner stays visible until loadUsers hides it.
        progressBar.setVisibility(View.VISIBLE);

        // On my own followers list everyone already follows me, so my
        // followers need not be fetched.
        boolean needsMutual = currentUserId != null && !(isOwnProfile && mode == 0);
        // Example: viewing my own followers gives needsMutual false, so followedIds is an empty
        // set and followsMe comes from the isOwnProfile shortcut in loadUsers; being logged out
        // also gives false.
        if (!needsMutual) {
            followedIds = new HashSet<>();
        }

        // The list's ids arrive through a listener built with 0 on both branches; the mutual fetch
        // below uses a listener built with 1 instead. The handler gets 2 for the followers
        // endpoint and 3 for the following endpoint.
        UserIdsListener idsListener = new UserIdsListener(this, 0);
        if (mode == 0) {
            DataManager dm = DataManager.getInstance();
            String id = sellerId;
            EltatroRepository repository = EltatroRepository.getInstance();
            FollowIdsHandler handler = new FollowIdsHandler(dm, id, idsListener, 2);
            repository.api.getFollowers(id).enqueue(new FollowersCallback(repository, handler));
        } else {
            DataManager dm = DataManager.getInstance();
            String id = sellerId;
            EltatroRepository repository = EltatroRepository.getInstance();
            FollowIdsHandler handler = new FollowIdsHandler(dm, id, idsListener, 3);
            repository.api.getFollowing(id).enqueue(new FollowingCallback(repository, handler));
        }

        // Fetches the current user's followers, not the viewed seller's, so loadUsers can mark who
        // follows me. Both requests are enqueued asynchronously and may answer in either order.
        if (needsMutual) {
            DataManager dm = DataManager.getInstance();
            String id = currentUserId;
            UserIdsListener mutualListener = new UserIdsListener(this, 1);
            EltatroRepository repository = EltatroRepository.getInstance();
            FollowIdsHandler handler = new FollowIdsHandler(dm, id, mutualListener, 2);
            repository.api.getFollowers(id).enqueue(new FollowersCallback(repository, handler));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Rebuilds from DataManager each time the screen returns once ids are known, so current
        // follow state, listings and orders are reflected.
        if (sellerIds != null) {
            loadUsers();
        }
    }

    // ── Stats + aggregation ───────────────────────────────────────────────────

    public final void loadUsers() {
        // isFinishing stops work from calls that arrive while the activity is closing.
        if (isFinishing() || sellerIds == null) {
            return;
        }
        DataManager dm = DataManager.getInstance();
        long now = System.currentTimeMillis();
        // May be null; then no distance is set, and the nearby count and its filter match nobody.
        double[] myLoc = AppUtils.getLastLocation(this);
        List<com.eltatro.models.Order> orders = dm.loadOrders();

        ArrayList<UserListItem> loaded = new ArrayList<>();
        avatarUrls.clear();
        // Ids whose user DataManager does not know are skipped, so stats.users can be shorter than
        // sellerIds.
        for (String id : sellerIds) {
            User u = dm.getUserById(id);
            if (u == null) {
                continue;
            }
            UserListItem su = new UserListItem();
            su.userId = id;
            su.name = NameFormatter.format(u.getName());
            su.shopName = u.getShopName();

            List<Product> products = (List<Product>) dm.getProductsForSeller(id);
            // A null product list counts as no listings, and only products with quantity above
            // zero are counted.
            for (Product p : (products == null ? Collections.<Product>emptyList() : products)) {
                if (p.getQuantity() <= 0) {
                    continue;
                }
                su.listingCount++;
                // 7 * 86,400,000 ms is 604,800,000 ms, one week; a listing created at or after now
                // minus that is counted as new.
                if (p.getCreatedDate() >= now - 7 * 86_400_000L) {
                    su.newListingCount++;
                }
            }

            RatingSummary rating = dm.getSellerRating(id);
            su.rating = rating.average;
            su.ratingCount = rating.count;
            su.profileComplete = dm.isProfileComplete(u);

            // distanceKm stays null when there is no own location or the user's coordinates fail
            // the validity check.
            if (myLoc != null && ProductUtils.isValidCoordinate(u.getLatitude(), u.getLongitude())) {
                su.distanceKm = ProductUtils.distanceKm(myLoc[0], myLoc[1], u.getLatitude(), u.getLongitude());
            }

            su.isSelf = id.equals(currentUserId);
            // Reads the current user's own follow state from DataManager; when logged out it is
            // false.
            su.followedByMe = currentUserId != null && dm.isFollowingSeller(id);
            // On my own followers list every user follows me.
            su.followsMe = (isOwnProfile && mode == 0)
                    ? true
                    : (followedIds != null && followedIds.contains(id));

            // Each non-cancelled order is checked in both directions: this user buying from me
            // raises boughtFromMe, and me buying from them raises soldToMe. Example: two orders
            // with buyer = id and owner = me, one of them cancelled, give boughtFromMe 1.
            if (currentUserId != null) {
                for (com.eltatro.models.Order o : orders) {
                    if (o.isCancelled()) {
                        continue;
                    }
                    if (id.equals(o.getBuyerUserId()) && currentUserId.equals(o.getOwnerId())) {
                        su.boughtFromMe++;
                    }
                    if (currentUserId.equals(o.getBuyerUserId()) && id.equals(o.getOwnerId())) {
                        su.soldToMe++;
                    }
                }
            }
            // Stored even when the URL is null; the adapter reads avatars from this map.
            avatarUrls.put(id, u.getProfileImageUrl());
            loaded.add(su);
        }

        // Derive summary stats.
        ArrayList<UserListItem> snapshot = new ArrayList<>(loaded);
        UserListStats s = new UserListStats();
        s.users = snapshot;
        for (UserListItem user : loaded) {
            if (user.isSeller()) s.sellerCount++;
            if (user.newListingCount > 0) s.newListingCount++;
            if (user.followedByMe && user.followsMe) s.mutualCount++;
            if (user.boughtFromMe > 0 || user.soldToMe > 0) s.tradedCount++;
            if (user.distanceKm != null && user.distanceKm <= 5.0) s.nearbyCount++;
            if (user.isSeller() && !user.followedByMe && !user.isSelf) s.followBackCount++;
        }
        stats = s;

        progressBar.setVisibility(View.GONE);
        statTotal.setText(String.valueOf(stats.users.size()));
        statSellers.setText(String.valueOf(stats.sellerCount));
        // Mutual and traded show a dash when logged out, since both need a current user.
        statMutual.setText(
                currentUserId == null ? "–"
                        : String.valueOf(stats.mutualCount));
        statTraded.setText(
                currentUserId != null ? String.valueOf(stats.tradedCount) : "–");


        // Order matters: updateFilterChips may reset filterMode, and updateTip and refreshList
        // must see the reset value.
        updateFilterChips();
        updateTip();
        refreshList();
    }

    // ── Filter chips + nudge ──────────────────────────────────────────────────

    public final void updateFilterChips() {
        // Chips are rebuilt from scratch on every call, each with a freshly generated view id.
        chipGroup.removeAllViews();
        // Snap back to All if the active filter no longer has any matches.
        int current = filterMode;
        if (current != 1 && stats.countFor(current) == 0) {
            filterMode = 1;
        }
        // Filters with no matches get no chip, except filter 1, which always appears. Example: if
        // filter 3 is active and countFor(3) is 0, filterMode has already become 1 above and no
        // chip for 3 is added.
        for (int filter : StringUtils.values(6)) {
            int count = stats.countFor(filter);
            if (filter != 1 && count == 0) {
                continue;
            }
            Chip chip = (Chip) LayoutInflater.from(this)
                    .inflate(com.eltatro.R.layout.item_mp_filter_chip, chipGroup, false);
            chip.setId(View.generateViewId());
            int labelRes;
            switch (StringUtils.ordinalOf(filter)) {
                case 1:
                    labelRes = com.eltatro.R.string.ul_filter_sellers;
                    break;
                case 2:
                    labelRes = com.eltatro.R.string.ul_filter_new;
                    break;
                case 3:
                    labelRes = com.eltatro.R.string.ul_filter_mutual;
                    break;
                case 4:
                    labelRes = com.eltatro.R.string.ul_filter_traded;
                    break;
                case 5:
                    labelRes = com.eltatro.R.string.ul_filter_near;
                    break;
                default:
                    labelRes = com.eltatro.R.string.mp_filter_all;
                    break;
            }
            // The label joins the filter's name and its count; the click listener carries the
            // filter value.
            chip.setText(getString(com.eltatro.R.string.nearby_radius_chip, getString(labelRes), count));
            chip.setChecked(filter == filterMode);
            chip.setOnClickListener(new FilterClickListener(this, filter, 1));
            chipGroup.addView(chip);
        }
    }

    /**
     * Shows the tip card: new listings on a following list; on my own
     * profile the follow-back callout first, then the customers callout.
     */
    public final void updateTip() {
        UserListStats s = stats;
        final int tipKind;
        // tipKind: on a following list, 2 when any user has new listings, else 1; on someone
        // else's followers, 1; on my own followers, 3 when sellers await a follow-back, else 4
        // when anyone has bought from me, else 1.
        if (mode == 1) {
            tipKind = s.newListingCount > 0 ? 2 : 1;
        } else if (!isOwnProfile) {
            tipKind = 1;
        } else if (s.followBackCount > 0) {
            tipKind = 3;
        } else {
            // Counts users with at least one non-cancelled purchase from me.
            int customers = 0;
            for (UserListItem user : s.users) {
                if (user.boughtFromMe > 0) {
                    customers++;
                }
            }
            tipKind = customers > 0 ? 4 : 1;
        }

        int callout;
        // Count, icon and plural text are picked by the ordinal of tipKind; a kind that reaches
        // the default case below hides the card and returns before the button is touched.
        switch (StringUtils.ordinalOf(tipKind)) {
            case 1:
                callout = stats.newListingCount;
                break;
            case 2:
                callout = stats.followBackCount;
                break;
            case 3:
                callout = 0;
                for (UserListItem user : stats.users) {
                    if (user.boughtFromMe > 0) {
                        callout++;
                    }
                }
                break;
            default:
                callout = 0;
                break;
        }

        int iconRes;
        final String calloutText;
        switch (StringUtils.ordinalOf(tipKind)) {
            case 1: {
                iconRes = com.eltatro.R.drawable.ic_my_products;
                calloutText = getResources().getQuantityString(com.eltatro.R.plurals.ul_tip_new, callout, callout);
                break;
            }
            case 2: {
                iconRes = com.eltatro.R.drawable.ic_profile;
                calloutText = getResources().getQuantityString(com.eltatro.R.plurals.ul_tip_follow_back, callout, callout);
                break;
            }
            case 3: {
                iconRes = com.eltatro.R.drawable.ic_cart_small;
                calloutText = getResources().getQuantityString(com.eltatro.R.plurals.ul_tip_customers, callout, callout);
                break;
            }
            default: {
                tipCard.setVisibility(View.GONE);
                return;
            }
        }
        tipIcon.setImageResource(iconRes);
        tipText.setText(calloutText);
        // Filter that the tip's button switches to.
        int callMode = 1;
        switch (StringUtils.ordinalOf(tipKind)) {
            case 1:
                callMode = 3;
                break;
            case 2:
                callMode = 2;
                break;
            case 3:
                callMode = 5;
                break;
            default:
                break;
        }
        // The button is hidden when its target filter is already active, so it never re-applies
        // the current filter.
        if (filterMode != callMode) {
            tipButton.setText(com.eltatro.R.string.mp_tip_show);
            tipButton.setOnClickListener(new FilterClickListener(this, callMode, 0));
            tipButton.setVisibility(View.VISIBLE);
        } else {
            tipButton.setVisibility(View.GONE);
        }
        tipCard.setVisibility(View.VISIBLE);
    }

    // ── List composition ──────────────────────────────────────────────────────

    public final void applyFilter(int filter) {
        // Sets the filter, then redraws in the same order as loadUsers, and scrolls to the top
        // because the old position may not exist in the new list.
        filterMode = filter;
        updateFilterChips();
        updateTip();
        refreshList();
        recyclerList.scrollToPosition(ZERO);
    }

    public final void refreshList() {
        // Nothing can be shown before the first loadUsers pass.
        if (stats == null) {
            return;
        }
        String rawQuery = searchInput.getText() != null ? searchInput.getText().toString() : "";
        // The query and the names are lowercased with the default locale, so matching ignores
        // case; a query of only spaces counts as empty.
        String query = rawQuery.trim().toLowerCase(Locale.getDefault());

        ArrayList<UserListItem> shown = new ArrayList<>();
        for (UserListItem user : stats.users) {
            boolean matches;
            switch (StringUtils.ordinalOf(filterMode)) {
                case 1:
                    matches = user.isSeller();
                    break;
                case 2:
                    matches = user.newListingCount > 0;
                    break;
                case 3:
                    matches = user.followedByMe && user.followsMe;
                    break;
                case 4:
                    matches = user.boughtFromMe > 0 || user.soldToMe > 0;
                    break;
                case 5:
                    matches = user.distanceKm != null && user.distanceKm <= 5.0;
                    break;
                default:
                    matches = true;
                    break;
            }
            if (!matches) {
                continue;
            }
            // A non-empty query must occur in the name or the shop name. Example: the query "ann"
            // keeps a user named "Joanna".
            if (!query.isEmpty()) {
                boolean nameHit = user.name != null && user.name.toLowerCase(Locale.getDefault()).contains(query);
                if (!nameHit && !(user.shopName != null
                        && user.shopName.toLowerCase(Locale.getDefault()).contains(query))) {
                    continue;
                }
            }
            shown.add(user);
        }

        // The NewListFactory key is the last tiebreaker in every sort; the ordinal of sortMode
        // chooses which keys go before it, and case 4 sorts by that key alone.
        Comparator comparator = Comparator.comparing(new NewListFactory(11));
        switch (StringUtils.ordinalOf(sortMode)) {
            case 1:
                comparator = Comparator.comparingInt(new ProductIntKey(1)).thenComparing(comparator);
                break;
            case 2:
                comparator = Comparator.comparingInt(new ProductIntKey(2)).thenComparingDouble(new DoubleKeyExtractor(0))
                        .thenComparingInt(new ProductIntKey(3)).thenComparing(comparator);
                break;
            case 3:
                comparator = Comparator.comparingDouble(new DoubleKeyExtractor(1)).thenComparing(comparator);
                break;
            case 4:
                break;
            default:
                comparator = Comparator.comparingInt(new ProductIntKey(4)).thenComparingInt(new ProductIntKey(5))
                        .thenComparingInt(new ProductIntKey(6)).thenComparing(comparator);
                break;
        }
        shown.sort(comparator);

        adapter.avatarUrls = avatarUrls;
        // A copy is submitted so later changes to shown do not reach the list the adapter holds.
        adapter.submitList(new ArrayList<>(shown));

        resultCount.setText(getResources().getQuantityString(com.eltatro.R.plurals.ul_result_count, shown.size(), shown.size()));

        if (!shown.isEmpty()) {
            emptyLayout.setVisibility(View.GONE);
            recyclerList.setVisibility(View.VISIBLE);
        } else {
            recyclerList.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyActionButton.setVisibility(View.GONE);
            if (stats.users.isEmpty()) {
                // The underlying list itself is empty (not a filter miss).
                boolean followers = mode == 0;
                emptyTitle.setText(followers ? com.eltatro.R.string.ul_empty_followers_title : com.eltatro.R.string.ul_empty_following_title);
                emptyBody.setText(isOwnProfile
                        ? (followers ? com.eltatro.R.string.ul_empty_my_followers_body : com.eltatro.R.string.ul_empty_my_following_body)
                        : com.eltatro.R.string.ul_empty_their_body);
            } else {
                // There ARE users, but none match the filter / search.
                emptyTitle.setText(com.eltatro.R.string.ul_empty_filter_title);
                // The body names the trimmed query when there is one, otherwise the generic filter
                // message; the button then offers to show everything.
                emptyBody.setText(rawQuery.trim().isEmpty()
                        ? getString(com.eltatro.R.string.mp_empty_filter_body)
                        : getString(com.eltatro.R.string.mp_empty_search_body, rawQuery.trim()));
                emptyActionButton.setText(com.eltatro.R.string.ul_show_all);
                emptyActionButton.setOnClickListener(new UserListClickListener(this, 2));
                emptyActionButton.setVisibility(View.VISIBLE);
            }
        }
    }

    // ── Sort ──────────────────────────────────────────────────────────────────

    public static int getSortLabel(int sort) {
        // Maps a sort value to its button label through the same ordinal switch as refreshList;
        // unmatched ordinals get the default label.
        switch (StringUtils.ordinalOf(sort)) {
            case 1:
                return com.eltatro.R.string.ul_sort_listings;
            case 2:
                return com.eltatro.R.string.ul_sort_rated;
            case 3:
                return com.eltatro.R.string.wl_sort_nearest;
            case 4:
                return com.eltatro.R.string.ul_sort_name;
            default:
                return com.eltatro.R.string.ul_sort_relevant;
        }
    }

}
