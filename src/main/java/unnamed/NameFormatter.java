/*
 * Checks listing text against prohibited terms, searches products for matching sellers, and builds
 * an info bottom sheet from rows made by addInfoRow and sized with dpToPx. Compose focus helpers
 * walk modifier chains and layout children with an explicit stack shared through pushNode and
 * popNode. measureWeightedChildren measures a row or column in two passes and builds its failure
 * messages with debugDetails. Parent-activity intents come from getParentActivityName,
 * isBundleSafe reads BUNDLE_SAFE_TYPES, and decodeBuffer checks its input before handing it to the
 * subclass's decodeDirect. The remaining helpers adjust text paint, metrics and baseline padding,
 * invert a 4x4 matrix and snapshot collections.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.compose.foundation.layout.LayoutOrientation;
import androidx.compose.foundation.layout.RowColumnParentData;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.snapshots.SnapshotMutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusTargetModifierNode;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.ScaleFactorKt;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics;
import androidx.compose.ui.unit.Density;
import androidx.core.text.PrecomputedTextCompat;
import androidx.emoji2.text.MetadataRepo;
import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.decoder.DecoderOutputBuffer;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.Function;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.BaseContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugProbesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.coroutines.internal.ThreadContextKt;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.eltatro.R;
import com.eltatro.models.Product;

import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses supply the three abstract hooks. decodeBuffer is the one instance method, and it
 * builds on decodeDirect; every other member is static.
 */
public abstract class NameFormatter {
  public static Boolean cachedFlag;

  public static final Continuation[] EMPTY_CONTINUATIONS = new Continuation[0];

  /**
   * isBundleSafe walks a fixed seven entries rather than this array's length, so the count here
   * and that loop bound must stay equal.
   */
  public static final Class[] BUNDLE_SAFE_TYPES = {
    Serializable.class,
    Parcelable.class,
    String.class,
    SparseArray.class,
    Binder.class,
    Size.class,
    SizeF.class,
  };

  public static final Object LOCK = new Object();

  public static final Symbol NO_VALUE = new Symbol("NO_VALUE");

  /**
   * decodeBuffer calls this with the input's own data buffer, already checked to sit at position 0
   * and to be backed by an array at offset 0.
   */
  public abstract DecoderOutputBuffer decodeDirect(DecoderInputBuffer inputBuffer, ByteBuffer buffer);

  public abstract void onFailure(Throwable throwable);

  public abstract void onResult(MetadataRepo result);

  public DecoderOutputBuffer decodeBuffer(DecoderInputBuffer inputBuffer) {
    ByteBuffer buffer = inputBuffer.data;
    // A buffer that has already been read from, has no backing array (such as a direct buffer), or
    // is a slice into a larger array fails with IllegalArgumentException. This guarantees
    // decodeDirect can index buffer.array() from zero.
    androidx.media3.common.util.Assertions.checkArgument(buffer.position() == 0 && buffer.hasArray() && buffer.arrayOffset() == 0);
    return decodeDirect(inputBuffer, buffer);
  }

  public static String getBlockedReason(
      Context context, String category, LinkedHashMap fields, String... texts) {
    // The free texts come first, then the field values in the map's insertion order. Elements are
    // cast to String in the loop below, so a non-String value fails with ClassCastException.
    ArrayList list = new ArrayList<>(Arrays.asList(texts));
    list.addAll(fields.values());
    LocalizedNameRegistry rules = CatalogManager.getCatalog();
    String canonicalCategory = CategoryLabels.canonicalKey(category);
    // Words are padded with spaces so that only whole terms match
    StringBuilder builder = new StringBuilder(" ");
    for (String text : (ArrayList<String>) list) {
      if (text != null) {
        // Lowercases with the root locale, turns each run of characters that are not letters,
        // marks or digits into one space, and trims. For example, "Red-Wine, 2L!" becomes "red
        // wine 2l".
        builder.append(text.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{M}\\p{N}]+", " ").trim());
        builder.append(' ');
      }
    }
    // Null texts are skipped, so texts "Red-Wine" and null give " red wine ".
    String haystack = builder.toString();
    String match = null;
    Iterator iterator = rules.prohibitedNames.iterator();
    while (iterator.hasNext()) {
      String term = (String) iterator.next();
      // Wrapping the term in single spaces makes "wine" match " red wine " but not "winery", while
      // a two-word term such as "red wine" still matches. Terms are compared as stored, so one
      // with upper-case letters could not match the lowercased haystack.
      if (haystack.contains(" " + term + " ")) {
        match = term;
        break;
      }
    }
    // The animal list is searched only when no general term matched and the canonical category key
    // equals "Animals". In both lists the first hit in iteration order wins.
    if (match == null && "Animals".equals(canonicalCategory)) {
      Iterator animalIterator = rules.prohibitedAnimalNames.iterator();
      while (animalIterator.hasNext()) {
        String term = (String) animalIterator.next();
        if (haystack.contains(" " + term + " ")) {
          match = term;
          break;
        }
      }
    }
    // Returns null when nothing matched. Otherwise it returns the rules_blocked string with the
    // matched term as its format argument.
    return match != null ? context.getString(R.string.rules_blocked, match) : null;
  }

  public static ArrayList searchSellers(String query, List products) {
    ArrayList terms = new ArrayList<>();
    if (query != null) {
      // The query is lowercased with the default locale and split on whitespace. trim stops a
      // leading blank from producing an empty first term, and the isEmpty check drops the single
      // empty string that a blank query splits into.
      for (String term : query.toLowerCase(Locale.getDefault()).trim().split("\\s+")) {
        if (!term.isEmpty()) {
          terms.add(term);
        }
      }
    }
    // A null or blank query gives a new empty list, not every seller.
    if (terms.isEmpty()) {
      return new ArrayList<>();
    }
    // Maps each owner id to a one-element int array used as a mutable counter. firstProducts keeps
    // each owner's first matching product, and its insertion order is the order before sorting.
    LinkedHashMap counts = new LinkedHashMap<>();
    LinkedHashMap firstProducts = new LinkedHashMap<>();
    productLoop:
    for (Product product : (List<Product>) products) {
      String ownerId = product.getOwnerId();
      String ownerName = product.getOwnerName();
      // A product missing either its owner id or its owner name is not counted for any seller.
      if (ownerId != null && ownerName != null) {
        String lowerName = ownerName.toLowerCase(Locale.getDefault());
        String normalizedName = null;
        // Every term must match the owner name, either directly or after normalization
        for (String term : (ArrayList<String>) terms) {
          // A plain substring hit on the lowercased owner name accepts the term without
          // normalizing anything.
          if (lowerName.contains(term)) {
            continue;
          }
          // The owner name is normalized lazily: at most once per product, and only when some term
          // misses the plain check.
          if (normalizedName == null) {
            normalizedName = TextMatcher.normalize(ownerName);
          }
          String normalizedTerm = TextMatcher.normalize(term);
          // The fuzzy fallback is not tried for a term that normalizes to empty or to text
          // containing a space; such a term rejects the product.
          if (!normalizedTerm.isEmpty()
              && normalizedTerm.indexOf(' ') < 0
              && TextMatcher.fuzzyContains(normalizedTerm, normalizedName)) {
            continue;
          }
          // A term that fails both checks drops this product and jumps to the next one.
          continue productLoop;
        }
        ((int[]) counts.computeIfAbsent(ownerId, key -> new int[1]))[0]++;
        firstProducts.putIfAbsent(ownerId, product);
      }
    }
    ArrayList results = new ArrayList<>();
    for (Map.Entry entry : (Set<Map.Entry>) firstProducts.entrySet()) {
      Product first = (Product) entry.getValue();
      // The name and mobile come from the owner's first matching product, even if later products
      // of that owner carry different values.
      results.add(
          new SellerResult(
              (String) entry.getKey(),
              first.getOwnerName(),
              first.getOwnerMobile(),
              ((int[]) counts.get(entry.getKey()))[0]));
    }
    String joinedTerms = String.join(" ", terms);
    // The comparator receives the joined terms. For the query "  Red  Shoes " the terms are "red"
    // and "shoes", and the string passed is "red shoes".
    results.sort(new SelectorComparator(1, joinedTerms));
    return results;
  }

  /**
   * Stores value in the composer's slot and hands it with block to composer.apply, either while
   * inserting or when the remembered value differs by equals. An equal value skips block entirely.
   */
  public static final void updateIfChanged(Composer composer, Function2 block, Object value) {
    if (composer.getInserting() || !java.util.Objects.equals(composer.rememberedValue(), value)) {
      composer.updateRememberedValue(value);
      composer.apply(value, block);
    }
  }

  public static void showListingInfoSheet(Context context, boolean isBuyer, Runnable reportAction) {
    LayoutInflater inflater = LayoutInflater.from(context);
    Activity activity = null;
    // Inflated without a parent; setContentView on the next lines gives the view its container.
    View view = inflater.inflate(R.layout.dialog_listing_info, null, false);
    BottomSheetDialog dialog = new BottomSheetDialog(context);
    dialog.setContentView(view);
    // Unwrap the context until the hosting activity is found
    for (Context current = context;
        current instanceof ContextWrapper;
        current = ((ContextWrapper) current).getBaseContext()) {
      if (current instanceof Activity) {
        activity = (Activity) current;
        break;
      }
    }
    // activity stays null when no Activity is found along the wrapper chain, and is passed on as
    // null in that case.
    InsetsHelper.applyInsets(activity, view);
    BottomSheetBehavior behavior = dialog.getBehavior();
    // With skipCollapsed set, the sheet does not rest in the collapsed state when dragged down.
    behavior.setSkipCollapsed(true);
    behavior.setState(3);
    ((TextView) view.findViewById(R.id.tvInfoSheetTitle))
        .setText(isBuyer ? R.string.info_title_buyer : R.string.info_title_seller);
    ((TextView) view.findViewById(R.id.tvInfoSheetSubtitle)).setText(R.string.info_subtitle);
    // The three "how" rows differ by role in their first and third texts, while the middle row is
    // the same for both roles.
    LinearLayout howGroup = (LinearLayout) view.findViewById(R.id.groupHow);
    addInfoRow(inflater, howGroup, R.drawable.ic_my_products, null,
        isBuyer ? R.string.info_how_seller_title : R.string.info_how_you_title,
        isBuyer ? R.string.info_how_seller_body : R.string.info_how_you_body);
    addInfoRow(inflater, howGroup, R.drawable.ic_nearby_discover, null, R.string.info_how_connect_title,
        R.string.info_how_connect_body);
    addInfoRow(inflater, howGroup, R.drawable.ic_payment_card, null,
        isBuyer ? R.string.info_how_pay_title : R.string.info_how_paid_title,
        isBuyer ? R.string.info_how_pay_body : R.string.info_how_paid_body);
    ((TextView) view.findViewById(R.id.tvSafetySection))
        .setText(isBuyer ? R.string.info_section_buy_safely : R.string.info_section_sell_safely);
    LinearLayout safetyGroup = (LinearLayout) view.findViewById(R.id.groupSafety);
    // Each role gets four safety rows. Both lists end with the same meet row and share the otp
    // title, but sellers get their own otp body.
    if (isBuyer) {
      addInfoRow(inflater, safetyGroup, R.drawable.ic_chat, null, R.string.info_tip_chat_title,
          R.string.info_tip_chat_body);
      addInfoRow(inflater, safetyGroup, R.drawable.ic_eye, null, R.string.info_tip_check_title,
          R.string.info_tip_check_body);
      addInfoRow(inflater, safetyGroup, R.drawable.ic_security, null, R.string.info_tip_otp_title,
          R.string.info_tip_otp_body);
      addInfoRow(inflater, safetyGroup, R.drawable.ic_map, null, R.string.info_tip_meet_title,
          R.string.info_tip_meet_body);
    } else {
      addInfoRow(inflater, safetyGroup, R.drawable.ic_camera, null, R.string.info_tip_honest_title,
          R.string.info_tip_honest_body);
      addInfoRow(inflater, safetyGroup, R.drawable.ic_payment_card, null, R.string.info_tip_confirm_title,
          R.string.info_tip_confirm_body);
      addInfoRow(inflater, safetyGroup, R.drawable.ic_security, null, R.string.info_tip_otp_title,
          R.string.info_tip_otp_body_seller);
      addInfoRow(inflater, safetyGroup, R.drawable.ic_map, null, R.string.info_tip_meet_title,
          R.string.info_tip_meet_body);
    }
    LinearLayout notAllowedGroup = (LinearLayout) view.findViewById(R.id.groupNotAllowed);
    // Banned rows pass icon 0 and an emoji string instead. addInfoRow then hides the icon and
    // gives the badge the danger background.
    addInfoRow(inflater, notAllowedGroup, 0, "\ud83c\udf7a", R.string.info_ban_alcohol_title,
        R.string.info_ban_alcohol_body);
    addInfoRow(inflater, notAllowedGroup, 0, "\ud83d\udeac", R.string.info_ban_tobacco_title,
        R.string.info_ban_tobacco_body);
    addInfoRow(inflater, notAllowedGroup, 0, "\ud83d\udc8a", R.string.info_ban_drugs_title,
        R.string.info_ban_drugs_body);
    addInfoRow(inflater, notAllowedGroup, 0, "\ud83e\udd9c", R.string.info_ban_wildlife_title,
        R.string.info_ban_wildlife_body);
    addInfoRow(inflater, notAllowedGroup, 0, "\u26a0\ufe0f", R.string.info_ban_other_title,
        R.string.info_ban_other_body);
    // A plain TextView appended after the last row, so addInfoRow draws no divider above it.
    // setTextSize(float) takes scaled pixels, and the padding is 14 dp on the sides and bottom and
    // 2 dp on top.
    TextView footnote = new TextView(context);
    footnote.setText(R.string.info_ban_footnote);
    footnote.setTextColor(context.getColor(R.color.color_error));
    footnote.setTextSize(12.5F);
    int padding = dpToPx(context, 14);
    footnote.setPadding(padding, dpToPx(context, 2), padding, padding);
    notAllowedGroup.addView(footnote);
    View reportRow = view.findViewById(R.id.rowInfoReport);
    // The report row is made visible and clickable only for a buyer with a non-null action;
    // otherwise it keeps its visibility from the layout.
    if (isBuyer && reportAction != null) {
      reportRow.setVisibility(View.VISIBLE);
      reportRow.setOnClickListener(new BoundClickListener(dialog, 13, reportAction));
    }
    view.findViewById(R.id.btnCloseInfoSheet).setOnClickListener(new DismissClickListener2(dialog, 3));
    view.findViewById(R.id.btnInfoGotIt).setOnClickListener(new DismissClickListener2(dialog, 4));
    dialog.show();
  }

  public static void addInfoRow(
      LayoutInflater inflater, LinearLayout layout, int iconRes, String emoji, int titleRes, int bodyRes) {
    Context context = layout.getContext();
    // Rows after the first are separated by an inset divider
    if (layout.getChildCount() > 0) {
      View divider = new View(context);
      ViewGroup.MarginLayoutParams params =
          new LinearLayout.LayoutParams(
              LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, dpToPx(context, 1)));
      params.setMarginStart(dpToPx(context, 64));
      divider.setLayoutParams(params);
      divider.setBackgroundColor(context.getColor(R.color.color_divider));
      layout.addView(divider);
    }
    // Inflated against the layout so its LayoutParams suit a LinearLayout, but not attached yet,
    // so it can be added after the divider.
    View row = inflater.inflate(R.layout.item_info_row, layout, false);
    ImageView icon = (ImageView) row.findViewById(R.id.ivInfoIcon);
    TextView emojiView = (TextView) row.findViewById(R.id.tvInfoEmoji);
    // The emoji takes precedence: iconRes is ignored and the icon hidden. With a null emoji, the
    // emoji view keeps its inflated state.
    if (emoji != null) {
      icon.setVisibility(View.GONE);
      emojiView.setVisibility(View.VISIBLE);
      emojiView.setText(emoji);
      row.findViewById(R.id.infoBadge).setBackgroundResource(R.drawable.bg_settings_danger_badge);
    } else {
      icon.setImageResource(iconRes);
    }
    ((TextView) row.findViewById(R.id.tvInfoTitle)).setText(titleRes);
    ((TextView) row.findViewById(R.id.tvInfoBody)).setText(bodyRes);
    layout.addView(row);
  }

  /**
   * Returns a snapshot. An empty list gives the shared empty list, one element gives a singleton,
   * and larger lists are copied before wrapping, so later changes to the argument do not show
   * through.
   */
  public static final List toUnmodifiableList(List list) {
    int size = list.size();
    return size != 0
        ? size != 1
            ? Collections.unmodifiableList(new ArrayList<>(list))
            : Collections.singletonList(CollectionsKt.first(list))
        : Collections.emptyList();
  }

  /**
   * Same snapshot rules as for lists. The copy is a LinkedHashMap, so iteration keeps the source
   * map's order.
   */
  public static final Map toUnmodifiableMap(Map map) {
    int size = map.size();
    Map result;
    if (size != 0) {
      if (size != 1) {
        result = Collections.unmodifiableMap(new LinkedHashMap<>(map));
      } else {
        Map.Entry entry = (Map.Entry) CollectionsKt.first((Iterable) map.entrySet());
        result = Collections.singletonMap(entry.getKey(), entry.getValue());
      }
    } else {
      result = Collections.emptyMap();
    }
    return result;
  }

  /**
   * Packs scale 1 on both axes into the long form that ScaleFactor uses, meaning no scaling.
   */
  public static long unitScale() {
    return ScaleFactorKt.ScaleFactor(1.0f, 1.0f);
  }

  /**
   * NaN leaves the paint untouched. Otherwise alpha is clamped to 0..1 and scaled to 0..255, so
   * 0.5 gives round(127.5) = 128 and 1.7 gives 255.
   */
  public static final void applyTextAlpha(TextPaint textPaint, float alpha) {
    if (Float.isNaN(alpha)) {
      return;
    }
    if (alpha < 0.0f) {
      alpha = 0.0f;
    }
    if (alpha > 1.0f) {
      alpha = 1.0f;
    }
    textPaint.setAlpha(Math.round(alpha * 255));
  }

  public static TextLayoutSpec createTextLayout(
      String text, TextStyle style, long constraints, Density density, FontFamily.Resolver fontResolver, int maxLines) {
    List emptyList = Collections.emptyList();
    // The span-style and placeholder arguments are both the same empty list, so the intrinsics see
    // the text with only the base style.
    return new TextLayoutSpec(new AndroidParagraphIntrinsics(text, style, emptyList, emptyList, fontResolver, density), maxLines, false, constraints);
  }

  public static final Rect getFocusRect(FocusTargetModifierNode node) {
    NodeCoordinator coordinator = node.getCoordinator$ui_release();
    // A node without a coordinator yields Rect.Zero.
    return coordinator != null ? LayoutCoordinatesKt.findRootCoordinates(coordinator).localBoundingBoxOf(coordinator, false) : Rect.Companion.getZero();
  }

  public static final FocusTargetModifierNode findFirstChildNode(FocusTargetModifierNode node) {
    // Ordinals 0 and 2 return the node itself and ordinal 3 returns null. Ordinal 1 searches the
    // children and returns the first non-null result, and any other ordinal throws.
    int ordinal = node.getFocusStateImpl$ui_release().ordinal();
    if (ordinal != 0) {
      if (ordinal == 1) {
        Modifier.Node head = node.getNode();
        if (!head.isAttached()) {
          throw new IllegalStateException("visitChildren called on an unattached node");
        }
        // An explicit stack with initial capacity 16 replaces recursion over layout nodes.
        // Removing from the end makes it last-in first-out.
        MutableVector stack = new MutableVector(new Modifier.Node[16], 0);
        Modifier.Node child = head.getChild$ui_release();
        // Without a modifier child, the walk starts from the heads of the layout node's children
        // instead.
        if (child == null) {
          pushNode(stack, head);
        } else {
          stack.add(child);
        }
        while (stack.isNotEmpty()) {
          Modifier.Node current = (Modifier.Node) stack.removeAt(stack.getSize() - 1);
          // A node whose whole subtree lacks kind bit 0x400 is not examined; its layout children's
          // heads are pushed instead.
          if ((current.getAggregateChildKindSet$ui_release() & 0x400) == 0) {
            pushNode(stack, current);
            continue;
          }
          // Follows the chain to the first node that has bit 0x400 itself; the break below ends
          // this chain after that node is handled.
          for (; current != null; current = current.getChild$ui_release()) {
            if ((current.getKindSet$ui_release() & 0x400) != 0) {
              MutableVector branches = null;
              while (current != null) {
                if (current instanceof FocusTargetModifierNode) {
                  // A focus target is searched recursively, and the first non-null result ends the
                  // whole search, so earlier children win.
                  FocusTargetModifierNode found = findFirstChildNode((FocusTargetModifierNode) current);
                  if (found != null) {
                    return found;
                  }
                } else if ((current.getKindSet$ui_release() & 0x400) != 0 && current instanceof DelegatingNode) {
                  // A delegating node of this Compose version keeps no chain of delegates to walk.
                  Modifier.Node delegate = null;
                  int count = 0;
                  for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                    if ((delegate.getKindSet$ui_release() & 0x400) != 0) {
                      if (++count == 1) {
                        current = delegate;
                      } else {
                        if (branches == null) {
                          branches = new MutableVector(new Modifier.Node[16], 0);
                        }
                        if (current != null) {
                          branches.add(current);
                          current = null;
                        }
                        branches.add(delegate);
                      }
                    }
                  }
                  if (count == 1) {
                    continue;
                  }
                }
                // Takes a saved branch, or ends this chain when none is left.
                current = popNode(branches);
              }
              break;
            }
          }
        }
        // No child produced a node.
        return null;
      }
      if (ordinal != 2) {
        if (ordinal != 3) {
          throw new IllegalStateException("Unknown focus state " + ordinal);
        }
        return null;
      }
    }
    return node;
  }

  /**
   * Walks children like findFirstChildNode but without recursion. It returns the first attached
   * focus target whose state ordinal is 0, 1 or 2, and does not look below a target it rejects.
   */
  public static final FocusTargetModifierNode findActiveChild(FocusTargetModifierNode node) {
    Modifier.Node head = node.getNode();
    boolean attached = head.isAttached();
    // An unattached node gives null here rather than an exception.
    if (!attached) {
      return null;
    }
    if (!attached) {
      throw new IllegalStateException("visitChildren called on an unattached node");
    }
    MutableVector stack = new MutableVector(new Modifier.Node[16], 0);
    Modifier.Node child = head.getChild$ui_release();
    if (child == null) {
      pushNode(stack, head);
    } else {
      stack.add(child);
    }
    // Stack handling matches findFirstChildNode: the last node pushed is examined first.
    while (stack.isNotEmpty()) {
      Modifier.Node current = (Modifier.Node) stack.removeAt(stack.getSize() - 1);
      if ((current.getAggregateChildKindSet$ui_release() & 0x400) == 0) {
        pushNode(stack, current);
        continue;
      }
      for (; current != null; current = current.getChild$ui_release()) {
        if ((current.getKindSet$ui_release() & 0x400) != 0) {
          MutableVector branches = null;
          while (current != null) {
            if (current instanceof FocusTargetModifierNode) {
              FocusTargetModifierNode candidate = (FocusTargetModifierNode) current;
              if (candidate.getNode().isAttached()) {
                int ordinal = candidate.getFocusStateImpl$ui_release().ordinal();
                if (ordinal == 0 || ordinal == 1 || ordinal == 2) {
                  return candidate;
                }
              }
            } else if ((current.getKindSet$ui_release() & 0x400) != 0 && current instanceof DelegatingNode) {
              // A delegating node of this Compose version keeps no chain of delegates to walk.
                  Modifier.Node delegate = null;
              int count = 0;
              for (; delegate != null; delegate = delegate.getChild$ui_release()) {
                if ((delegate.getKindSet$ui_release() & 0x400) != 0) {
                  if (++count == 1) {
                    current = delegate;
                  } else {
                    if (branches == null) {
                      branches = new MutableVector(new Modifier.Node[16], 0);
                    }
                    if (current != null) {
                      branches.add(current);
                      current = null;
                    }
                    branches.add(delegate);
                  }
                }
              }
              if (count == 1) {
                continue;
              }
            }
            current = popNode(branches);
          }
          break;
        }
      }
    }
    return null;
  }

  public static Intent getUpNavigationIntent(Activity activity) {
    // A parent intent supplied by the platform wins. Otherwise the parent name is read from the
    // activity's manifest data.
    Intent parentActivityIntent = activity.getParentActivityIntent();
    if (parentActivityIntent != null) {
      return parentActivityIntent;
    }
    try {
      String parentActivityName =
          getParentActivityName(activity, activity.getComponentName());
      if (parentActivityName == null) {
        return null;
      }
      ComponentName componentName =
          new ComponentName(activity, parentActivityName);
      try {
        // A parent with no parent of its own gets a main-activity intent (ACTION_MAIN with the
        // launcher category); otherwise it gets a plain intent naming the component.
        if (getParentActivityName(activity, componentName) == null) {
          return Intent.makeMainActivity(componentName);
        }
        return new Intent().setComponent(componentName);
      } catch (PackageManager.NameNotFoundException e) {
        Log.e(
            "NavUtils",
            "getParentActivityIntent: bad parentActivityName '" + parentActivityName + "' in manifest");
        return null;
      }
    } catch (PackageManager.NameNotFoundException e) {
      throw new IllegalArgumentException(e);
    }
  }

  /**
   * Same resolution for any component, with the parent taken from componentName's package. A
   * lookup failure propagates as NameNotFoundException.
   */
  public static Intent resolveParentIntent(Context context, ComponentName componentName)
      throws PackageManager.NameNotFoundException {
    String parentActivityName = getParentActivityName(context, componentName);
    if (parentActivityName == null) {
      return null;
    }
    ComponentName parentComponent = new ComponentName(componentName.getPackageName(), parentActivityName);
    return getParentActivityName(context, parentComponent) == null
        ? Intent.makeMainActivity(parentComponent)
        : new Intent().setComponent(parentComponent);
  }

  public static String getParentActivityName(Context context, ComponentName componentName)
      throws PackageManager.NameNotFoundException {
    ActivityInfo activityInfo = context.getPackageManager()
        .getActivityInfo(componentName, Build.VERSION.SDK_INT >= 29 ? 269222528 : 787072);
    // The manifest's parentActivityName attribute is preferred, and the meta-data key below is the
    // fallback.
    String parentActivityName = activityInfo.parentActivityName;
    if (parentActivityName != null) {
      return parentActivityName;
    }
    BaseBundle metaData = activityInfo.metaData;
    if (metaData == null) {
      return null;
    }
    String metaParent = metaData.getString("android.support.PARENT_ACTIVITY");
    if (metaParent == null) {
      return null;
    }
    // A leading dot means the name is relative to the application package
    return metaParent.charAt(0) == '.' ? context.getPackageName() + metaParent : metaParent;
  }

  public static boolean isDebugEnabled() {
    return kotlinx.coroutines.DebugKt.getDEBUG();
  }

  public static final boolean areIntsEqual(int a, int b) {
    return a == b;
  }

  public static final boolean areIntsEqualAlt(int a, int b) {
    return a == b;
  }

  /**
   * A SnapshotMutableState is accepted only with one of the three stock policies, and is then
   * judged by its value, recursively; a null value counts as safe.
   */
  public static final boolean isBundleSafe(Object obj) {
    if (obj instanceof SnapshotMutableState) {
      SnapshotMutableState state = (SnapshotMutableState) obj;
      if (state.getPolicy() != SnapshotStateKt.neverEqualPolicy() && state.getPolicy() != SnapshotStateKt.structuralEqualityPolicy() && state.getPolicy() != SnapshotStateKt.referentialEqualityPolicy()) {
        return false;
      }
      Object value = state.getValue();
      if (value != null) {
        return isBundleSafe(value);
      }
      return true;
    }
    // Checked before the type loop because Serializable in that list would otherwise accept such
    // lambdas.
    if ((obj instanceof Function) && (obj instanceof Serializable)) {
      return false;
    }
    Class[] types = BUNDLE_SAFE_TYPES;
    for (int i = 0; i < 7; i++) {
      if (types[i].isInstance(obj)) {
        return true;
      }
    }
    // A null obj matches none of the types and ends here with false.
    return false;
  }

  public static final Object runUndispatched(
      CoroutineContext context, Object value, Object countOrElement, Object block, Continuation frame) {
    // The context's thread elements are installed for the block's duration and restored in
    // finally, even when the block throws.
    Object oldValue = ThreadContextKt.updateThreadContext(context, countOrElement);
    Object result;
    try {
      // The block resumes the caller's own frame directly.
      Continuation continuation = frame;
      // Compiled suspend lambdas are invoked directly; other functions are checked for arity first.
      if (!(block instanceof BaseContinuationImpl)) {
        // Both branches check that the block takes two arguments, then invoke it with value and
        // the caller's frame.
        result = ((Function2) TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2)).invoke(value, continuation);
      } else {
        TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
        result = ((Function2) block).invoke(value, continuation);
      }
    } finally {
      ThreadContextKt.restoreThreadContext(context, oldValue);
    }
    // A suspension marker is reported to the debug probes against frame and returned as is; any
    // other value is the block's result.
    if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
      DebugProbesKt.probeCoroutineSuspended(frame);
    }
    return result;
  }

  /** A display name: trimmed, inner runs of blanks made one space; null gives "". */
  public static String format(String name) {
    return name == null ? "" : name.trim().replaceAll("\\s+", " ");
  }

  public static String capitalize(String str) {
    if (str == null || str.isEmpty()) return str;
    // Only the first char is upper-cased, using the default locale, so "élan" gives "Élan". Null
    // and empty input are returned as given.
    return str.substring(0, 1).toUpperCase() + str.substring(1);
  }

  public static int dpToPx(Context context, int dp) {
    float density = context.getResources().getDisplayMetrics().density;
    // Rounds to the nearest pixel: 14 dp at density 2.75 is 38.5, which gives 39.
    return Math.round(dp * density);
  }

  /**
   * Inverts by cofactors built from 2x2 minors. All 16 inputs are read before any write, so result
   * may be the same array as matrix.
   */
  public static final boolean invertMatrix4x4(float[] matrix, float[] result) {
    float m00 = matrix[0];
    float m01 = matrix[1];
    float m02 = matrix[2];
    float m03 = matrix[3];
    float m10 = matrix[4];
    float m11 = matrix[5];
    float m12 = matrix[6];
    float m13 = matrix[7];
    float m20 = matrix[8];
    float m21 = matrix[9];
    float m22 = matrix[10];
    float m23 = matrix[11];
    float m30 = matrix[12];
    float m31 = matrix[13];
    float m32 = matrix[14];
    float m33 = matrix[15];
    // 2x2 sub-determinants of the upper and lower row pairs
    float a0 = m00 * m11 - m01 * m10;
    float a1 = m00 * m12 - m02 * m10;
    float a2 = m00 * m13 - m03 * m10;
    float a3 = m01 * m12 - m02 * m11;
    float a4 = m01 * m13 - m03 * m11;
    float a5 = m02 * m13 - m03 * m12;
    float b0 = m20 * m31 - m21 * m30;
    float b1 = m20 * m32 - m22 * m30;
    float b2 = m20 * m33 - m23 * m30;
    float b3 = m21 * m32 - m22 * m31;
    float b4 = m21 * m33 - m23 * m31;
    float b5 = m22 * m33 - m23 * m32;
    // Determinant from six products of paired minors. For the identity only a0 and b5 are 1, so
    // det = a0 * b5 = 1.
    float det = a5 * b0 + (a3 * b2 + (a2 * b3 + (a0 * b5 - a1 * b4)) - a4 * b1);
    // Only an exact zero is refused, leaving result untouched; a nearly singular matrix still
    // yields very large entries.
    if (det == 0.0f) {
      return false;
    }
    float invDet = 1.0f / det;
    // Each entry is a cofactor from the other row pair's minors times 1/det. For the identity,
    // result[0] = (0 + (1 * 1 - 0)) * 1 = 1.
    result[0] = (m13 * b3 + (m11 * b5 - m12 * b4)) * invDet;
    result[1] = (m02 * b4 + -m01 * b5 - m03 * b3) * invDet;
    result[2] = (m33 * a3 + (m31 * a5 - m32 * a4)) * invDet;
    result[3] = (m22 * a4 + -m21 * a5 - m23 * a3) * invDet;
    float negM10 = -m10;
    result[4] = (m12 * b2 + negM10 * b5 - m13 * b1) * invDet;
    result[5] = (m03 * b1 + (b5 * m00 - m02 * b2)) * invDet;
    float negM30 = -m30;
    result[6] = (m32 * a2 + negM30 * a5 - m33 * a1) * invDet;
    result[7] = (m23 * a1 + (a5 * m20 - m22 * a2)) * invDet;
    result[8] = (m13 * b0 + (m10 * b4 - m11 * b2)) * invDet;
    result[9] = (b2 * m01 + -m00 * b4 - m03 * b0) * invDet;
    result[10] = (m33 * a0 + (m30 * a4 - m31 * a2)) * invDet;
    result[11] = (a2 * m21 + -m20 * a4 - m23 * a0) * invDet;
    result[12] = (m11 * b1 + negM10 * b3 - m12 * b0) * invDet;
    result[13] = (m02 * b0 + (m00 * b3 - m01 * b1)) * invDet;
    result[14] = (m31 * a1 + negM30 * a3 - m32 * a0) * invDet;
    result[15] = (m22 * a0 + (m20 * a3 - m21 * a1)) * invDet;
    return true;
  }

  public static ActionMode.Callback unwrapCallback(ActionMode.Callback callback) {
    // A SelectionActionModeCallback gives its field a; any other callback, null included, is
    // returned as is.
    return (callback instanceof SelectionActionModeCallback)
        ? ((SelectionActionModeCallback) callback).a
        : callback;
  }

  public static ActionMode.Callback wrapActionModeCallback(ActionMode.Callback callback, TextView textView) {
    // Wraps only on API 27 and below, never wraps a callback twice, and never wraps null.
    if (Build.VERSION.SDK_INT > 27 || (callback instanceof SelectionActionModeCallback) || callback == null) {
      return callback;
    }
    return new SelectionActionModeCallback(callback, textView);
  }

  /**
   * From API 28 the platform supplies the params directly. Older versions rebuild them from a copy
   * of the view's paint, its break strategy and hyphenation, and a direction heuristic chosen
   * below.
   */
  public static PrecomputedTextCompat.Params getTextMetricsParams(TextView textView) {
    int sdkInt = Build.VERSION.SDK_INT;
    if (sdkInt >= 28) {
      return new PrecomputedTextCompat.Params(textView.getTextMetricsParams());
    }
    TextPaint paint = new TextPaint(textView.getPaint());
    TextDirectionHeuristic defaultHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
    int breakStrategy = textView.getBreakStrategy();
    int hyphenationFrequency = textView.getHyphenationFrequency();
    TextDirectionHeuristic heuristic;
    // Password fields always get the left-to-right heuristic.
    if (textView.getTransformationMethod() instanceof PasswordTransformationMethod) {
      heuristic = TextDirectionHeuristics.LTR;
    } else {
      int rtl = 1;
      if (sdkInt >= 28 && (textView.getInputType() & 0xf) == 3) {
        byte directionality =
            Character.getDirectionality(android.icu.text.DecimalFormatSymbols.getInstance(textView.getTextLocale()).getDigitStrings()[0].codePointAt(0));
        heuristic = directionality != 1 && directionality != 2
            ? TextDirectionHeuristics.LTR
            : TextDirectionHeuristics.RTL;
      } else {
        // A layout direction of 1 makes the default case below pick first-strong RTL instead of
        // first-strong LTR.
        if (textView.getLayoutDirection() != 1) {
          rtl = 0;
        }
        // Text direction values 2 to 7 map to fixed heuristics. Any other value falls to the
        // default, which depends on layout direction.
        switch (textView.getTextDirection()) {
          case 2:
            heuristic = TextDirectionHeuristics.ANYRTL_LTR;
            break;
          case 3:
            heuristic = TextDirectionHeuristics.LTR;
            break;
          case 4:
            heuristic = TextDirectionHeuristics.RTL;
            break;
          case 5:
            heuristic = TextDirectionHeuristics.LOCALE;
            break;
          case 6:
            heuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            break;
          case 7:
            heuristic = TextDirectionHeuristics.FIRSTSTRONG_RTL;
            break;
          default:
            heuristic = rtl != 0
                ? TextDirectionHeuristics.FIRSTSTRONG_RTL
                : TextDirectionHeuristics.FIRSTSTRONG_LTR;
            break;
        }
      }
    }
    return new PrecomputedTextCompat.Params.Builder(paint).setTextDirection(heuristic).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).build();
  }

  /**
   * Measures in two passes: children without positive weight first, then weighted children sharing
   * what is left of the target main size. policy decides which axis is main and how children are
   * placed.
   */
  public static MeasureResult measureWeightedChildren(
      RowColumnPolicy policy, int mainAxisMin, int crossAxisMin, int mainAxisMax, int crossAxisMax,
      int arrangementSpacingPx, MeasureScope measureScope,
      List measurables, Placeable[] placeables, int measurablesCount) {
    long arrangementSpacing = arrangementSpacingPx;
    int[] childSizes = new int[measurablesCount];
    float totalWeight = 0.0f;
    int weightChildrenCount = 0;
    int fixedSpace = 0;
    int spaceAfterLast = 0;
    int crossAxisSpace = 0;
    // First pass: measure children without weight
    for (int index = 0; index < measurablesCount; index++) {
      Measurable child = (Measurable) measurables.get(index);
      Object data = child.getParentData();
      RowColumnParentData parentData = data instanceof RowColumnParentData ? (RowColumnParentData) data : null;
      float weight = parentData != null ? parentData.getWeight() : 0.0f;
      if (weight > 0.0f) {
        totalWeight += weight;
        weightChildrenCount++;
      } else {
        int remaining = mainAxisMax - fixedSpace;
        Placeable placeable = placeables[index];
        // A placeable already present on entry is reused rather than measured again.
        if (placeable == null) {
          // An unbounded max stays unbounded, and space already overrun clamps the child's max to
          // 0.
          placeable = policy.measure(child, policy.createConstraints(0,
              mainAxisMax == Integer.MAX_VALUE ? Integer.MAX_VALUE : remaining < 0 ? 0 : remaining,
              crossAxisMax, false));
        }
        int mainSize = policy.mainAxisSize(placeable);
        int crossSize = policy.crossAxisSize(placeable);
        childSizes[index] = mainSize;
        int left = remaining - mainSize;
        if (left < 0) {
          left = 0;
        }
        // Spacing after each fixed child is capped by the space left. For example, max 100, a 95
        // px child and 8 px spacing give spacing 5, and fixedSpace becomes 100.
        spaceAfterLast = Math.min(arrangementSpacingPx, left);
        fixedSpace += mainSize + spaceAfterLast;
        crossAxisSpace = Math.max(crossAxisSpace, crossSize);
        placeables[index] = placeable;
      }
    }
    int weightedSpace;
    if (weightChildrenCount == 0) {
      // With no weighted children, the spacing after the last fixed child is taken off again.
      fixedSpace -= spaceAfterLast;
      weightedSpace = 0;
    } else {
      int targetSpace;
      // Weighted children fill up to the max when it is bounded, and otherwise up to the min.
      if (mainAxisMax != Integer.MAX_VALUE) {
        targetSpace = mainAxisMax;
      } else {
        targetSpace = mainAxisMin;
      }
      // Counts the gaps between weighted children, n - 1 of them.
      long arrangementSpacingTotal = (weightChildrenCount - 1) * arrangementSpacing;
      long remainingToTarget = RangesKt.coerceAtLeast(targetSpace - fixedSpace - arrangementSpacingTotal, 0L);
      // For example, target 300, fixed 100, no spacing, and weights 1 and 2: remainingToTarget is
      // 200 and the unit is about 66.67.
      float weightUnitSpace = remainingToTarget / totalWeight;
      // Ends as the pixels gained or lost by rounding each share. Three weights of 1 over 100 px
      // round to 33 each, leaving remainder 1.
      long remainder = remainingToTarget;
      for (int index = 0; index < measurablesCount; index++) {
        Object data = ((Measurable) measurables.get(index)).getParentData();
        RowColumnParentData parentData = data instanceof RowColumnParentData ? (RowColumnParentData) data : null;
        float itemWeight = parentData != null ? parentData.getWeight() : 0.0f;
        float weightedSize = weightUnitSpace * itemWeight;
        try {
          remainder -= (long) Math.round(weightedSize);
        } catch (IllegalArgumentException e) {
          IllegalArgumentException error = new IllegalArgumentException(debugDetails(mainAxisMax, mainAxisMin,
              "This log indicates a hard-to-reproduce Compose issue, modified with additional debugging details. Please help us by adding your experiences to the bug link provided. Thank you for helping us improve Compose. https://issuetracker.google.com/issues/297974033 mainAxisMax ",
              "mainAxisMin ", "targetSpace ").append(targetSpace).append("arrangementSpacingPx ").append(arrangementSpacing)
              .append("weightChildrenCount ").append(weightChildrenCount).append("fixedSpace ").append(fixedSpace)
              .append("arrangementSpacingTotal ").append(arrangementSpacingTotal).append("remainingToTarget ")
              .append(remainingToTarget)
              .append("totalWeight ").append(totalWeight).append("weightUnitSpace ").append(weightUnitSpace)
              .append("itemWeight ").append(itemWeight).append("weightedSize ").append(weightedSize).toString());
          error.initCause(e);
          throw error;
        }
      }
      int weightedTotal = 0;
      // Second pass: measure weighted children with their share of the remaining space
      for (int index = 0; index < measurablesCount; index++) {
        if (placeables[index] == null) {
          Measurable child = (Measurable) measurables.get(index);
          Object data = child.getParentData();
          RowColumnParentData parentData = data instanceof RowColumnParentData ? (RowColumnParentData) data : null;
          float weight = parentData != null ? parentData.getWeight() : 0.0f;
          if (!(weight > 0.0f)) {
            throw new IllegalStateException("All weights <= 0 should have placeables");
          }
          // Each weighted child in turn takes one pixel of the remainder, positive or negative,
          // until it is used up. The 100 px example gives sizes 34, 33, 33.
          int remainderUnit = Long.signum(remainder);
          remainder -= (long) remainderUnit;
          float weightedSize = weightUnitSpace * weight;
          // A share is clamped at 0, so a negative remainder cannot give a negative size.
          int childMainAxisSize = Math.max(0, Math.round(weightedSize) + remainderUnit);
          long childConstraints;
          try {
            boolean fill = parentData != null ? parentData.getFill() : true;
            // fill, which is true when there is no parent data, makes the child's min size equal
            // its share; otherwise the child may come out smaller.
            int minSize = fill && childMainAxisSize != Integer.MAX_VALUE ? childMainAxisSize : 0;
            childConstraints = policy.createConstraints(minSize, childMainAxisSize, crossAxisMax, true);
          } catch (IllegalArgumentException e) {
            IllegalArgumentException error = new IllegalArgumentException(debugDetails(mainAxisMax, mainAxisMin,
                "This log indicates a hard-to-reproduce Compose issue, modified with additional debugging details. Please help us by adding your experiences to the bug link provided. Thank you for helping us improve Compose. https://issuetracker.google.com/issues/300280216 mainAxisMax ",
                "mainAxisMin ", "targetSpace ").append(targetSpace).append("arrangementSpacingPx ").append(arrangementSpacing)
                .append("weightChildrenCount ").append(weightChildrenCount).append("fixedSpace ").append(fixedSpace)
                .append("arrangementSpacingTotal ").append(arrangementSpacingTotal).append("remainingToTarget ")
                .append(remainingToTarget)
                .append("totalWeight ").append(totalWeight).append("weightUnitSpace ").append(weightUnitSpace)
                .append("weight ").append(weight).append("weightedSize ").append(weightedSize)
                .append("crossAxisDesiredSize nullremainderUnit ").append(remainderUnit)
                .append("childMainAxisSize ").append(childMainAxisSize).toString());
            error.initCause(e);
            throw error;
          }
          Placeable placeable = policy.measure(child, childConstraints);
          int mainSize = policy.mainAxisSize(placeable);
          int crossSize = policy.crossAxisSize(placeable);
          childSizes[index] = mainSize;
          weightedTotal += mainSize;
          crossAxisSpace = Math.max(crossAxisSpace, crossSize);
          placeables[index] = placeable;
        }
      }
      // The weighted sizes plus their gaps, clamped to the space the fixed children left under the
      // max.
      weightedSpace = RangesKt.coerceIn((int) (weightedTotal + arrangementSpacingTotal), 0, mainAxisMax - fixedSpace);
    }
    int mainAxisSize = fixedSpace + weightedSpace;
    // The layout is at least the min size, so fixed 40 with min 120 gives 120.
    int mainAxisLayoutSize = Math.max(mainAxisSize < 0 ? 0 : mainAxisSize, mainAxisMin);
    // Cross size is the largest child cross size, raised to crossAxisMin, with a negative min
    // counted as 0.
    int crossAxisLayoutSize = Math.max(crossAxisSpace, Math.max(crossAxisMin, 0));
    int[] mainAxisPositions = new int[measurablesCount];
    for (int index = 0; index < measurablesCount; index++) {
      mainAxisPositions[index] = 0;
    }
    // policy turns the sizes and the layout size into positions; placeHelper then places every
    // placeable and returns the measure result.
    policy.populateMainAxisPositions(mainAxisLayoutSize, childSizes, mainAxisPositions, measureScope);
    return policy.placeHelper(placeables, measureScope, mainAxisPositions, mainAxisLayoutSize, crossAxisLayoutSize);
  }

  /**
   * Moves within toward what until the two agree modulo step. For example, what 1, within 10 and
   * step 4 give 10 mod 4 = 2 and 1 mod 4 = 1, so the difference is 1 and the result is 9.
   */
  public static final int alignToStep(int what, int within, int step) {
    if (step > 0) {
      if (what < within) {
        int withinMod = within % step;
        // Negative remainders are shifted up by step so both operands lie in 0..step-1; for
        // example, -3 % 4 = -3 becomes 1.
        int withinPositive = withinMod < 0 ? withinMod + step : withinMod;
        int whatMod = what % step;
        int difference = (withinPositive - (whatMod < 0 ? whatMod + step : whatMod)) % step;
        within -= difference < 0 ? difference + step : difference;
      }
    } else {
      if (step >= 0) {
        throw new IllegalArgumentException("Step is zero.");
      }
      // For a negative step, within moves up instead. what 10, within 1 and step -4 give 2, since
      // 2 and 10 agree mod 4. A zero step throws, and within is returned unchanged when what is
      // already at or past it.
      if (what > within) {
        int absStep = -step;
        int whatMod = what % absStep;
        int whatPositive = whatMod < 0 ? whatMod + absStep : whatMod;
        int withinMod = within % absStep;
        int difference = (whatPositive - (withinMod < 0 ? withinMod + absStep : withinMod)) % absStep;
        within += difference < 0 ? difference + absStep : difference;
      }
    }
    return within;
  }

  public static final int getOrientationSize(long packedSize, LayoutOrientation orientation) {
    // Vertical takes the low 32 bits of the packed pair, and any other orientation the high 32
    // bits.
    return (int) (orientation == LayoutOrientation.Vertical
        ? packedSize & 0xffffffffL
        : packedSize >> 32);
  }

  /**
   * True only when the node's coordinator has a placed layout node, and the coordinator read again
   * at that point has an attached layout node.
   */
  public static final boolean isPlacedInLayout(FocusTargetModifierNode node) {
    NodeCoordinator coordinator = node.getCoordinator$ui_release();
    if (coordinator != null) {
      LayoutNode layoutNode = coordinator.getLayoutNode();
      if (layoutNode != null && layoutNode.isPlaced()) {
        NodeCoordinator currentCoordinator = node.getCoordinator$ui_release();
        if (currentCoordinator != null) {
          LayoutNode currentLayoutNode = currentCoordinator.getLayoutNode();
          if (currentLayoutNode != null && currentLayoutNode.isAttached()) {
            return true;
          }
        }
      }
    }
    return false;
  }

  public static final void setFirstBaselinePadding(TextView textView, int height) {
    // A negative height throws IllegalArgumentException on every API level.
    androidx.core.util.Preconditions.checkArgumentNonnegative(height);
    if (Build.VERSION.SDK_INT >= 28) {
      textView.setFirstBaselineToTopHeight(height);
      return;
    }
    Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
    // top is used when font padding is included, and ascent otherwise; both metrics are negative.
    int top = textView.getIncludeFontPadding() ? fontMetricsInt.top : fontMetricsInt.ascent;
    // Below API 28 the top padding puts the first baseline height px below the top. Height 40 with
    // top -30 gives padding 10, and a height not above |top| leaves the padding unchanged.
    if (height > Math.abs(top)) {
      textView.setPadding(
          textView.getPaddingLeft(),
          height + top,
          textView.getPaddingRight(),
          textView.getPaddingBottom());
    }
  }

  public static final void setLastBaselinePadding(TextView textView, int height) {
    androidx.core.util.Preconditions.checkArgumentNonnegative(height);
    Paint.FontMetricsInt fontMetricsInt = textView.getPaint().getFontMetricsInt();
    // bottom is used with font padding and descent without; both are positive.
    int bottom = textView.getIncludeFontPadding() ? fontMetricsInt.bottom : fontMetricsInt.descent;
    // Bottom padding becomes height minus that metric, so height 20 with bottom 6 gives 14. This
    // applies on every API level.
    if (height > Math.abs(bottom)) {
      textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), height - bottom);
    }
  }

  // The buffer length is a power of two, so masking wraps the index
  public static final void setRingBufferSlot(Object[] buffer, long index, Object value) {
    // The index is narrowed to int before masking. With length 8, index 13 gives slot 5.
    buffer[((int) index) & (buffer.length - 1)] = value;
  }

  /** Pushes the head nodes of the node's layout children, last child first. */
  private static void pushNode(MutableVector stack, Modifier.Node node) {
    MutableVector children = DelegatableNodeKt.requireLayoutNode(node).get_children$ui_release();
    // Pushed in reverse so that, popped from the stack's end, the first child comes off first.
    for (int i = children.getSize() - 1; i >= 0; i--) {
      stack.add(((LayoutNode) children.getContent()[i]).getNodes$ui_release().getHead$ui_release());
    }
  }

  /** The last node on a branch stack, taken off it; null when there is none. */
  private static Modifier.Node popNode(MutableVector branches) {
    return branches == null || !branches.isNotEmpty() ? null : (Modifier.Node) branches.removeAt(branches.getSize() - 1);
  }

  /** The start of a layout-failure message with the main-axis bounds. */
  private static StringBuilder debugDetails(int mainAxisMax, int mainAxisMin, String prefix, String minLabel, String targetLabel) {
    // The labels carry no separators, so each value runs straight into the next label.
    return new StringBuilder(prefix).append(mainAxisMax).append(minLabel).append(mainAxisMin).append(targetLabel);
  }
}
