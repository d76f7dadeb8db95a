/*
 * Embeds a RecyclerView pager in Compose through AndroidView. invoke reads the banner list and the
 * two motion flags from HeroBannerState, and each recomposition passes them to bind through the
 * update block. bind swaps the adapter's banners and restarts the auto-advance loop. It keeps the
 * running loop in the pager's view tag so the next bind can cancel it. The Adapter wraps each page
 * built by page() in a padded frame as wide as the list. page() sends taps on the card, the
 * product tiles and the pills to state.listener, which is read at tap time, so a listener set
 * later still receives them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Content of the home hero banner ComposeView: the banner pages of {@link HeroBannerState}, one
 * page a screen wide, swiped sideways. While the banner is on screen and system animations are on
 * it moves to the next page every {@link #ADVANCE_MS}. Taps go to the state's listener.
 */
public final class HeroBannerContent implements Function2<Composer, Integer, Unit> {
    /**
     * Both the first wait after every bind and each later step use this delay, so any rebind
     * restarts the full five-second wait.
     */
    public static final long ADVANCE_MS = 5000L;
    public final HeroBannerState state;
    public final int kind;

    public HeroBannerContent(HeroBannerState state, int kind) {
        this.state = state;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        // Reading the state here makes the content recompose (and rebind) whenever it changes.
        final List banners = (List) state.banners.getValue();
        // Boolean.TRUE.equals treats a null state value as false, so auto-advance runs only when
        // both flags are explicitly true.
        final boolean motion = Boolean.TRUE.equals(state.animations.getValue());
        final boolean playing = Boolean.TRUE.equals(state.playing.getValue());
        // The factory builds the pager once. The update block runs again on recomposition and
        // rebinds with the values captured above, so a changed list or flag reaches the pager only
        // through bind.
        Function1<Context, RecyclerView> factory = HeroBannerContent::createPager;
        Function1<RecyclerView, Unit> update = pager -> {
            bind(pager, banners, motion && playing);
            return Unit.INSTANCE;
        };
        // Filling the parent's width gives the pager a real width, which onCreateViewHolder copies
        // into each page so that one page spans the list.
        AndroidView_androidKt.AndroidView(factory, SizeKt.fillMaxWidth(Modifier.Companion, 1f), update, composer, 0, 0);
        return Unit.INSTANCE;
    }

    /**
     * PagerSnapHelper makes a fling or a smooth scroll settle on a single page, and the
     * wrap-content height follows the tallest laid-out page.
     */
    public static RecyclerView createPager(Context context) {
        RecyclerView pager = new RecyclerView(context);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        pager.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        new PagerSnapHelper().attachToRecyclerView(pager);
        return pager;
    }

    /**
     * The adapter is created on the first bind only. Copying the list means later changes to the
     * caller's list do not reach the adapter until the next bind. notifyDataSetChanged rebuilds
     * every page view on each bind.
     */
    public final void bind(RecyclerView pager, List banners, boolean advance) {
        Adapter adapter = (Adapter) pager.getAdapter();
        if (adapter == null) {
            adapter = new Adapter(this);
            pager.setAdapter(adapter);
        }
        adapter.banners = new ArrayList(banners);
        adapter.notifyDataSetChanged();
        // The tag holds the loop posted by the previous bind. Removing it first keeps at most one
        // loop per pager; without this, each rebind would add another loop and pages would advance
        // several times per period.
        Runnable previous = (Runnable) pager.getTag();
        if (previous != null) {
            pager.removeCallbacks(previous);
            pager.setTag(null);
        }
        // With zero or one banner no loop is posted, and any old loop has already been cancelled
        // above, so the pager stays still.
        if (advance && banners.size() > 1) {
            Runnable next = new Runnable() {
                @Override
                public void run() {
                    LinearLayoutManager manager = (LinearLayoutManager) pager.getLayoutManager();
                    // The position is -1 while no page is fully visible, for example in the middle
                    // of a swipe. That case and the last page both wrap to 0. With 3 pages,
                    // current 0 goes to 1, current 2 goes to 0, and -1 goes to 0.
                    int current = manager.findFirstCompletelyVisibleItemPosition();
                    // The count is read when the loop runs, not when it was posted, so it follows
                    // the adapter's current list.
                    int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getItemCount();
                    if (count > 1) {
                        pager.smoothScrollToPosition(current < 0 || current + 1 >= count ? 0 : current + 1);
                    }
                    // The runnable reposts itself, so it keeps running until a later bind removes
                    // it through the tag.
                    pager.postDelayed(this, ADVANCE_MS);
                }
            };
            pager.setTag(next);
            pager.postDelayed(next, ADVANCE_MS);
        }
    }

    /**
     * Converts dp to whole pixels using the display density, rounded to nearest. For example, 16
     * dp at density 2.75 is 44 px.
     */
    static int dp(Context context, int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Every label made here is capped at two lines with a trailing ellipsis. The size is in sp, so
     * it follows the user's font scale.
     */
    static TextView text(Context context, CharSequence value, float sizeSp, int color, boolean bold) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        view.setMaxLines(2);
        view.setEllipsize(TextUtils.TruncateAt.END);
        return view;
    }

    /** Builds one banner page (a card in the banner's colour). */
    public final View page(Context context, HeroBannerData banner) {
        // The card stacks, top to bottom: the eyebrow, the title, an optional badge, the stats
        // row, optional product tiles, optional pills, and the call to action.
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        int pad = dp(context, 16);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(dp(context, 16));
        background.setColor(banner.color);
        card.setBackground(background);
        card.setOnClickListener(v -> {
            if (state.listener != null) state.listener.onBannerSelected(banner);
        });

        card.addView(text(context, banner.emoji + "  " + banner.eyebrow, 13, Color.WHITE, false));
        card.addView(text(context, banner.title, 22, Color.WHITE, true));
        // The badge is skipped when it is null or empty. Its text is drawn in the banner's colour
        // on a white pill, the inverse of the rest of the card.
        if (banner.badge != null && !banner.badge.isEmpty()) {
            TextView badge = text(context, banner.badge, 12, banner.color, true);
            GradientDrawable pill = new GradientDrawable();
            pill.setCornerRadius(dp(context, 10));
            pill.setColor(Color.WHITE);
            badge.setBackground(pill);
            badge.setPadding(dp(context, 8), dp(context, 2), dp(context, 8), dp(context, 2));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = dp(context, 6);
            card.addView(badge, lp);
        }

        LinearLayout stats = new LinearLayout(context);
        stats.setOrientation(LinearLayout.HORIZONTAL);
        stats.setPadding(0, dp(context, 8), 0, 0);
        // Each stat becomes a column of value over label, with 20 dp of right padding separating
        // the columns.
        for (HeroStatLine line : (List<HeroStatLine>) banner.stats) {
            LinearLayout column = new LinearLayout(context);
            column.setOrientation(LinearLayout.VERTICAL);
            column.setPadding(0, 0, dp(context, 20), 0);
            column.addView(text(context, line.value, 18, Color.WHITE, true));
            column.addView(text(context, line.label, 12, Color.WHITE, false));
            stats.addView(column);
        }
        card.addView(stats);

        // items and pills are read with isEmpty, so both must be non-null lists. An empty list
        // omits its whole row.
        if (!banner.items.isEmpty()) {
            LinearLayout tiles = new LinearLayout(context);
            tiles.setOrientation(LinearLayout.HORIZONTAL);
            tiles.setPadding(0, dp(context, 10), 0, 0);
            for (HeroStat tile : (List<HeroStat>) banner.items) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                // The tile shows only an image and a price, so the content description joins label
                // and value for screen readers.
                cell.setContentDescription(tile.label + ", " + tile.value);
                ImageView image = new ImageView(context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.loadImageWithFallbackColor(context, tile.imageUrl, image, 300, null);
                cell.addView(image, new LinearLayout.LayoutParams(dp(context, 64), dp(context, 64)));
                // tile.badge is appended after two spaces only when it is non-empty, so it must
                // not be null.
                cell.addView(text(context, tile.value + (tile.badge.isEmpty() ? "" : "  " + tile.badge), 11, Color.WHITE, true));
                cell.setOnClickListener(v -> {
                    if (state.listener != null) state.listener.onProductSelected(tile);
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = dp(context, 8);
                tiles.addView(cell, lp);
            }
            // The overflow text takes a centred 64 dp square, the same size as a tile image, at
            // the end of the row.
            if (banner.overflow != null && !banner.overflow.isEmpty()) {
                TextView more = text(context, banner.overflow, 13, Color.WHITE, true);
                more.setGravity(Gravity.CENTER);
                tiles.addView(more, new LinearLayout.LayoutParams(dp(context, 64), dp(context, 64)));
            }
            card.addView(tiles);
        }

        if (!banner.pills.isEmpty()) {
            // Chips sit in a horizontal scroller, so a long list of pills scrolls sideways rather
            // than wrapping or being clipped. The scroll bar is hidden.
            HorizontalScrollView scroll = new HorizontalScrollView(context);
            scroll.setHorizontalScrollBarEnabled(false);
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (CategoryLink pill : (List<CategoryLink>) banner.pills) {
                TextView chip = text(context, pill.emoji + " " + pill.label + " \u00b7 " + pill.count, 12, Color.WHITE, false);
                GradientDrawable outline = new GradientDrawable();
                outline.setCornerRadius(dp(context, 14));
                outline.setStroke(dp(context, 1), Color.WHITE);
                chip.setBackground(outline);
                chip.setPadding(dp(context, 10), dp(context, 4), dp(context, 10), dp(context, 4));
                // A pill tap reports both the banner and the chosen pill, so the listener knows
                // which category the subcategory belongs to.
                chip.setOnClickListener(v -> {
                    if (state.listener != null) state.listener.onPillSelected(banner, pill);
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.rightMargin = dp(context, 6);
                row.addView(chip, lp);
            }
            scroll.addView(row);
            scroll.setPadding(0, dp(context, 10), 0, 0);
            card.addView(scroll);
        }

        // The call to action has no listener of its own, so a tap on it reaches the card's
        // listener.
        TextView cta = text(context, banner.cta + " \u2192", 14, Color.WHITE, true);
        cta.setPadding(0, dp(context, 10), 0, 0);
        card.addView(cta);
        return card;
    }

    /** The banner pages as a sideways list; each page is as wide as the list. */
    public static final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final HeroBannerContent content;
        /**
         * bind replaces this list as a whole and does not change it in place.
         */
        public List banners = new ArrayList();

        public Adapter(HeroBannerContent content) {
            this.content = content;
        }

        @Override
        public int getItemCount() {
            return banners.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The frame gets 12 dp of horizontal padding and half that vertically, using integer
            // division on the pixel value.
            LinearLayout frame = new LinearLayout(parent.getContext());
            int margin = dp(parent.getContext(), 12);
            frame.setPadding(margin, margin / 2, margin, margin / 2);
            // Before the first layout the parent's width is 0, so MATCH_PARENT is used instead.
            // After that, each page is exactly one list width, which lets the snap helper show one
            // page at a time.
            frame.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() > 0 ? parent.getWidth()
                    : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout frame = (LinearLayout) holder.itemView;
            // Holders are recycled, so the old page is removed first. Otherwise the frame would
            // stack the previous banner above the new one.
            frame.removeAllViews();
            frame.addView(content.page(frame.getContext(), (HeroBannerData) banners.get(position)),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
