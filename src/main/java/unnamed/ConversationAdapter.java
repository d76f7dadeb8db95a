/*
 * Binds a RecyclerView in one of two modes fixed by the constructor: a chat inbox of conversation
 * rows, or a product list led by a header view. The untyped fields change meaning with the mode,
 * so each bind and create step first switches on mode and then casts them. In the inbox, each row
 * is built from its conversation, from user and product data cached in DataManager, and from an
 * optional thread looked up through the listener field. A profile with no image triggers a single
 * user fetch. In product mode, position 0 is the header and the other positions hold products or
 * one empty-state row.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.eltatro.R;
import com.eltatro.models.Message;
import com.eltatro.models.Product;
import com.eltatro.models.User;
import com.eltatro.utils.DataManager;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

public final class ConversationAdapter extends BaseRecyclerAdapter {
    /**
     * Mode 0: the conversation rows that are bound and counted. Mode 1: read as a map from product
     * id to buyer count. It is null after the product-mode constructor, and null reads as zero
     * buyers.
     */
    public Object data;
    /**
     * Only used in mode 1, as the view shown in the header row at position 0.
     */
    public Object header;
    /**
     * Mode 0: read as MatchGroups, whose threads map is keyed by conversation id; null means no
     * thread data. Mode 1: holds the delegate passed to the constructor.
     */
    public Object listener;
    /**
     * Mode 0: the user ids already fetched, so a missing profile triggers at most one fetch. Mode
     * 1: an integer formatter with Indian digit grouping, so 123456 becomes 1,23,456.
     */
    public final Object state;
    /**
     * Mode 0: holds the listener passed to the constructor. Mode 1: read as the id of the product
     * that gets the best-product hint.
     */
    public Object topProductId;
    /**
     * Mode 0: compared with each last message's sender to decide on the "you" prefix. Mode 1: the
     * text shown in the empty-state row.
     */
    public String currentUserId;
    /** 0: conversation list, 1: dashboard product list with a header row. */
    public final int mode;
    /**
     * Mode 0: a copy of the constructor list kept next to data. Mode 1: the products shown after
     * the header; when it is empty, one empty-state row takes their place.
     */
    public final ArrayList items;

    /**
     * Both lists are separate copies, so later changes to the caller's list do not change what is
     * shown.
     */
    public ConversationAdapter(ArrayList list, String userId, ConversationListener conversationListener) {
        super();
        mode = 0;
        state = new HashSet();
        items = new ArrayList(list);
        data = new ArrayList(list);
        currentUserId = userId;
        topProductId = conversationListener;
    }

    /**
     * The formatter is built once here and reused for every price and count in product rows.
     */
    public ConversationAdapter(View view, MultiTypeDelegate multiTypeDelegate) {
        super();
        mode = 1;
        items = new ArrayList();
        state = NumberFormat.getIntegerInstance(new Locale("en", "IN"));
        header = view;
        listener = multiTypeDelegate;
    }

    /**
     * Rounds down to whole minutes with a floor of one, then picks the largest unit, also rounding
     * down. For example, 30 seconds gives 1 minute, 90 minutes gives 1 hour, and 50 hours gives 2
     * days.
     */
    public static String formatDuration(Context context, long millis) {
        long minutes = Math.max(1L, millis / 60000);
        if (minutes < 60) {
            return context.getString(R.string.tn_dur_min, new Object[]{Integer.valueOf((int) minutes)});
        }
        long hours = minutes / 60;
        return hours < 24 ? context.getString(R.string.tn_dur_hour, new Object[]{Integer.valueOf((int) hours)}) : context.getString(R.string.tn_dur_day, new Object[]{Integer.valueOf((int) (hours / 24))});
    }

    /** Relative time within the last week, otherwise day and month. */
    public static String formatRelativeTime(long timestamp) {
        long now = System.currentTimeMillis();
        long age = now - timestamp;
        // 604800000 ms is seven days. A negative age, meaning a timestamp in the future, also
        // falls through to the fixed day-and-month format. Relative times have a resolution of one
        // minute.
        if (age >= 0 && age <= 604800000) {
            return android.text.format.DateUtils.getRelativeTimeSpanString(timestamp, now, 60000L, 262144).toString();
        }
        return DateFormat.format("dd MMM", timestamp).toString();
    }

    @Override
    public final int getItemCount() {
        // Mode 1 counts the header plus at least one row. An empty product list gives 2 (header
        // and empty state), and three products give 4.
        int i = mode;
        ArrayList arrayList = items;
        switch (i) {
            case 0:
                return ((ArrayList) data).size();
            default:
                return (arrayList.isEmpty() ? 1 : arrayList.size()) + 1;
        }
    }

    @Override
    public int getItemViewType(int i) {
        switch (mode) {
            case 1:
                // Type 0 is the header, 2 is the empty-state text and 1 is a product row;
                // onCreateViewHolder builds its views from these same values.
                if (i == 0) {
                    return 0;
                }
                return items.isEmpty() ? 2 : 1;
            default:
                // Conversation mode uses the base view type for every row.
                return super.getItemViewType(i);
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder baseViewHolder, int i) {
        switch (mode) {
            case 0: {
                ConversationViewHolder holder = (ConversationViewHolder) baseViewHolder;
                View itemView = holder.itemView;
                Context context = itemView.getContext();
                // Rows are read from data, not from items.
                Conversation conversationRow = (Conversation) ((ArrayList) data).get(i);
                // The support conversation is recognised by its fixed id and drawn with the app
                // icon, an official badge and no product strip.
                boolean isSupport = conversationRow != null && "eltatro_support".equals(conversationRow.id);
                ShapeableImageView avatar = holder.avatar;
                TextView roleView = holder.role;
                TextView statusView = holder.status;
                TextView nameView = holder.name;
                View productLayout = holder.productLayout;
                String myUserId = currentUserId;
                if (isSupport) {
                    boolean hasUnread = conversationRow.unreadCount > 0;
                    Message message = conversationRow.lastMessage;
                    // lastMessage is used without a null check, so a support row must carry a last
                    // message.
                    boolean sentByMe = myUserId != null && myUserId.equals(message.getSenderId());
                    nameView.setText(R.string.tn_support_name);
                    holder.initial.setText("S");
                    // Clearing the recycled avatar first stops a late image load for an earlier
                    // row from overwriting the icon.
                    Glide.with(context).clear(avatar);
                    avatar.setImageResource(R.mipmap.ic_launcher_round);
                    avatar.setVisibility(View.VISIBLE);
                    holder.initial.setVisibility(View.INVISIBLE);
                    String text = message.getText() != null ? message.getText() : "";
                    holder.lastMessage.setText(sentByMe ? context.getString(R.string.chat_you_prefix, text) : text);
                    holder.time.setText(formatRelativeTime(message.getTimestamp()));
                    // Style 1 is bold and 0 is normal, so unread rows show both the name and the
                    // preview in bold.
                    nameView.setTypeface(null, hasUnread ? 1 : 0);
                    holder.lastMessage.setTypeface(null, hasUnread ? 1 : 0);
                    holder.lastMessage.setTextColor(androidx.core.content.ContextCompat.getColor(context, hasUnread ? R.color.text_primary : R.color.text_secondary));
                    holder.unread.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
                    holder.unread.setText(String.valueOf(conversationRow.unreadCount));
                    holder.avatarFrame.setContentDescription(null);
                    holder.avatarFrame.setOnClickListener(new RulesClickListener(context, 1));
                    roleView.setText(R.string.tn_role_official);
                    roleView.getBackground().mutate().setTint(androidx.core.content.ContextCompat.getColor(context, R.color.color_link));
                    roleView.setVisibility(View.VISIBLE);
                    productLayout.setVisibility(View.GONE);
                    // The waiting status shows only when the last message was the user's own and
                    // nothing unread has arrived since.
                    if (sentByMe && !hasUnread) {
                        statusView.setText(R.string.tn_support_status_waiting);
                        statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_muted));
                        statusView.setTypeface(null, 0);
                        statusView.setVisibility(View.VISIBLE);
                    } else {
                        statusView.setVisibility(View.GONE);
                    }
                    // The long-click handler is cleared because this recycled view may have been
                    // bound to a normal conversation before.
                    itemView.setOnClickListener(new RulesClickListener(context, 2));
                    itemView.setOnLongClickListener(null);
                } else {
                    boolean hasUnread = conversationRow.unreadCount > 0;
                    String rowName = conversationRow.name;
                    String userId = conversationRow.userId;
                    String displayName;
                    // The name falls back from the row name, to the cached user's name, to a
                    // question mark.
                    if (!TextUtils.isEmpty(rowName)) {
                        displayName = NameFormatter.format(rowName);
                    } else {
                        User knownUser = DataManager.getInstance().getUserById(userId);
                        if (knownUser != null && !TextUtils.isEmpty(knownUser.getName())) {
                            displayName = NameFormatter.format(knownUser.getName());
                        } else {
                            displayName = "?";
                        }
                    }
                    nameView.setText(displayName);
                    // The first character of the display name becomes the placeholder initial.
                    holder.initial.setText(displayName.substring(0, 1).toUpperCase(Locale.getDefault()));
                    Glide.with(context).clear(avatar);
                    // Each bind starts with the initial visible and the avatar hidden; the image
                    // request below is given a listener that holds this holder.
                    avatar.setVisibility(View.INVISIBLE);
                    holder.initial.setVisibility(View.VISIBLE);
                    User user = DataManager.getInstance().getUserById(userId);
                    String profileImageUrl = user != null ? user.getProfileImageUrl() : null;
                    if (TextUtils.isEmpty(profileImageUrl)) {
                        // HashSet.add returns false for an id already present, so a user without
                        // an image is fetched at most once for the adapter's lifetime, even across
                        // rebinds.
                        if (!TextUtils.isEmpty(userId) && ((HashSet) state).add(userId)) {
                            DataManager.getInstance().fetchUser(userId, new TaskCallback(7, this, userId, false));
                        }
                    } else {
                        // Requests a 200-sized variant of the URL and loads the plain URL as its
                        // thumbnail.
                        Glide.with(context).load(ImageLoader.addImageSizeParams(200, profileImageUrl))
                                .thumbnail(Glide.with(context).load(profileImageUrl))
                                .listener((RequestListener) new ImageLoadListener(0, holder)).into(avatar);
                    }
                    holder.avatarFrame.setContentDescription(context.getString(R.string.cd_open_profile, new Object[]{displayName}));
                    holder.avatarFrame.setOnClickListener(new ItemClickListener(context, 7, conversationRow));
                    Message message = conversationRow.lastMessage;
                    // The preview prefers the message text, then a photo or document label for
                    // attachments, and is otherwise empty.
                    String preview = !TextUtils.isEmpty(message.getText()) ? message.getText() : message.isImageAttachment() ? context.getString(R.string.attachment_type_photo) : message.isDocumentAttachment() ? context.getString(R.string.attachment_type_document) : "";
                    holder.lastMessage.setText(myUserId != null && myUserId.equals(message.getSenderId()) ? context.getString(R.string.chat_you_prefix, preview) : preview);
                    holder.time.setText(formatRelativeTime(message.getTimestamp()));
                    nameView.setTypeface(null, hasUnread ? 1 : 0);
                    holder.lastMessage.setTypeface(null, hasUnread ? 1 : 0);
                    holder.lastMessage.setTextColor(androidx.core.content.ContextCompat.getColor(context, hasUnread ? R.color.text_primary : R.color.text_secondary));
                    holder.unread.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
                    holder.unread.setText(String.valueOf(conversationRow.unreadCount));
                    MatchGroups matchGroups = (MatchGroups) listener;
                    // Thread data is optional; without it the row falls back to the product
                    // details carried on the last message.
                    ConversationThread conversationThread = matchGroups != null ? (ConversationThread) matchGroups.threads.get(conversationRow.id) : null;
                    ImageView imageView = holder.productThumb;
                    TextView productNameView = holder.productName;
                    if (conversationThread != null) {
                        int role = conversationThread.role;
                        // Role 3 hides the badge. Role 1 shows the buyer badge in the success
                        // colour, and any other value shows the seller badge.
                        if (role == 3) {
                            roleView.setVisibility(View.GONE);
                        } else {
                            boolean isBuyer = role == 1;
                            roleView.setText(isBuyer ? R.string.tn_role_buyer : R.string.tn_role_seller);
                            roleView.getBackground().mutate().setTint(androidx.core.content.ContextCompat.getColor(context, isBuyer ? R.color.color_success : R.color.color_link));
                            roleView.setVisibility(View.VISIBLE);
                        }
                        if (TextUtils.isEmpty(conversationThread.productName)) {
                            productLayout.setVisibility(View.GONE);
                        } else {
                            // When the product is cached, a second part is added to the line:
                            // "sold out" if the quantity is zero or less, otherwise the formatted
                            // price. With no cached product, only the "regarding" text is shown.
                            Product productById = DataManager.getInstance().getProductById(conversationThread.productId);
                            String string = context.getString(R.string.chat_regarding_product, new Object[]{conversationThread.productName});
                            productNameView.setText(productById != null ? context.getString(R.string.tn_product_line, new Object[]{string, productById.getQuantity() <= 0 ? context.getString(R.string.mp_badge_sold_out) : PriceFormatter.format(productById.getPrice())}) : string);
                            // A non-empty image on the cached product takes priority over the
                            // image stored on the thread.
                            String imageUrl = productById != null && !TextUtils.isEmpty(productById.getImageUrl())
                                    ? productById.getImageUrl() : conversationThread.productImage;
                            Glide.with(context).load(imageUrl).centerCrop()
                                    .placeholder(R.drawable.bg_image_placeholder).into(imageView);
                            productLayout.setVisibility(View.VISIBLE);
                        }
                        // Elapsed time is clamped at zero, so an activity time ahead of the clock
                        // still reads as 1 minute.
                        String elapsed = formatDuration(context, Math.max(0L, System.currentTimeMillis() - conversationThread.lastActivityAt));
                        // Turn 1 shows the my-turn status in bold, coloured by role. Any other
                        // turn shows a muted seen or sent status, chosen from the thread's last
                        // message.
                        if (conversationThread.turn == 1) {
                            statusView.setText(context.getString(R.string.tn_status_my_turn, elapsed));
                            statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context,
                                    conversationThread.role == 1 ? R.color.color_link : R.color.color_stock_warning));
                            statusView.setTypeface(null, 1);
                        } else {
                            statusView.setText(context.getString(conversationThread.lastMessage.isRead() ? R.string.tn_status_seen : R.string.tn_status_sent, elapsed));
                            statusView.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.text_muted));
                            statusView.setTypeface(null, 0);
                        }
                        statusView.setVisibility(View.VISIBLE);
                    } else {
                        // Every visibility is set on both branches because row views are recycled
                        // and would otherwise keep the previous row's state.
                        roleView.setVisibility(View.GONE);
                        statusView.setVisibility(View.GONE);
                        if (TextUtils.isEmpty(message.getProductName())) {
                            productLayout.setVisibility(View.GONE);
                        } else {
                            productLayout.setVisibility(View.VISIBLE);
                            productNameView.setText(itemView.getContext().getString(R.string.chat_regarding_product, new Object[]{message.getProductName()}));
                            Glide.with(itemView.getContext()).load(message.getProductImage()).centerCrop()
                                    .placeholder(R.drawable.bg_image_placeholder).into(imageView);
                        }
                    }
                    // Click handlers are replaced on each bind so they capture the row now shown.
                    itemView.setOnClickListener(new ItemClickListener(this, 8, conversationRow));
                    itemView.setOnLongClickListener(new ItemLongClickListener(this, context, conversationRow, 1));
                }
                return;
            }
            default:
                // Type 2 is the bare TextView built in onCreateViewHolder.
                if (baseViewHolder.getItemViewType() == 2) {
                    ((TextView) baseViewHolder.itemView).setText(currentUserId);
                } else if (baseViewHolder instanceof ProductRowViewHolder) {
                    ProductRowViewHolder productRow = (ProductRowViewHolder) baseViewHolder;
                    // Position 0 is the header, so product i-1 is shown at position i.
                    Product product = (Product) items.get(i - 1);
                    View itemView = productRow.itemView;
                    Context context = itemView.getContext();
                    String name = TextUtils.isEmpty(product.getName()) ? context.getString(R.string.dash_unnamed_product) : product.getName();
                    TextView nameView = productRow.name;
                    nameView.setText(name);
                    ImageView imageView = productRow.image;
                    // Without an image URL the view is cleared and given a placeholder, so a
                    // recycled row never keeps another product's picture.
                    if (!TextUtils.isEmpty(product.getImageUrl())) {
                        ImageLoader.load(context, product.getImageUrl(), imageView, 200, product.getImageColor());
                    } else {
                        Glide.with(context).clear(imageView);
                        imageView.setImageResource(R.drawable.ic_image_placeholder);
                    }
                    // Prices are rounded to whole rupees before formatting.
                    long roundedPrice = Math.round(product.getPrice());
                    NumberFormat numberFormat = (NumberFormat) state;
                    productRow.price.setText("₹" + numberFormat.format(roundedPrice));
                    // A discount is shown only when the original price is above a current price
                    // that is greater than zero.
                    boolean discounted = product.getOriginalPrice() > product.getPrice() && product.getPrice() > 0.0;
                    TextView originalPriceView = productRow.originalPrice;
                    originalPriceView.setVisibility(discounted ? View.VISIBLE : View.GONE);
                    TextView discountView = productRow.discount;
                    discountView.setVisibility(discounted ? View.VISIBLE : View.GONE);
                    if (discounted) {
                        originalPriceView.setText("₹" + numberFormat.format(Math.round(product.getOriginalPrice())));
                        // Flag 16 is the strike-through paint flag. It is only ever added here,
                        // but on rows without a discount the view is hidden.
                        originalPriceView.setPaintFlags(originalPriceView.getPaintFlags() | 16);
                        // Percentage off is round((original − price) × 100 / original); a price
                        // cut from 1000 to 750 gives 25.
                        discountView.setText(context.getString(R.string.dps_off,
                                new Object[]{Integer.valueOf((int) Math.round((product.getOriginalPrice() - product.getPrice())
                                        * 100.0 / product.getOriginalPrice()))}));
                    }
                    String unitLabel = QuantityUnits.label(context, product.getQuantityUnit());
                    TextView stockView = productRow.stock;
                    int stockColor;
                    if (product.isOutOfStock()) {
                        stockView.setText(R.string.stock_status_out);
                        stockColor = androidx.core.content.ContextCompat.getColor(context, R.color.color_error);
                    } else if (product.isLowStock()) {
                        stockView.setText(context.getString(R.string.stock_only_left, new Object[]{Integer.valueOf(product.getQuantity()), unitLabel}));
                        stockColor = androidx.core.content.ContextCompat.getColor(context, R.color.color_stock_warning);
                    } else {
                        stockView.setText(context.getString(R.string.dps_in_stock_qty, new Object[]{Integer.valueOf(product.getQuantity()), unitLabel}));
                        stockColor = androidx.core.content.ContextCompat.getColor(context, R.color.success_text);
                    }
                    stockView.setTextColor(stockColor);
                    // The badge background is the text colour at alpha 34 out of 255.
                    stockView.setBackgroundTintList(ColorStateList.valueOf(androidx.core.graphics.ColorUtils.setAlphaComponent(stockColor, 34)));
                    // The creation date is shown relative to now at day resolution, or as a dash
                    // when it is not positive.
                    CharSequence createdText = product.getCreatedDate() > 0 ? DateUtils.getRelativeTimeSpanString(product.getCreatedDate(), System.currentTimeMillis(), 86400000L) : "-";
                    String statsText = context.getString(R.string.dps_stats, new Object[]{numberFormat.format(product.getSoldCount()), numberFormat.format(product.getViews()), createdText});
                    productRow.stats.setText(statsText);
                    // The buyer count comes from the data map, keyed by product id. A null map or
                    // a missing entry counts as zero, and zero disables the button.
                    int buyerCount = (((Map) data) == null || ((Map) data).get(product.getId()) == null) ? 0 : ((Integer) ((Map) data).get(product.getId())).intValue();
                    String buyersText = buyerCount > 0 ? context.getResources().getQuantityString(R.plurals.dps_buyers, buyerCount, new Object[]{Integer.valueOf(buyerCount)}) : context.getString(R.string.dps_no_buyers);
                    MaterialButton materialButton = productRow.buyersButton;
                    materialButton.setText(buyersText);
                    materialButton.setEnabled(buyerCount > 0);
                    materialButton.setContentDescription(context.getString(R.string.cd_dps_buyers, new Object[]{nameView.getText()}));
                    materialButton.setOnClickListener(new ProductActionListener(this, product, 0));
                    int hintColor = androidx.core.content.ContextCompat.getColor(context, R.color.text_secondary);
                    String hint;
                    // Only the first matching hint is shown, in this order: out of stock, low
                    // stock, no views and no sales, at least 20 views without a sale, then the
                    // best product. For example, 20 views and 0 sold gives the viewed-but-unsold
                    // hint.
                    if (product.isOutOfStock()) {
                        hint = context.getString(R.string.dps_hint_out);
                        hintColor = androidx.core.content.ContextCompat.getColor(context, R.color.color_error);
                    } else if (product.isLowStock()) {
                        hint = context.getString(R.string.dps_hint_low, new Object[]{Integer.valueOf(product.getQuantity()), unitLabel});
                        hintColor = androidx.core.content.ContextCompat.getColor(context, R.color.color_stock_warning);
                    } else if (product.getViews() == 0 && product.getSoldCount() == 0) {
                        hint = context.getString(R.string.dps_hint_no_views);
                    } else if (product.getSoldCount() == 0 && product.getViews() >= 20) {
                        hint = context.getString(R.string.dps_hint_viewed_unsold, new Object[]{Integer.valueOf(product.getViews())});
                    } else if (product.getId() != null && product.getId().equals((String) topProductId)) {
                        hint = context.getString(R.string.dps_hint_best);
                        hintColor = androidx.core.content.ContextCompat.getColor(context, R.color.success_text);
                    } else {
                        hint = null;
                    }
                    TextView hintView = productRow.hint;
                    // The hint is hidden when no rule matches, which also clears a hint left over
                    // from a recycled row.
                    hintView.setVisibility(hint != null ? View.VISIBLE : View.GONE);
                    if (hint != null) {
                        hintView.setText(hint);
                        hintView.setTextColor(hintColor);
                    }
                    itemView.setOnClickListener(new ProductActionListener(this, product, 1));
                }
                return;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        BaseViewHolder holder;
        switch (mode) {
            case 0:
                View view = ViewInflater.inflate(viewGroup, R.layout.item_conversation, viewGroup, false);
                // Every child view is looked up once here and cached on the holder for later
                // binds.
                ConversationViewHolder conversationHolder = new ConversationViewHolder(view);
                CardView cardView = (CardView) view.findViewById(R.id.cardConversation);
                conversationHolder.initial = (TextView) view.findViewById(R.id.tvConversationInitial);
                conversationHolder.avatar = (ShapeableImageView) view.findViewById(R.id.ivConversationAvatar);
                conversationHolder.avatarFrame = view.findViewById(R.id.flConversationAvatar);
                conversationHolder.name = (TextView) view.findViewById(R.id.tvConversationName);
                conversationHolder.lastMessage = (TextView) view.findViewById(R.id.tvConversationLastMessage);
                conversationHolder.time = (TextView) view.findViewById(R.id.tvConversationTime);
                conversationHolder.unread = (TextView) view.findViewById(R.id.tvConversationUnread);
                conversationHolder.productLayout = (LinearLayout) view.findViewById(R.id.layoutConversationProduct);
                conversationHolder.productThumb = (ImageView) view.findViewById(R.id.ivConversationProductThumb);
                conversationHolder.productName = (TextView) view.findViewById(R.id.tvConversationProductName);
                conversationHolder.role = (TextView) view.findViewById(R.id.tvConversationRole);
                conversationHolder.status = (TextView) view.findViewById(R.id.tvConversationStatus);
                return conversationHolder;
            default:
                // The one header view is reused. It is first detached from any earlier parent,
                // because a view can have only one parent and adding it again would throw.
                if (i == 0) {
                    View headerView = (View) header;
                    if (headerView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) headerView.getParent()).removeView(headerView);
                    }
                    // -1 and -2 mean match-parent width and wrap-content height.
                    headerView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                    holder = new SimpleViewHolder(headerView);
                } else if (i == 2) {
                    TextView textView = new TextView(viewGroup.getContext());
                    textView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
                    holder = new SimpleViewHolder(textView);
                    // Converts 32 dp to pixels using the display density; gravity 17 centres the
                    // text.
                    int padding = (int) (viewGroup.getResources().getDisplayMetrics().density * 32.0f);
                    textView.setPadding(padding, padding, padding, padding);
                    textView.setGravity(17);
                    textView.setTextColor(androidx.core.content.ContextCompat.getColor(viewGroup.getContext(), R.color.text_secondary));
                    textView.setTextSize(0, viewGroup.getResources().getDimension(R.dimen.text_body));
                } else {
                    // Any other type is inflated as a product row.
                    holder = new ProductRowViewHolder(ViewInflater.inflate(viewGroup, R.layout.item_dashboard_product_row, viewGroup, false));
                }
                return holder;
        }
    }
}
