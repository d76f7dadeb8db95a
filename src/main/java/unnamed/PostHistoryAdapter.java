/*
 * Binds a list of post history entries, each either a day header or a broadcast, to two view
 * holder types. A header shows its date, a day count and a credit summary built from spent, free,
 * paid and closing-balance parts. A broadcast row first derives delivered, waiting, failed,
 * expired and not-sent counts, either from per-recipient states or from the overall status, then
 * picks one of four states that drives the label, colors, progress bar and hint. The row also
 * builds overlapping initial avatars, a names line and a message that collapses to four lines
 * unless its id is in expandedIds, which the holder reaches through its adapter field.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltatro.R;
import com.eltatro.api.dto.ApiDtos;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public final class PostHistoryAdapter extends BaseRecyclerAdapter {
  /**
   * Packed ARGB colors that avatarColor picks from by name hash.
   */
  public static final int[] AVATAR_COLORS = new int[]{
    -10720320, -14244198, -1086464, -7461718, -16742021, -2614432, -13022805, -9614271
  };
  public final PostHistoryHost host;
  public final ArrayList items = new ArrayList();
  /**
   * Broadcast ids whose message is shown in full; the bind step reads this set to choose between
   * four lines and no limit.
   */
  public final HashSet expandedIds = new HashSet();

  public PostHistoryAdapter(PostHistoryHost postHistoryHost) {
    this.host = postHistoryHost;
  }

  // 0 = day header, 1 = broadcast
  @Override
  public int getItemViewType(int n) {
    return ((PostHistoryItem) this.items.get(n)).broadcast != null ? 1 : 0;
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
    LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
    if (type == 0) {
      // Each holder class created here must match the instanceof check in onBindViewHolder.
      return new PostHistoryHeaderViewHolder(layoutInflater.inflate(R.layout.item_post_history_header, viewGroup, false));
    }
    return new PostHistoryViewHolder(this, layoutInflater.inflate(R.layout.item_post_history, viewGroup, false));
  }

  @Override
  public void onBindViewHolder(BaseViewHolder rawHolder, int position) {
    PostHistoryItem item = (PostHistoryItem) this.items.get(position);
    // Header rows return early from this branch, and every other row is cast to
    // PostHistoryViewHolder.
    if (rawHolder instanceof PostHistoryHeaderViewHolder) {
      PostHistoryHeaderViewHolder header = (PostHistoryHeaderViewHolder) rawHolder;
      Context ctx = header.itemView.getContext();
      header.dateText.setText(item.title);
      int dayCount = item.dayCount;
      // A count of zero or less hides the line entirely.
      if (dayCount > 0) {
        header.dayCountText.setVisibility(View.VISIBLE);
        header.dayCountText.setText(ctx.getResources().getQuantityString(R.plurals.post_history_day_count, dayCount, dayCount));
      } else {
        header.dayCountText.setVisibility(View.GONE);
      }
      String creditText = null;
      if (item.creditDay != null) {
        ArrayList<String> parts = new ArrayList<String>();
        if (item.creditDay.spent > 0) {
          parts.add(ctx.getResources().getQuantityString(R.plurals.credits_day_used,
            item.creditDay.spent, item.creditDay.spent));
        }
        if (item.creditDay.freeAdded > 0) {
          parts.add(ctx.getString(R.string.credits_day_free, item.creditDay.freeAdded));
        }
        // Paid credits are the added credits minus the free ones; for example, added 10 and free 3
        // gives a "7 added" part, and no paid part when added is not above free.
        int paid = item.creditDay.added - item.creditDay.freeAdded;
        if (paid > 0) {
          parts.add(ctx.getString(R.string.credits_day_added, paid));
        }
        if (item.creditDay.closingBalance != null) {
          parts.add(ctx.getString(R.string.credits_day_left, item.creditDay.closingBalance));
        }
        if (!parts.isEmpty()) {
          // If no part qualified, creditText stays null and the view is hidden below.
          creditText = TextUtils.join("  ·  ", parts);
        }
      }
      header.creditsText.setVisibility(creditText == null ? View.GONE : View.VISIBLE);
      header.creditsText.setText(creditText);
      return;
    }

    PostHistoryViewHolder holder = (PostHistoryViewHolder) rawHolder;
    Context ctx = holder.itemView.getContext();
    ApiDtos.BroadcastHistoryDto b = item.broadcast;
    // A null product list counts as zero items.
    int itemCount = b.productIds != null ? b.productIds.size() : 0;
    boolean isCollage = "COLLAGE".equals(b.template);

    com.bumptech.glide.Glide.with(ctx).load(b.imageUrl).centerCrop()
      .placeholder(R.drawable.bg_image_placeholder)
      .into(holder.previewImage);
    holder.itemsBadgeText.setVisibility(isCollage && itemCount > 1 ? View.VISIBLE : View.GONE);
    holder.itemsBadgeText.setText(ctx.getString(R.string.ph_items_badge, itemCount));

    holder.titleText.setText(b.title);
    // The plural count is at least 2, so a collage with one item is labelled as two.
    String templateLabel = isCollage
      ? ctx.getResources().getQuantityString(R.plurals.post_history_template_collage,
          Math.max(itemCount, 2), Math.max(itemCount, 2))
      : ctx.getString(R.string.post_history_template_single);
    holder.templateTimeText.setText(ctx.getString(R.string.ph_template_time, templateLabel,
      DateFormat.getTimeFormat(ctx).format(new Date(item.timeMillis))));

    List<String> recipientStates = new ArrayList<String>();
    List<Boolean> recipientSkipped = new ArrayList<Boolean>();
    List<ApiDtos.BroadcastRecipientDto> recipients = b.recipients;
    if (recipients != null) {
      for (ApiDtos.BroadcastRecipientDto recipient : recipients) {
        recipientStates.add(recipient.state);
        // A null skipped value later counts as not skipped, because only Boolean.TRUE matches.
        recipientSkipped.add(recipient.skipped);
      }
    }
    // Per-recipient counts are used only when at least one recipient has a state.
    boolean hasStates = false;
    for (String recipientState : recipientStates) {
      if (recipientState != null) {
        hasStates = true;
        break;
      }
    }
    int delivered;
    int waiting;
    int failed;
    int expired;
    int skippedNotSent;
    if (hasStates) {
      delivered = 0;
      waiting = 0;
      failed = 0;
      expired = 0;
      skippedNotSent = 0;
      for (int i = 0; i < recipientStates.size(); i++) {
        String state = (String) recipientStates.get(i);
        boolean skipped = i < recipientSkipped.size() && Boolean.TRUE.equals(recipientSkipped.get(i));
        // Expired recipients are counted before mapping, so they never reach mapDeliveryStatus.
        if ("EXPIRED".equals(state)) {
          expired++;
          continue;
        }
        // Ordinal 0 counts as delivered, 1 as waiting, 2 as failed, and any other ordinal as
        // skipped.
        switch (ImageLoader.mapDeliveryStatus(state, b.status, skipped).ordinal()) {
          case 0:
            delivered++;
            break;
          case 1:
            waiting++;
            break;
          case 2:
            failed++;
            break;
          default:
            skippedNotSent++;
            break;
        }
      }
    } else {
      // Without recipient states, the whole recipientCount goes to one bucket by status, clamped
      // at zero: SENT gives delivered, FAILED gives failed and any other status gives waiting. For
      // example, QUEUED with 5 recipients gives 5 waiting.
      delivered = "SENT".equals(b.status) ? Math.max(0, b.recipientCount) : 0;
      waiting = "SENT".equals(b.status) || "FAILED".equals(b.status)
        ? 0 : Math.max(0, b.recipientCount);
      failed = "FAILED".equals(b.status) ? Math.max(0, b.recipientCount) : 0;
      expired = 0;
      skippedNotSent = Math.max(0, b.skippedCount);
    }
    // Skipped recipients are left out of the total, so they do not lower the delivered percentage.
    int total = delivered + waiting + failed + expired;
    // 1 = sending, 2 = delivered, 3 = partly delivered, 4 = failed
    int state;
    // Order matters: QUEUED wins over any counts. Next, FAILED, or no deliveries with nothing
    // waiting, means failed; for example, SENT with 0 recipients ends here. Otherwise any failed
    // or expired recipient means partly delivered, as with 3 delivered and 1 failed.
    if ("QUEUED".equals(b.status)) {
      state = 1;
    } else if ("FAILED".equals(b.status) || (delivered == 0 && waiting <= 0)) {
      state = 4;
    } else if (failed + expired > 0) {
      state = 3;
    } else {
      state = 2;
    }
    int label;
    int textColor;
    int bgColor;
    // Case 0 gives the sending style, 2 partly, 3 failed, and any other value delivered.
    switch (StringUtils.toOrdinal(state)) {
      case 0:
        label = R.string.ph_state_sending;
        textColor = R.color.color_status_confirmed;
        bgColor = R.color.ph_sending_bg;
        break;
      case 2:
        label = R.string.ph_state_partly;
        textColor = R.color.color_stock_warning;
        bgColor = R.color.ph_partly_bg;
        break;
      case 3:
        label = R.string.ph_state_failed;
        textColor = R.color.color_error;
        bgColor = R.color.ph_failed_bg;
        break;
      default:
        label = R.string.ph_state_delivered;
        textColor = R.color.success_text;
        bgColor = R.color.ph_delivered_bg;
        break;
    }
    holder.stateText.setText(label);
    holder.stateText.setTextColor(androidx.core.content.ContextCompat.getColor(ctx, textColor));
    holder.stateText.setBackgroundTintList(
      ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(ctx, bgColor)));
    // For example, 2 delivered of 3 gives 66.7, which rounds to 67; a total of zero gives 0 and
    // avoids dividing by zero.
    int percent = total == 0 ? 0 : Math.round(delivered * 100.0f / total);
    holder.progressIndicator.setProgressCompat(percent, false);
    holder.progressIndicator.setIndicatorColor(androidx.core.content.ContextCompat.getColor(ctx,
      state == 4 ? R.color.color_error
        : state == 3 ? R.color.color_stock_warning : R.color.whatsapp_green));

    List<String> factParts = new ArrayList<String>();
    // The delivered-of-total part is always present, and each other part appears only when its
    // count is positive.
    factParts.add(ctx.getString(R.string.ph_delivered_of, delivered, total));
    if (waiting > 0) {
      factParts.add(ctx.getString(R.string.ph_waiting, waiting));
    }
    if (failed + expired > 0) {
      factParts.add(ctx.getString(R.string.ph_not_delivered, failed + expired));
    }
    if (skippedNotSent > 0) {
      factParts.add(ctx.getString(R.string.ph_not_sent, skippedNotSent));
    }
    // The joined parts go through Html.fromHtml, so markup in the string resources is rendered.
    holder.summaryText.setText(android.text.Html.fromHtml(TextUtils.join(" · ", factParts), 0));
    if (state == 1) {
      holder.hintText.setVisibility(View.VISIBLE);
      holder.hintText.setText(R.string.ph_hint_sending);
    } else if (state == 3) {
      holder.hintText.setVisibility(View.VISIBLE);
      holder.hintText.setText(R.string.ph_hint_partly);
    } else {
      holder.hintText.setVisibility(View.GONE);
    }

    // The error text is shown only in the failed state and only when it is non-empty.
    boolean showError = state == 4 && !TextUtils.isEmpty(b.error);
    holder.errorText.setVisibility(showError ? View.VISIBLE : View.GONE);
    holder.errorText.setText(b.error);

    List<ApiDtos.BroadcastRecipientDto> visibleRecipients = recipients != null
      ? recipients : new ArrayList<ApiDtos.BroadcastRecipientDto>();
    // Views are recycled, so avatars from an earlier binding are removed first.
    holder.avatarContainer.removeAllViews();
    // A 28dp avatar size is converted to pixels using the screen density.
    int avatarSize = Math.round(28.0f * ctx.getResources().getDisplayMetrics().density);
    // At most four avatars are drawn, and each after the first overlaps its neighbour.
    int shown = Math.min(visibleRecipients.size(), 4);
    for (int i = 0; i < shown; i++) {
      ApiDtos.BroadcastRecipientDto recipient = (ApiDtos.BroadcastRecipientDto) visibleRecipients.get(i);
      // Initials come from the raw name, but the color comes from the display name, which falls
      // back to the formatted phone.
      holder.avatarContainer.addView(createAvatarView(ctx, ImageLoader.getInitials(recipient.name),
        avatarColor(recipientDisplayName(recipient)), avatarSize, i > 0, 11));
    }
    // Hidden recipients get one "+N" chip capped at 99; for example, 7 recipients give 4 avatars
    // and "+3", while 150 give "+99".
    int extra = visibleRecipients.size() - shown;
    if (extra > 0) {
      holder.avatarContainer.addView(createAvatarView(ctx, "+" + Math.min(extra, 99),
        androidx.core.content.ContextCompat.getColor(ctx, R.color.text_secondary), avatarSize, true, 10));
    }
    String names;
    // One recipient shows one name, and two or more show the first two names; for example, 5
    // recipients show the first two names plus a count of 3.
    if (visibleRecipients.isEmpty()) {
      names = "";
    } else {
      names = recipientDisplayName((ApiDtos.BroadcastRecipientDto) visibleRecipients.get(0));
      if (visibleRecipients.size() != 1) {
        names = ctx.getString(R.string.ph_names_two, names,
          recipientDisplayName((ApiDtos.BroadcastRecipientDto) visibleRecipients.get(1)));
        int more = visibleRecipients.size() - 2;
        if (more > 0) {
          names = ctx.getResources().getQuantityString(R.plurals.ph_names_more,
            more, names, more);
        }
      }
    }
    holder.recipientNamesText.setText(names);
    holder.recipientsRow.setVisibility(visibleRecipients.isEmpty() ? View.GONE : View.VISIBLE);
    holder.recipientsRow.setOnClickListener(new ItemClickAction(holder, b, item, 19));

    // A null message is treated as empty and is trimmed before use.
    String message = b.message != null ? b.message.trim() : "";
    holder.messageContainer.setVisibility(message.isEmpty() ? View.GONE : View.VISIBLE);
    holder.messageText.setText(message);
    boolean expanded = holder.adapter.expandedIds.contains(b.id);
    holder.messageText.setMaxLines(expanded ? Integer.MAX_VALUE : 4);
    // A message is expandable past 140 characters or past four lines; for example, five short
    // lines qualify. split drops trailing empty strings, so trailing newlines do not count.
    boolean canExpand = message.length() > 140 || message.split("\n").length > 4;
    holder.toggleMessageText.setVisibility(canExpand ? View.VISIBLE : View.GONE);
    holder.toggleMessageText.setText(expanded ? R.string.post_history_hide_message : R.string.post_history_show_message);
    // The container is clickable only when its message can expand, which clears any listener left
    // from a recycled binding.
    holder.messageContainer.setOnClickListener(canExpand ? new HolderClickListener(holder, b, 0) : null);
    holder.messageContainer.setClickable(canExpand);

    // The products button shows only when the broadcast has product ids.
    boolean canViewProducts = itemCount > 0
      && holder.adapter.host.getClass() != null && b.productIds != null && !b.productIds.isEmpty();
    holder.viewProductsButton.setVisibility(canViewProducts ? View.VISIBLE : View.GONE);
    holder.viewProductsButton.setText(isCollage
      ? R.string.post_history_view_products : R.string.post_history_view_product);
    holder.viewProductsButton.setOnClickListener(new HolderClickListener(holder, b, 1));
    // The row holding both actions is hidden when there are neither products nor a message.
    holder.messageActionView.setVisibility(!message.isEmpty() ? View.VISIBLE : View.GONE);
    holder.messageActionView.setOnClickListener(new HolderClickListener(holder, b, 2));
    ((View) holder.messageActionView.getParent()).setVisibility(
      !canViewProducts && message.isEmpty() ? View.GONE : View.VISIBLE);
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  /**
   * Builds a square avatar of size pixels; when overlap is set, a negative start margin of a
   * quarter of the size pulls it over the previous one.
   */
  public static TextView createAvatarView(Context context, String initials, int color, int size, boolean overlap, int textSize) {
    TextView textView = new TextView(context);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
    if (overlap) {
      layoutParams.setMarginStart(-size / 4);
    }
    textView.setLayoutParams(layoutParams);
    textView.setBackgroundResource(R.drawable.bg_ph_avatar);
    // The tint is cleared so the per-view GradientDrawable color is what shows.
    textView.setBackgroundTintList(null);
    // mutate keeps the color change from spreading to other views that use the same drawable
    // resource.
    Drawable background = textView.getBackground().mutate();
    if (background instanceof GradientDrawable) {
      ((GradientDrawable) background).setColor(color);
    }
    // Gravity 17 is CENTER, text color -1 is white, and typeface style 1 is BOLD.
    textView.setGravity(17);
    textView.setText(initials);
    textView.setTextColor(-1);
    textView.setTextSize((float) textSize);
    textView.setTypeface(textView.getTypeface(), 1);
    // Value 2 is IMPORTANT_FOR_ACCESSIBILITY_NO, so accessibility services skip the avatar.
    textView.setImportantForAccessibility(2);
    return textView;
  }

  /** Lists a broadcast's recipients with each one's delivery state (the recipients row's tap). */
  public static void showRecipients(Context context, ApiDtos.BroadcastHistoryDto b) {
    List<ApiDtos.BroadcastRecipientDto> recipients = b.recipients != null
      ? b.recipients : new ArrayList<ApiDtos.BroadcastRecipientDto>();
    String[] rows = new String[recipients.size()];
    for (int i = 0; i < rows.length; i++) {
      ApiDtos.BroadcastRecipientDto recipient = recipients.get(i);
      int stateLabel;
      // Any result other than delivered, waiting or failed gives label 0, so that row shows only
      // the name.
      switch (ImageLoader.mapDeliveryStatus(recipient.state, b.status, recipient.skipped)) {
        case DELIVERED:
          stateLabel = R.string.ph_state_delivered;
          break;
        case WAITING:
          stateLabel = R.string.ph_state_sending;
          break;
        case FAILED:
          stateLabel = R.string.ph_state_failed;
          break;
        default:
          stateLabel = 0;
          break;
      }
      // The ph_template_time format pairs the name with its state label.
      rows[i] = stateLabel == 0 ? recipientDisplayName(recipient)
        : context.getString(R.string.ph_template_time, recipientDisplayName(recipient), context.getString(stateLabel));
    }
    new androidx.appcompat.app.AlertDialog.Builder(context)
      .setTitle(b.title)
      .setItems(rows, null)
      .setPositiveButton(android.R.string.ok, null)
      .show();
  }

  public static int avatarColor(String name) {
    // floorMod keeps the index non-negative for negative hash codes; for example, a hash of -3
    // picks index 5, and a null name picks index 0.
    return AVATAR_COLORS[Math.floorMod(name == null ? 0 : name.hashCode(), AVATAR_COLORS.length)];
  }

  public static String recipientDisplayName(ApiDtos.BroadcastRecipientDto recipient) {
    // A null or empty name falls back to the formatted phone.
    return !TextUtils.isEmpty(recipient.name) ? recipient.name : formatPhone(recipient.phone);
  }

  public static String formatPhone(String phone) {
    if (phone == null) {
      return "";
    }
    // A 12-digit number starting with 91 is split after the country code and after five more
    // digits; for example, 911234567890 becomes +91 12345 67890.
    if (phone.length() == 12 && phone.startsWith("91")) {
      return "+91 " + phone.substring(2, 7) + " " + phone.substring(7);
    }
    // Other numbers only gain a leading plus when they lack one, and null becomes an empty string.
    return phone.startsWith("+") ? phone : "+" + phone;
  }

}
