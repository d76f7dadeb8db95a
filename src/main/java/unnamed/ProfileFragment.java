/*
 * Shows the logged-in user's profile screen and keeps it in step with the shared DataManager data.
 * The profile card, counts, stats, completeness card, quick-info lines and next-step tip all come
 * from that data. onCreate registers the result launchers and helpers once per fragment instance.
 * onViewCreated binds the views, wires click listeners whose behaviour is chosen by an integer
 * code, runs a first refresh and subscribes to DataManager. After that, onStart, onHiddenChanged
 * and onDataChanged re-render through refreshProfile or refreshAll, and onDestroyView
 * unsubscribes. Server calls (status, support unread count, blocked-user lookup, image upload) are
 * enqueued on the repository's api and handled in separate callback classes.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputLayout;
import com.eltatro.R;
import com.eltatro.models.Order;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;
import com.eltatro.widgets.FreePostCountdownView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class ProfileFragment extends BaseFragment implements ChangeListener {

    public TextView nameText;
    public TextView shopNameHeader;
    public ImageView verifiedBadge;
    public TextView contactsCount;
    public TextView favoriteSellersCount;
    public RatingBar ratingBar;
    public TextView ratingValue;
    public TextView metaText;
    public View completenessLayout;
    public ProgressBar completenessProgress;
    public TextView completenessTitle;
    public TextView completenessMissing;
    public ImageView tipIcon;
    public TextView tipText;
    public MaterialButton tipButton;
    public View tipCard;
    public TextView postsRemaining;
    public FreePostCountdownView freePostCountdown;
    public View claimFreePostLayout;
    public View rechargeButton;
    public View claimFreePostButton;
    public TextView quickProductsInfo;
    public TextView quickWishlistInfo;
    public TextView quickOrdersInfo;
    public TextView quickPostsInfo;
    public TextView dashboardSubtitle;
    public TextView settingsSubtitle;
    public TextView notificationsSubtitle;
    public TextView appVersion;
    public ImageView profileImage;
    public View menuIcon;
    public View dashboardItem;
    public View dashboardDivider;
    public View supportItem;
    public TextView supportCount;
    public View logoutButton;
    public View cameraButton;
    public View profileImageContainer;
    public View notificationsItem;
    public TextView notificationBadge;
    public View wishlistItem;
    public View ordersItem;
    public View favoriteSellersItem;
    public View contactsItem;
    public View productsItem;
    public View settingsItem;
    public TextView followersCount;
    public TextView followingCount;
    public TextView totalSellCount;
    public TextView totalBuyCount;
    public View followersStat;
    public View followingStat;
    public View totalSellStat;
    public View totalBuyStat;
    public File photoFile;

    /**
     * Built in onCreate around the first registered launcher, which is kept only inside this
     * helper and not in a field of its own.
     */
    public LocationHelper photoPicker;
    public androidx.activity.result.ActivityResultLauncher cameraLauncher;
    public androidx.activity.result.ActivityResultLauncher galleryLauncher;
    /**
     * Created in onCreate. showDetailsDialog seeds its latitude and longitude from the user before
     * calling setup, so the location picker starts from the saved spot.
     */
    public CoordinateFormatter locationHelper;
    public androidx.activity.result.ActivityResultLauncher profileLauncher;

    /**
     * Holds the most recently built settings sheet. showSettingsDialog uses it to refuse a second
     * sheet while one is showing, and onSaveInstanceState uses it to record that a sheet was open.
     */
    public CategorySheet settingsDialog;

    /**
     * Static so callbacks can pass in the fragment. Nothing is shown unless the fragment is added,
     * because requireContext would throw once it is detached.
     */
    public static void showLoginAgainDialog(ProfileFragment target, int messageRes) {
        if (target.isAdded()) {
            DialogBuilder handler = new DialogBuilder(target.requireContext());
            handler.setTitle(R.string.title_login_again);
            handler.setMessage(messageRes);
            // Not cancelable, so back or an outside touch cannot close it; the only exit is the
            // positive button, routed through listener code 1.
            handler.params.cancelable = false;
            handler.setPositiveButton(R.string.btn_login_again, new ProfileDialogListener(target, 1)).show();
        }
    }

    /**
     * Every call adds another watcher, so binding the same field twice attaches two watchers to
     * it.
     */
    public static void bindClearErrorWatcher(EditText input, TextInputLayout layout) {
        input.addTextChangedListener(new ErrorClearingWatcher(layout, 1));
    }

    /**
     * A null value hides the view. An empty string still leaves it visible, showing no text. A
     * null target is ignored.
     */
    public static void setTextOrHide(TextView target, String value) {
        if (target == null) {
            return;
        }

        target.setText(value);
        target.setVisibility(value == null ? View.GONE : View.VISIBLE);
    }

    /**
     * Looks up the subtitle view inside the given row, so each reusable row layout must contain
     * tvRowSubtitle for the text to appear.
     */
    public static void setRowSubtitle(View row, String subtitle) {
        if (row == null) {
            return;
        }

        setTextOrHide((TextView) row.findViewById(R.id.tvRowSubtitle), subtitle);
    }

    /**
     * No null checks here: the row and both child views must exist, and both callers in
     * onViewCreated pass rows that are used without a guard.
     */
    public static void setRowIconAndTitle(View row, int iconRes, int titleRes) {
        ImageView icon = row.findViewById(R.id.ivRowIcon);
        TextView title = row.findViewById(R.id.tvRowTitle);
        icon.setImageResource(iconRes);
        title.setText(titleRes);
    }

    /**
     * Launchers and helpers are set up here, once per fragment instance rather than once per view,
     * so they outlive view recreation. Each ProfileActionListener code (0 to 3) selects which
     * result handler runs.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.locationHelper = new CoordinateFormatter(this.requireContext(), this);
        // The first launcher is local; only photoPicker keeps a reference to it.
        ContractType cropRequest = new ContractType(4);
        androidx.activity.result.ActivityResultLauncher galleryLauncher = this.registerForResult(new ProfileActionListener(this, 0), cropRequest);
        this.photoPicker = new LocationHelper(this, galleryLauncher);
        ContractType cameraRequest = new ContractType(4);
        this.cameraLauncher = this.registerForResult(new ProfileActionListener(this, 1), cameraRequest);
        ContractType galleryRequest = new ContractType(6);
        this.galleryLauncher = this.registerForResult(new ProfileActionListener(this, 2), galleryRequest);
        ContractType editRequest = new ContractType(2);
        this.profileLauncher = this.registerForResult(new ProfileActionListener(this, 3), editRequest);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    /**
     * Undoes the addListener made in onViewCreated. Without it, every view recreation would
     * register the fragment again, and callbacks would write into views from a destroyed
     * hierarchy.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        DataManager.getInstance().removeListener(this);
    }

    /**
     * Showing or hiding through a fragment transaction does not restart the fragment, so a tab
     * that becomes visible again refreshes here instead of in onStart.
     */
    @Override
    public final void onHiddenChanged(boolean hidden) {
        if (!hidden && this.isAdded()) {
            this.refreshAll();
        }
    }

    /**
     * The profile is redrawn on every start. The unread-count request, which goes to the network,
     * is only sent while the fragment is visible.
     */
    @Override
    public final void onStart() {
        super.onStart();
        this.refreshProfile();
        if (!this.isHidden()) {
            this.refreshUnreadBadge();
        }
    }

    /**
     * Only a true flag is ever written. onViewCreated reads it and reopens the sheet after
     * recreation.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (this.settingsDialog != null && this.settingsDialog.isShowing()) {
            outState.putBoolean("settings_sheet_open", true);
        }
    }

    /**
     * Order matters here: every field is looked up before refreshProfile runs, and DataManager is
     * subscribed only afterwards, so a data callback never meets unbound fields.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameText = view.findViewById(R.id.tvProfileName);
        shopNameHeader = view.findViewById(R.id.tvProfileShopNameHeader);
        verifiedBadge = view.findViewById(R.id.ivVerifiedBadge);
        ratingBar = view.findViewById(R.id.ratingBarProfile);
        ratingValue = view.findViewById(R.id.tvProfileRatingValue);
        profileImage = view.findViewById(R.id.ivProfileImage);
        menuIcon = view.findViewById(R.id.ivProfileMenu);
        dashboardItem = view.findViewById(R.id.itemDashboard);
        dashboardDivider = view.findViewById(R.id.dividerDashboard);
        logoutButton = view.findViewById(R.id.btnLogout);
        cameraButton = view.findViewById(R.id.btnCamera);
        profileImageContainer = view.findViewById(R.id.profileImageContainer);
        notificationsItem = view.findViewById(R.id.itemNotifications);
        notificationBadge = view.findViewById(R.id.tvNotificationBadge);
        wishlistItem = view.findViewById(R.id.itemWishlist);
        ordersItem = view.findViewById(R.id.itemMyOrders);
        favoriteSellersItem = view.findViewById(R.id.itemFavoriteSellers);
        contactsItem = view.findViewById(R.id.itemContacts);
        supportItem = view.findViewById(R.id.itemSupport);
        productsItem = view.findViewById(R.id.itemMyProducts);
        settingsItem = view.findViewById(R.id.itemSettings);
        postsRemaining = view.findViewById(R.id.tvPostsRemaining);
        freePostCountdown = view.findViewById(R.id.freePostCountdown);
        // Listener code 4 is attached before the first refresh binds the countdown, so it is in
        // place before any countdown starts.
        freePostCountdown.setOnReachedListener(new ProfileActionListener(this, 4));
        rechargeButton = view.findViewById(R.id.btnRecharge);
        claimFreePostLayout = view.findViewById(R.id.layoutClaimFreePost);
        claimFreePostButton = view.findViewById(R.id.btnClaimFreePostCard);
        view.findViewById(R.id.cardStats);
        followersCount = view.findViewById(R.id.tvStatFollowers);
        followingCount = view.findViewById(R.id.tvStatFollowing);
        totalSellCount = view.findViewById(R.id.tvStatTotalSell);
        totalBuyCount = view.findViewById(R.id.tvStatTotalBuy);
        followersStat = view.findViewById(R.id.layoutStatFollowers);
        followingStat = view.findViewById(R.id.layoutStatFollowing);
        totalSellStat = view.findViewById(R.id.layoutStatTotalSell);
        totalBuyStat = view.findViewById(R.id.layoutStatTotalBuy);
        // The four stat cells are optional in the layout, so each one is null-checked before its
        // click code (16 to 19) is attached.
        if (followersStat != null) {
            this.followersStat.setOnClickListener(new MenuClickListener(this, 16));
        }
        if (followingStat != null) {
            this.followingStat.setOnClickListener(new MenuClickListener(this, 17));
        }
        if (totalSellStat != null) {
            this.totalSellStat.setOnClickListener(new MenuClickListener(this, 18));
        }
        if (totalBuyStat != null) {
            this.totalBuyStat.setOnClickListener(new MenuClickListener(this, 19));
        }
        setRowIconAndTitle(favoriteSellersItem, R.drawable.ic_favorite, R.string.favorite_sellers_row_title);
        setRowIconAndTitle(contactsItem, R.drawable.ic_profile, R.string.label_broadcast_contacts);
        // The support row is optional. Its count starts empty, and refreshProfile fills in the
        // generic support subtitle only while this count text stays empty.
        if (supportItem != null) {
            setRowIconAndTitle(supportItem, R.drawable.ic_help, R.string.support_row_title);
            supportCount = supportItem.findViewById(R.id.tvRowCount);
            supportCount.setText("");
            supportItem.setOnClickListener(new MenuClickListener(this, 14));
        }
        // These two rows are dereferenced without checks, so the layout must always include them.
        favoriteSellersCount = favoriteSellersItem.findViewById(R.id.tvRowCount);
        contactsCount = contactsItem.findViewById(R.id.tvRowCount);
        metaText = view.findViewById(R.id.tvProfileMeta);
        completenessLayout = view.findViewById(R.id.layoutProfileCompleteness);
        completenessProgress = view.findViewById(R.id.progressProfileCompleteness);
        completenessTitle = view.findViewById(R.id.tvProfileCompletenessTitle);
        completenessMissing = view.findViewById(R.id.tvProfileCompletenessMissing);
        tipCard = view.findViewById(R.id.cardProfileTip);
        tipIcon = view.findViewById(R.id.ivProfileTip);
        tipText = view.findViewById(R.id.tvProfileTip);
        tipButton = view.findViewById(R.id.btnProfileTip);
        quickProductsInfo = view.findViewById(R.id.tvQuickProductsInfo);
        quickWishlistInfo = view.findViewById(R.id.tvQuickWishlistInfo);
        quickOrdersInfo = view.findViewById(R.id.tvQuickOrdersInfo);
        quickPostsInfo = view.findViewById(R.id.tvQuickPostsInfo);
        dashboardSubtitle = view.findViewById(R.id.tvDashboardSubtitle);
        notificationsSubtitle = view.findViewById(R.id.tvNotificationsSubtitle);
        settingsSubtitle = view.findViewById(R.id.tvSettingsSubtitle);
        appVersion = view.findViewById(R.id.tvAppVersion);
        completenessLayout.setOnClickListener(new MenuClickListener(this, 15));

        dashboardSubtitle.setText(R.string.pf_sub_dashboard);
        settingsSubtitle.setText(R.string.pf_sub_settings);

        // The label shows versionName from the PackageManager. Any exception while reading the
        // package info hides the label instead of showing a partial string.
        if (appVersion != null && this.getContext() != null) {
            try {
                Object[] versionArgs = new Object[]{this.requireContext().getPackageManager().getPackageInfo(this.requireContext().getPackageName(), 0).versionName};
                appVersion.setText(this.getString(R.string.pf_app_version, versionArgs));
            } catch (Exception e) {
                appVersion.setVisibility(View.GONE);
            }
        }

        // First render. onStart calls refreshProfile again right after this, so the first display
        // renders twice.
        refreshProfile();

        menuIcon.setOnClickListener(new MenuClickListener(this, 20));
        cameraButton.setOnClickListener(new MenuClickListener(this, 3));
        profileImageContainer.setOnClickListener(new MenuClickListener(this, 4));
        logoutButton.setOnClickListener(new MenuClickListener(this, 5));
        dashboardItem.setOnClickListener(new MenuClickListener(this, 6));
        notificationsItem.setOnClickListener(new MenuClickListener(this, 7));
        wishlistItem.setOnClickListener(new MenuClickListener(this, 8));
        ordersItem.setOnClickListener(new MenuClickListener(this, 9));
        // Inside onViewCreated getView already returns the inflated view, so this lookup searches
        // the same hierarchy. The post-history row is optional.
        final View itemPostHistory = (this.getView() != null) ? this.getView().findViewById(R.id.itemPostHistory) : null;
        if (itemPostHistory != null) {
            itemPostHistory.setOnClickListener(new MenuClickListener(this, 10));
        }
        favoriteSellersItem.setOnClickListener(new MenuClickListener(this, 11));
        contactsItem.setOnClickListener(new MenuClickListener(this, 21));
        productsItem.setOnClickListener(new MenuClickListener(this, 22));
        settingsItem.setOnClickListener(new MenuClickListener(this, 0));

        // The recharge button always starts hidden, whatever the user data is. Its listener is
        // still attached, so other code can show it later.
        rechargeButton.setVisibility(View.GONE);
        rechargeButton.setOnClickListener(new MenuClickListener(this, 1));

        claimFreePostButton.setOnClickListener(new MenuClickListener(this, 2));

        DataManager.getInstance().addListener(this);

        // The status request is enqueued here. Its reply reaches this fragment through
        // TaggedWrapper with code 10.
        if (contactsItem != null) {
            MultiRoleWrapper t = MultiRoleWrapper.getDefault();
            TaggedWrapper qb1 = new TaggedWrapper(10, this);
            t.getClass();
            EltatroRepository lg = EltatroRepository.getInstance();
            StatusCallback st = new StatusCallback(t, qb1);
            lg.api.whatsAppStatus().enqueue(new StatusResponseCallback(lg, st));
        }

        // Reopens the settings sheet that was open before recreation. The call is posted so it
        // runs after the view is attached rather than during onViewCreated.
        if (savedInstanceState != null && savedInstanceState.getBoolean("settings_sheet_open")) {
            view.post(new ProfileTaskRunnable(this, 0));
        }
    }

    /**
     * Null, empty or whitespace-only values show the "not added" string in muted italic. Any other
     * value is trimmed and shown bold in the main colour, so " abc " is displayed as "abc".
     */
    public final void bindFieldOrNotAdded(TextView target, String value) {
        boolean empty = TextUtils.isEmpty(value);
        boolean blank = empty || value.trim().isEmpty();
        target.setText(blank ? getString(R.string.ud_not_added) : value.trim());
        target.setTextColor(androidx.core.content.ContextCompat.getColor(requireContext(), blank ? R.color.text_muted : R.color.profile_text_main));
        target.setTypeface(null, blank ? Typeface.ITALIC : Typeface.BOLD);
    }

    /**
     * Rebuilds every part of the screen from DataManager. With no logged-in user it returns at
     * once and leaves the earlier values on screen. The logged-in user is fetched again at several
     * points below, and a null at those points counts as zero credits or a hidden claim card.
     */
    public final void refreshProfile() {
        User currentUser = DataManager.getInstance().getLoggedInUser();
        if (currentUser == null) {
            return;
        }

        nameText.setText(NameFormatter.format(currentUser.getName()));
        contactsCount.setText(String.valueOf(DataManager.getInstance().loadBroadcastContacts().size()));
        favoriteSellersCount.setText(String.valueOf(DataManager.getInstance().loadFavoriteSellers().size()));
        User refreshedUser = DataManager.getInstance().getLoggedInUser();
        int availablePosts = refreshedUser != null ? refreshedUser.getPostCredits() : 0;
        postsRemaining.setText(String.valueOf(availablePosts));
        if (freePostCountdown != null) {
            // The countdown receives the next free-post time, the free amount, the balance
            // threshold and the current credit count, so it can work out its own state.
            freePostCountdown.bindCountdown(currentUser.getNextFreePostAt(), currentUser.getFreePostAmount(), currentUser.getFreePostBalanceBelow(), availablePosts);
        }
        if (claimFreePostLayout != null && claimFreePostButton != null) {
            User freePostUser = DataManager.getInstance().getLoggedInUser();
            // The pulse animation is started only when none is running, so repeated refreshes do
            // not restart it. It is cleared whenever the claim card is hidden.
            if (freePostUser == null || freePostUser.isFreePostClaimed()) {
                claimFreePostButton.clearAnimation();
                claimFreePostLayout.setVisibility(View.GONE);
            } else {
                claimFreePostLayout.setVisibility(View.VISIBLE);
                if (claimFreePostButton.getAnimation() == null) {
                    claimFreePostButton.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.pulse));
                }
            }
        }
        // The dashboard row and divider are forced visible on every refresh, whatever their layout
        // default is.
        dashboardItem.setVisibility(View.VISIBLE);
        dashboardDivider.setVisibility(View.VISIBLE);
        refreshNotificationBadge();

        if (!TextUtils.isEmpty(currentUser.getShopName())) {
            shopNameHeader.setVisibility(View.VISIBLE);
            shopNameHeader.setText(NameFormatter.format(currentUser.getShopName()));
        } else {
            shopNameHeader.setVisibility(View.GONE);
        }

        RatingSummary sellerRating = DataManager.getInstance().getSellerRating(currentUser.getUserId());
        ratingBar.setRating(sellerRating.average);
        // With an average of 4.5 from 3 reviews this reads "4.5 (3)". The default locale is used,
        // so the decimal separator can differ. With zero reviews the no-reviews string is shown,
        // while the bar still shows the average.
        ratingValue.setText(sellerRating.count > 0 ? String.format(Locale.getDefault(), "%.1f (%d)", sellerRating.average, sellerRating.count) : getString(R.string.label_no_reviews));
        verifiedBadge.setVisibility(DataManager.getInstance().isProfileComplete(currentUser) ? View.VISIBLE : View.GONE);

        if (!TextUtils.isEmpty(currentUser.getProfileImageUrl())) {
            ImageLoader.loadImage(requireContext(), currentUser.getProfileImageUrl(), profileImage);
        }

        String userId = currentUser.getUserId();
        // Follow counts come from the cached user looked up by id, not from the logged-in object,
        // and show 0 when that id is not cached.
        User followingUser = DataManager.getInstance().getUserById(userId);
        followingCount.setText(String.valueOf(followingUser != null ? followingUser.getFollowingCount() : 0));
        User followersUser = DataManager.getInstance().getUserById(userId);
        followersCount.setText(String.valueOf(followersUser != null ? followersUser.getFollowersCount() : 0));

        int salesCount = 0;
        int purchasesCount = 0;
        // Cancelled orders are skipped. An order whose owner and buyer are both this user counts
        // once as a sale and once as a purchase, and Objects.equals lets null ids simply not
        // match.
        for (Order order : (List<Order>) DataManager.getInstance().loadOrders()) {
            if (order.isCancelled()) {
                continue;
            }
            if (Objects.equals(order.getOwnerId(), currentUser.getUserId())) {
                salesCount++;
            }
            if (Objects.equals(order.getBuyerUserId(), currentUser.getUserId())) {
                purchasesCount++;
            }
        }
        totalSellCount.setText(String.valueOf(salesCount));
        totalBuyCount.setText(String.valueOf(purchasesCount));
        Context ctx = this.getContext();
        // Without a context or a meta view, the method stops here, so the meta line, completeness
        // card, quick info, subtitles and tip are left as they were.
        if (ctx == null || metaText == null) {
            return;
        }

        DataManager dataManager = DataManager.getInstance();
        String userId2 = currentUser.getUserId();
        // Location counts as present when there is either an address or a valid coordinate pair,
        // while the meta line below shows only the address text.
        boolean hasAddress = !TextUtils.isEmpty(currentUser.getAddress()) || ProductUtils.isValidCoordinate(currentUser.getLatitude(), currentUser.getLongitude());
        ArrayList<String> metaParts = new ArrayList<>();

        if (!TextUtils.isEmpty(currentUser.getAddress())) {
            metaParts.add("📍 " + currentUser.getAddress().trim());
        }
        if (!TextUtils.isEmpty(currentUser.getMobile())) {
            metaParts.add(getString(R.string.pf_meta_mobile, PhoneFormatter.format(currentUser.getMobile())));
        }
        // Parts are joined with a middle dot. With both an address and a mobile number the line
        // reads address · mobile; with neither, the line is hidden.
        metaText.setText(TextUtils.join(" · ", metaParts));
        metaText.setVisibility(metaParts.isEmpty() ? View.GONE : View.VISIBLE);

        int quickListings = 0;
        List<Product> userProducts = dataManager.getProductsForSeller(userId2);
        // A null product list is treated as empty, and only listings with quantity above zero are
        // counted.
        for (Product p : userProducts == null ? Collections.<Product>emptyList() : userProducts) {
            if (p.getQuantity() > 0) quickListings++;
        }
        // Both summaries are taken against the current time. Buyer orders feed the active-orders
        // line, and seller orders supply the pending count used by the tip.
        OrderSummary quickBuyerOrders = OrderSummary.of(dataManager.getOrdersForBuyer(userId2), System.currentTimeMillis());
        OrderSummary quickSellerOrders = OrderSummary.of(dataManager.getOrdersForOwner(userId2), System.currentTimeMillis());
        List<String> wishlistIds = dataManager.loadFavorites();
        // Wishlist ids that no longer resolve to a product are left out of the map but stay in the
        // id list passed to CheaperStats.
        HashMap<String, Product> quickPriceWatch = new HashMap<>();
        for (String sid : wishlistIds) {
            Product p = dataManager.getProductById(sid);
            if (p != null) quickPriceWatch.put(sid, p);
        }
        CheaperStats quickCheaper = CheaperStats.compute(wishlistIds, quickPriceWatch, dataManager.loadFavoritePrices());
        int quickContacts = dataManager.loadBroadcastContacts().size();
        User quickUser = dataManager.getLoggedInUser();
        int quickCredits = quickUser != null ? quickUser.getPostCredits() : 0;

        boolean hPh = !TextUtils.isEmpty(currentUser.getProfileImageUrl());
        boolean hSh = !TextUtils.isEmpty(currentUser.getShopName());
        boolean hEmail = !TextUtils.isEmpty(currentUser.getEmail());
        boolean fpAvail = !currentUser.isFreePostClaimed();
        int pendCount = quickSellerOrders.pendingCount;

        // Missing items are added in a fixed order: photo, shop name, location, email. That order
        // sets both the label order and which item the completeness tip names.
        CompletenessState cState = new CompletenessState(0);
        ArrayList<CompletenessItem> tempMissing = cState.missing;

        if (!hPh) tempMissing.add(CompletenessItem.PHOTO);
        if (!hSh) tempMissing.add(CompletenessItem.SHOP_NAME);
        if (!hasAddress) tempMissing.add(CompletenessItem.LOCATION);
        if (!hEmail) tempMissing.add(CompletenessItem.EMAIL);

        int totalCheck = 6;
        // The divisor is six while at most four items can be missing. One missing gives
        // round(500/6.0) = 83, two give 67 and all four give 33, so the bar never shows zero.
        cState.percent = Math.round(((totalCheck - tempMissing.size()) * 100.0f) / totalCheck);

        // The card is hidden only when none of the four checks fail.
        if (tempMissing.isEmpty()) {
            completenessLayout.setVisibility(View.GONE);
        } else {
            completenessLayout.setVisibility(View.VISIBLE);
            completenessProgress.setProgress(cState.percent);
            completenessTitle.setText(getString(R.string.pf_complete_title, cState.percent));

            ArrayList<String> missingLabels = new ArrayList<>();
            for (CompletenessItem item : tempMissing) {
                switch (item) {
                    case PHOTO:
                        missingLabels.add(getString(R.string.pf_missing_photo));
                        break;
                    case SHOP_NAME:
                        missingLabels.add(getString(R.string.pf_missing_shop));
                        break;
                    case LOCATION:
                        missingLabels.add(getString(R.string.pf_missing_location));
                        break;
                    default:
                        missingLabels.add(getString(R.string.pf_missing_email));
                        break;
                }
            }
            String missingList;
            // One label is used as it is. With two or more, all labels except the last are joined
            // with ", " as the first argument of pf_list_and, so for three labels the first
            // argument is "A, B". The second argument comes from StringUtils.getFromEnd(1,
            // missingLabels).
            if (missingLabels.size() <= 1) {
                missingList = missingLabels.isEmpty() ? "" : missingLabels.get(0);
            } else {
                List<String> rest = missingLabels.subList(0, missingLabels.size() - 1);
                missingList = getString(R.string.pf_list_and, TextUtils.join(", ", rest),
                        StringUtils.getFromEnd(1, missingLabels));
            }
            completenessMissing.setText(getString(R.string.pf_complete_missing, missingList));
        }

        // A null text hides the line, so the listed-products line appears only when at least one
        // listing has stock.
        setTextOrHide(quickProductsInfo, quickListings > 0 ? getResources().getQuantityString(R.plurals.pf_quick_listed, quickListings, quickListings) : null);
        // A count of cheaper wishlist items takes priority. Otherwise the number of saved items is
        // shown, and with an empty wishlist the line is hidden.
        setTextOrHide(quickWishlistInfo, quickCheaper.cheaperCount > 0
                ? getResources().getQuantityString(R.plurals.pf_quick_cheaper, quickCheaper.cheaperCount, quickCheaper.cheaperCount)
                : wishlistIds.isEmpty() ? null : getResources().getQuantityString(R.plurals.pf_quick_saved, wishlistIds.size(), wishlistIds.size()));
        setTextOrHide(quickOrdersInfo, quickBuyerOrders.activeCount() > 0
                ? getResources().getQuantityString(R.plurals.pf_quick_active, quickBuyerOrders.activeCount(), quickBuyerOrders.activeCount())
                : null);
        // Always shown, even with zero credits, using the plural form for the credit count.
        setTextOrHide(quickPostsInfo, getResources().getQuantityString(R.plurals.pf_quick_posts_left, quickCredits, quickCredits));

        int dashFollowing = dataManager.loadFavoriteSellers().size();
        setRowSubtitle(favoriteSellersItem, dashFollowing > 0 ? getResources().getQuantityString(R.plurals.pf_sub_following, dashFollowing, dashFollowing) : getString(R.string.pf_sub_following_none));
        setRowSubtitle(contactsItem, quickContacts > 0 ? getResources().getQuantityString(R.plurals.pf_sub_contacts, quickContacts, quickContacts) : getString(R.string.pf_sub_contacts_none));
        int dashUnread = dataManager.getUnreadNotificationCount();
        notificationsSubtitle.setText(dashUnread > 0 ? getResources().getQuantityString(R.plurals.pf_sub_notifications, dashUnread, dashUnread) : getString(R.string.pf_sub_notifications_none));
        // The generic support subtitle is written only while the count text is empty, so a count
        // already placed in that view is not overwritten.
        if (supportItem != null) {
            CharSequence supportCountText = supportCount != null ? supportCount.getText() : null;
            if (TextUtils.isEmpty(supportCountText)) {
                setRowSubtitle(supportItem, getString(R.string.pf_sub_support));
            }
        }

        // Pick the most relevant next-step tip for the profile card.
        int action = pendCount > 0 ? 2 : fpAvail ? 3 : !tempMissing.isEmpty() ? 4 : (quickListings > 0 && quickContacts == 0 ? 5 : (quickListings > 0 && quickCredits <= 0 ? 6 : (quickListings == 0 ? 7 : 1)));

        // The action code is picked in a fixed priority: pending seller orders first, then an
        // unclaimed free post, missing profile items, listings without contacts, listings without
        // credits, no listings, and finally 1. The code passes through StringUtils.toIndex before
        // the switch, so the case labels are matched against what toIndex returns. The case that
        // reads tempMissing.get(0) must only be reached while that list is non-empty.
        switch (StringUtils.toIndex(action)) {
            case 1:
                showTip(R.drawable.ic_cart_small,
                        getResources().getQuantityString(R.plurals.pf_tip_confirm, pendCount, pendCount),
                        R.string.pf_tip_open, new ProfileTaskRunnable(this, 1));
                break;
            case 2:
                showTip(R.drawable.ic_badge_percent, getString(R.string.pf_tip_free_posts),
                        R.string.btn_claim_free_post, new ProfileTaskRunnable(this, 2));
                break;
            case 3: {
                CompletenessItem next = tempMissing.get(0);
                int missingRes;
                switch (next) {
                    case PHOTO:
                        missingRes = R.string.pf_missing_photo;
                        break;
                    case SHOP_NAME:
                        missingRes = R.string.pf_missing_shop;
                        break;
                    case LOCATION:
                        missingRes = R.string.pf_missing_location;
                        break;
                    default:
                        missingRes = R.string.pf_missing_email;
                        break;
                }
                showTip(R.drawable.ic_profile, getString(R.string.pf_tip_complete, getString(missingRes)),
                        R.string.pf_complete_action, new ProfileTaskRunnable(this, 4));
                break;
            }
            case 4:
                showTip(R.drawable.ic_whatsapp, getString(R.string.pf_tip_contacts),
                        R.string.pf_tip_add, new ProfileTaskRunnable(this, 7));
                break;
            case 5:
                // Passing 0 and null makes showTip hide the button, so this tip is text only.
                showTip(R.drawable.ic_bolt, getString(R.string.pf_tip_no_posts_free), 0, null);
                break;
            case 6:
                showTip(R.drawable.ic_my_products, getString(R.string.pf_tip_first_listing),
                        R.string.pf_tip_start, new ProfileTaskRunnable(this, 9));
                break;
            // Every other branch ends in showTip, which makes the card visible again; only this
            // branch hides it.
            default:
                tipCard.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * The two counts are written again after refreshProfile, so they update even when
     * refreshProfile returns early because no user is logged in.
     */
    public final void refreshAll() {
        refreshProfile();
        this.refreshUnreadBadge();
        contactsCount.setText(String.valueOf(DataManager.getInstance().loadBroadcastContacts().size()));
        favoriteSellersCount.setText(String.valueOf(DataManager.getInstance().loadFavoriteSellers().size()));
    }

    /**
     * Hidden fragments are skipped; they catch up through onHiddenChanged once they are shown.
     */
    @Override
    public final void onDataChanged() {
        if (this.isAdded() && !this.isHidden()) {
            this.refreshAll();
        }
    }

    /**
     * Needs both the support count view and a logged-in user. The reply is delivered through
     * DispatchWrapper with code 4.
     */
    public final void refreshUnreadBadge() {
        if (this.supportCount == null || DataManager.getInstance().getLoggedInUser() == null) {
            return;
        }

        EltatroRepository lg = EltatroRepository.getInstance();
        DispatchWrapper wj = new DispatchWrapper(4, this);
        lg.api.supportUnread().enqueue(new SupportUnreadCallback(lg, wj));
    }

    /**
     * Clears and rebuilds the list on every call. Rows follow HashSet iteration order, which is
     * unspecified, so the order can change between calls. Each unblock listener gets the container
     * and empty view so it can redraw the list.
     */
    public final void renderBlockedUsers(LinearLayout container, TextView empty) {
        container.removeAllViews();
        HashSet<String> blocked = DataManager.getInstance().loadBlockedUsers();
        if (blocked.isEmpty()) {
            empty.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            return;
        }
        empty.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);

        ArrayList<String> missing = new ArrayList<>();
        for (String id : blocked) {
            User user = DataManager.getInstance().getUserById(id);
            if (user == null) missing.add(id);
            View row = getLayoutInflater().inflate(R.layout.item_blocked_user_row, container, false);
            TextView name = row.findViewById(R.id.tvBlockedUserName);
            TextView mobile = row.findViewById(R.id.tvBlockedUserMobile);
            Button btnUnblock = row.findViewById(R.id.btnUnblockUser);
            // An id whose user is not loaded yet is shown as the raw id, and its mobile row is
            // hidden, until the user is fetched below.
            name.setText(user != null ? user.getName() : id);
            if (user != null && user.getMobile() != null) {
                mobile.setText(PhoneFormatter.format(user.getMobile()));
                mobile.setVisibility(View.VISIBLE);
            } else {
                mobile.setVisibility(View.GONE);
            }
            btnUnblock.setOnClickListener(new BlockedUserUnblockListener(this, id, container, empty, 4));
            container.addView(row);
        }
        // Users the device lacks are fetched as DataManager's user sync does (users/batch); the
        // rows are drawn again once some of them are found.
        if (missing.isEmpty()) return;
        EltatroRepository repository = EltatroRepository.getInstance();
        List<User> found = Collections.synchronizedList(new ArrayList<>());
        // The callback collects results into the synchronized list and then runs the lambda. If no
        // users were found nothing happens. Otherwise they are merged into DataManager, so the
        // next render finds them and no longer lists them as missing.
        repository.api.getUsersBatch(TextUtils.join(",", missing)).enqueue(new UsersBatchPageCallback(repository, found, () -> {
            if (found.isEmpty()) return;
            DataManager.mergeUsers(DataManager.getInstance(), found);
            // The redraw is skipped once the fragment is detached, since inflating rows needs the
            // fragment's layout inflater.
            if (isAdded()) renderBlockedUsers(container, empty);
        }, missing));
    }

    /**
     * mutate gives this view its own drawable state, so the tint does not spread to other views
     * using the same resource. Bounds are required by setCompoundDrawablesRelative; at 16dp that
     * is 32 px at density 2.0. When verified, the content description adds the rule-met string
     * after the row text.
     */
    public final void setVerifiedRow(TextView info, boolean verified) {
        Context ctx = this.requireContext();
        Drawable addButton = androidx.core.content.ContextCompat.getDrawable(ctx, verified ? R.drawable.ic_check_small : R.drawable.ic_rule_pending);
        if (addButton != null) {
            addButton = addButton.mutate();
            androidx.core.graphics.drawable.DrawableCompat.setTint(addButton, androidx.core.content.ContextCompat.getColor(ctx, verified ? R.color.success_text : R.color.text_muted));
            int size = Math.round(ctx.getResources().getDisplayMetrics().density * 16.0f);
            addButton.setBounds(0, 0, size, size);
        }
        info.setCompoundDrawablesRelative(addButton, null, null, null);
        info.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, verified ? R.color.text_primary : R.color.text_secondary));
        CharSequence verifiedState = info.getText();
        info.setContentDescription(verified ? verifiedState + ", " + getString(R.string.cp_rule_met) : verifiedState);
    }

    /**
     * Option order is camera first and gallery second, and listener code 0 receives the clicked
     * index.
     */
    public final void showPhotoSourceDialog() {
        String[] options = {getString(R.string.attach_option_camera), getString(R.string.attach_option_gallery)};
        DialogBuilder builder = new DialogBuilder(this.requireContext());
        builder.setTitle(R.string.msg_change_profile_picture);
        builder.setItems(options, new ProfileDialogListener(this, 0));
        builder.show();
    }

    /**
     * Returns without opening anything while a sheet is already showing or the fragment is
     * detached. The sheet is stored in settingsDialog before it is shown, so onSaveInstanceState
     * can see it.
     */
    public final void showSettingsDialog() {
        if (!this.isAdded() || this.settingsDialog != null && this.settingsDialog.isShowing()) {
            return;
        }
        Context ctx = this.requireContext();
        View v = this.getLayoutInflater().inflate(R.layout.dialog_settings, null, false);

        CategorySheet d = new CategorySheet(ctx);
        d.setContentView(v);
        InsetsHelper.applyInsets(this.requireActivity(), v);
        this.settingsDialog = d;

        TextView engOpt = v.findViewById(R.id.optLangEnglish);
        TextView mrOpt = v.findViewById(R.id.optLangMarathi);
        TextView hiOpt = v.findViewById(R.id.optLangHindi);
        // The option views and codes line up by index, so the arrays must keep the same order. The
        // option matching the current language starts selected, and each listener receives all
        // three views so it can move the selection.
        TextView[] langOpts = {engOpt, mrOpt, hiOpt};
        String[] langCodes = {"en", "mr", "hi"};
        String curLang = DialogHelper.getLanguage(ctx);
        for (int i = 0; i < 3; i++) {
            final String code = langCodes[i];
            langOpts[i].setSelected(code.equals(curLang));
            langOpts[i].setOnClickListener(new OptionClickListener(this, code, langOpts, 21));
        }

        TextView lightTheme = v.findViewById(R.id.optThemeLight);
        TextView darkTheme = v.findViewById(R.id.optThemeDark);
        // The theme choice is read from the "theme_prefs" preferences, defaulting to light. One
        // listener serves both options and gets both views.
        boolean isDark = ctx.getApplicationContext().getSharedPreferences("theme_prefs", Context.MODE_PRIVATE)
                .getBoolean("dark_mode_enabled", false);
        lightTheme.setSelected(!isDark);
        darkTheme.setSelected(isDark);
        OptionClickListener themeListener = new OptionClickListener(this, darkTheme, lightTheme, 22);
        lightTheme.setOnClickListener(themeListener);
        darkTheme.setOnClickListener(themeListener);

        TextView blockedSub = v.findViewById(R.id.tvBlockedContactsSub);
        // Run once now to fill the blocked-contacts subtitle, then handed to the blocked-contacts
        // row handler so it can be run again.
        CategoryFilterAction refreshBlocked = new CategoryFilterAction(this, 8, blockedSub);
        refreshBlocked.run();

        (v.findViewById(R.id.itemChangePasswordDialog)).setOnClickListener(new MenuClickListener(this, 12));
        (v.findViewById(R.id.itemBlockedContactsDialog)).setOnClickListener(new ClickHandler4(this, 24, refreshBlocked));
        (v.findViewById(R.id.itemPrivacyPolicyDialog)).setOnClickListener(new MenuClickListener(this, 13));
        (v.findViewById(R.id.itemDeleteAccountDialog)).setOnClickListener(new ClickHandler4(this, 25, d));

        ((TextView) v.findViewById(R.id.tvSettingsVersion))
                .setText(getString(R.string.settings_version, "1.0.9"));

        (v.findViewById(R.id.btnCloseSettings)).setOnClickListener(new DismissClickListener2(d, 9));
        d.setOnShowListener(new SheetShowListener(d, 4));
        // The observer is tied to the view lifecycle rather than the fragment's. The dismiss
        // listener receives both the lifecycle and the observer.
        androidx.lifecycle.LifecycleOwner owner = getViewLifecycleOwner();
        final androidx.lifecycle.Lifecycle reg = owner.getLifecycle();
        LifecycleObserverCallback syncLifecycle = new LifecycleObserverCallback(this, 1, d);
        reg.addObserver(syncLifecycle);
        d.setOnDismissListener(new SettingsDismissListener(this, d, reg, syncLifecycle));
        d.show();
    }

    /**
     * A zero button resource or a null action hides the button. Otherwise the action runs on click
     * through ClickAction with code 8. In every case the card is made visible.
     */
    public final void showTip(int iconRes, String text, int buttonRes, Runnable action) {
        tipIcon.setImageResource(iconRes);
        tipText.setText(text);
        if (buttonRes == 0 || action == null) {
            tipButton.setVisibility(View.GONE);
        } else {
            tipButton.setText(buttonRes);
            tipButton.setOnClickListener(new ClickAction(action, 8));
            tipButton.setVisibility(View.VISIBLE);
        }
        tipCard.setVisibility(View.VISIBLE);
    }

    /**
     * View mode and edit mode are two groups inside one dialog layout. The edit button swaps which
     * group and which button row are visible, without building a second dialog. Nothing opens when
     * no user is logged in.
     */
    public final void showDetailsDialog() {
        User user = DataManager.getInstance().getLoggedInUser();
        if (user == null) {
            return;
        }
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_user_details, null);

        TextView userDetailsTitle = dialogView.findViewById(R.id.tvUserDetailsTitle);
        TextView dialogFollowingCount = dialogView.findViewById(R.id.tvDialogFollowingCount);
        TextView dialogFollowersCount = dialogView.findViewById(R.id.tvDialogFollowersCount);
        String userId = user.getUserId();
        User followingUser = DataManager.getInstance().getUserById(userId);
        dialogFollowingCount.setText(getString(R.string.seller_profile_following_count,
                followingUser != null ? followingUser.getFollowingCount() : 0));
        User followersUser = DataManager.getInstance().getUserById(userId);
        dialogFollowersCount.setText(getString(R.string.seller_profile_followers_count,
                followersUser != null ? followersUser.getFollowersCount() : 0));

        View groupViewDetails = dialogView.findViewById(R.id.groupViewDetails);
        View rowViewShopName = dialogView.findViewById(R.id.rowViewShopName);

        TextView tvViewShopName = dialogView.findViewById(R.id.tvViewShopName);
        TextView tvViewName = dialogView.findViewById(R.id.tvViewName);
        TextView tvViewEmail = dialogView.findViewById(R.id.tvViewEmail);
        TextView tvViewMobile = dialogView.findViewById(R.id.tvViewMobile);
        TextView tvViewAddress = dialogView.findViewById(R.id.tvViewAddress);
        // The shop row is forced visible, so an empty shop name shows the "not added" text instead
        // of being hidden.
        rowViewShopName.setVisibility(View.VISIBLE);

        bindFieldOrNotAdded(tvViewShopName, NameFormatter.format(user.getShopName()));
        bindFieldOrNotAdded(tvViewName, NameFormatter.format(user.getName()));
        bindFieldOrNotAdded(tvViewEmail, user.getEmail());
        bindFieldOrNotAdded(tvViewMobile, PhoneFormatter.format(user.getMobile()));
        bindFieldOrNotAdded(tvViewAddress, user.getAddress());

        ((TextView) dialogView.findViewById(R.id.tvViewShopNameHint)).setText(R.string.ud_where_shop);
        ((TextView) dialogView.findViewById(R.id.tvViewNameHint)).setText(R.string.ud_where_name);
        ((TextView) dialogView.findViewById(R.id.tvViewAddressHint)).setText(R.string.ud_where_address);
        ((TextView) dialogView.findViewById(R.id.tvViewMobileHint)).setText(R.string.ud_where_mobile);
        ((TextView) dialogView.findViewById(R.id.tvViewEmailHint)).setText(R.string.ud_where_email);

        ShapeableImageView detailsAvatar = dialogView.findViewById(R.id.ivDetailsAvatar);
        if (!TextUtils.isEmpty(user.getProfileImageUrl())) {
            ImageLoader.loadImage(requireContext(), user.getProfileImageUrl(), detailsAvatar);
        }
        dialogView.findViewById(R.id.ivDetailsVerified)
                .setVisibility(DataManager.getInstance().isProfileComplete(user) ? View.VISIBLE : View.GONE);
        String heroName = NameFormatter.format(user.getName());
        String heroShop = NameFormatter.format(user.getShopName());
        ((TextView) dialogView.findViewById(R.id.tvDetailsHeroSub)).setText(
                !TextUtils.isEmpty(heroShop) ? StringUtils.concat(heroName, " · ", heroShop) : heroName);

        boolean fPh = !TextUtils.isEmpty(user.getProfileImageUrl());
        boolean fSh = !TextUtils.isEmpty(user.getShopName());
        boolean fLoc = !TextUtils.isEmpty(user.getAddress()) || ProductUtils.isValidCoordinate(user.getLatitude(), user.getLongitude());
        boolean fEm = !TextUtils.isEmpty(user.getEmail());
        CompletenessState dState = new CompletenessState(0);
        ArrayList<CompletenessItem> dMissing = dState.missing;
        if (!fPh) dMissing.add(CompletenessItem.PHOTO);
        if (!fSh) dMissing.add(CompletenessItem.SHOP_NAME);
        if (!fLoc) dMissing.add(CompletenessItem.LOCATION);
        if (!fEm) dMissing.add(CompletenessItem.EMAIL);
        int dTotal = 6;
        // Uses the same six-point scale as the profile card. With one item missing, the line reads
        // 5 of 6 and the bar shows round(500/6.0) = 83.
        dState.percent = Math.round(((dTotal - dMissing.size()) * 100f) / dTotal);
        int dCompleted = dTotal - dMissing.size();
        String completeLine = dMissing.isEmpty()
                ? getString(R.string.ud_complete_all)
                : getString(R.string.ud_complete_count, dCompleted, dTotal);
        ((TextView) dialogView.findViewById(R.id.tvDetailsComplete)).setText(completeLine);
        ((ProgressBar) dialogView.findViewById(R.id.progressDetailsComplete))
                .setProgress(dState.percent);

        View groupEditDetails = dialogView.findViewById(R.id.groupEditDetails);
        EditText etEditName = dialogView.findViewById(R.id.etEditName);
        EditText etEditShopName = dialogView.findViewById(R.id.etEditShopName);
        EditText etEditEmail = dialogView.findViewById(R.id.etEditEmail);
        EditText etEditMobile = dialogView.findViewById(R.id.etEditMobile);
        EditText etEditCurrentPasswordForMobile = dialogView.findViewById(R.id.etEditCurrentPasswordForMobile);
        EditText etEditAddress = dialogView.findViewById(R.id.etEditAddress);
        Spinner spinnerEditLocationMethod = dialogView.findViewById(R.id.spinnerEditLocationMethod);
        TextView tvEditLatLng = dialogView.findViewById(R.id.tvEditLatLng);

        TextInputLayout tilEditName = dialogView.findViewById(R.id.tilEditName);
        TextInputLayout tilEditEmail = dialogView.findViewById(R.id.tilEditEmail);
        TextInputLayout tilEditMobile = dialogView.findViewById(R.id.tilEditMobile);
        TextInputLayout tilEditCurrentPassword = dialogView.findViewById(R.id.tilEditCurrentPassword);
        TextInputLayout tilEditAddress = dialogView.findViewById(R.id.tilEditAddress);

        // Edit fields are filled with the raw stored values, while the view rows above show the
        // formatted ones.
        etEditName.setText(user.getName());
        etEditShopName.setText(user.getShopName());
        etEditEmail.setText(user.getEmail());
        etEditMobile.setText(user.getMobile());
        etEditAddress.setText(user.getAddress());
        CoordinateFormatter.showPinnedSpot(tvEditLatLng, user.getLatitude(), user.getLongitude());

        // The phone watcher receives the user and the current-password layout along with the
        // mobile layout. The other fields only get their errors cleared while the user types.
        etEditMobile.addTextChangedListener(new PhoneTextWatcher(tilEditMobile, user, tilEditCurrentPassword));
        FieldValidator.attachMobileValidator(etEditMobile, tilEditMobile);
        bindClearErrorWatcher(etEditName, tilEditName);
        bindClearErrorWatcher(etEditEmail, tilEditEmail);
        bindClearErrorWatcher(etEditAddress, tilEditAddress);
        bindClearErrorWatcher(etEditCurrentPasswordForMobile, tilEditCurrentPassword);

        // Coordinates are copied into the shared helper before setup, so a dialog opened earlier
        // does not leave its spot behind.
        locationHelper.latitude = user.getLatitude();
        locationHelper.longitude = user.getLongitude();
        locationHelper.setup(spinnerEditLocationMethod, etEditAddress, tvEditLatLng);

        View rowViewModeButtons = dialogView.findViewById(R.id.rowViewModeButtons);
        View rowEditModeButtons = dialogView.findViewById(R.id.rowEditModeButtons);

        Button btnClose = dialogView.findViewById(R.id.btnCloseUserDetails);
        Button btnEdit = dialogView.findViewById(R.id.btnEditUserDetails);
        Button btnCancel = dialogView.findViewById(R.id.btnCancelUserDetailsEdit);
        Button btnSave = dialogView.findViewById(R.id.btnSaveUserDetailsEdit);

        AlertDialog dialog = new AlertDialog.Builder(requireContext()).setView(dialogView).setCancelable(true).create();
        dialog.setCanceledOnTouchOutside(true);
        NearbyCountUpdater updateVisibility = new NearbyCountUpdater(userDetailsTitle, groupEditDetails, groupViewDetails, rowEditModeButtons, rowViewModeButtons);

        btnEdit.setOnClickListener(new ActionClickListener(userDetailsTitle, groupViewDetails, groupEditDetails, rowViewModeButtons, rowEditModeButtons, 2));

        btnClose.setOnClickListener(new DialogDismissListener(dialog, 0));
        // Cancel switches the dialog back to view mode through the visibility updater. It does not
        // dismiss the dialog or reset the edit fields.
        btnCancel.setOnClickListener(new ClickAction(updateVisibility, 7));
        // Validation and saving happen inside DetailsSaveListener, which receives every field, its
        // layout, the user, the save button and the dialog.
        btnSave.setOnClickListener(new DetailsSaveListener(this, etEditName, etEditShopName, etEditEmail, etEditMobile, etEditAddress, etEditCurrentPasswordForMobile, tilEditName, tilEditMobile, tilEditEmail, tilEditAddress, user, tilEditCurrentPassword, btnSave, dialog));
        DialogHelper.applyStyle(dialog);
        dialog.show();
    }

    /**
     * Counts above 99 show as "99+", so 150 displays "99+" and 5 displays "5". At zero the badge
     * is hidden.
     */
    public final void refreshNotificationBadge() {
        int unreadCount = DataManager.getInstance().getUnreadNotificationCount();
        if (unreadCount > 0) {
            notificationBadge.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            notificationBadge.setVisibility(View.VISIBLE);
        } else {
            notificationBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing is uploaded without a logged-in user. The file is sent with the image/jpeg type, and
     * the Fetcher created with code 22 handles the result.
     */
    public final void uploadProfileImage(File file) {
        User user = DataManager.getInstance().getLoggedInUser();
        if (user == null) {
            return;
        }
        EltatroRepository lg = EltatroRepository.getInstance();
        Fetcher callback = new Fetcher(this, user, file, 22, false);
        lg.uploadMedia(file, "image/jpeg", callback);
    }
}
