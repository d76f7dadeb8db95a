package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.layout.LayoutCoordinatesKt;
import androidx.compose.ui.node.DelegatableNode;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeChain;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.semantics.CollectionInfo;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.constraintlayout.solver.LinearSystem;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.media3.common.MimeTypes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.internal.CoroutineExceptionHandlerImplKt;
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException;
import kotlinx.coroutines.internal.Segment;
import kotlinx.coroutines.internal.Symbol;

import com.eltatro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Subclasses implement the abstract view callbacks and writeChunk; none of the static helpers
 * below needs an instance.
 */
public abstract class ImageLoader {

    public abstract void onViewPositionChanged(View dependency, int asset, int self);

    public abstract int clampHorizontalPosition(View binding, int compilation);

    public abstract int clampVerticalPosition(View outState, int restoredState);

    /**
     * Default hooks: capturing a view does nothing and both drag ranges report 0, so a subclass
     * overrides only the ones it needs.
     */
    public void onViewCaptured(View view, int view2) {
    }

    public int getVerticalDragRange() {
        return 0;
    }

    public int getHorizontalDragRange(View view) {
        return 0;
    }

    public abstract void onDragStateChanged(int dragHelper);

    public abstract boolean tryCaptureView(View result, int file);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public abstract void writeChunk(byte[] data, int offset, int length) throws IOException;


    /**
     * Joins two parts into a single display string with a bullet separator.
     * Returns only the other part if one of them is empty.
     */
    public static String joinWithSeparator(String artistName, String albumName) {
        // When both parts are empty, the album value is returned as given, so the result can be
        // null or empty. With both present, "Rock" and "Live" give "Rock  ·  Live", with two
        // spaces on each side of the dot.
        if (android.text.TextUtils.isEmpty(artistName)) { return albumName; }
        if (android.text.TextUtils.isEmpty(albumName)) { return artistName; }
        return StringUtils.concat(artistName, "  \u00B7  ", albumName);
    }

    public static void loadImage(Context context, String url,
            ImageView view) {

        // Only URLs that contain the matched host and no '?' get a fixed width of 300 and a
        // quality of 80 appended, so .../photo-1 becomes .../photo-1?w=300&q=80. A URL with its
        // own query is left alone, so no second '?' is added, and a null URL passes through
        // unchanged.
        String requestUrl = url;
        if (requestUrl != null && requestUrl.contains("unsplash.com") && !requestUrl.contains("?")) {
            requestUrl = requestUrl + "?w=300&q=80";
        }

        // Every request centre-crops, shows the standard placeholder while loading and cross-fades
        // the result in. Glide binds the request to the view, so a later load into the same view
        // replaces this one.
        Glide.with(context)
                .load(requestUrl)
                .centerCrop()
                .placeholder(R.drawable.bg_image_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(view);
    }

    /** Same as loadImageWithFallbackColor. */
    public static void load(Context context, String url, ImageView view, int widthDp, String fallbackColorHex) {
        loadImageWithFallbackColor(context, url, view, widthDp, fallbackColorHex);
    }

    public static void loadImageWithFallbackColor(Context context, String url,
            ImageView view, int widthDp, String fallbackColorHex) {

        // Seed the placeholder with a colour derived from the fallback hex if
        // available.
        android.graphics.drawable.ColorDrawable placeholderColor = null;
        // Only a seven-character '#'-prefixed hex such as #RRGGBB is tried. Any other length,
        // including a form with alpha, leaves placeholderColor null, and parseColor's
        // IllegalArgumentException for bad digits is swallowed with the same result.
        if (fallbackColorHex != null && fallbackColorHex.length() == 7
                && fallbackColorHex.charAt(0) == '#') {
            try {
                int accentColor = android.graphics.Color.parseColor(fallbackColorHex);
                // Blend with theme surface to get a subtle tinted placeholder
                int surfaceColor = ContextCompat.getColor(context, R.color.surface);
                // blendARGB takes 40% of the accent and 60% of the surface per channel. A white
                // surface with accent #000000 gives 255 × 0.6 = 153 for each colour channel, that
                // is 0xFF999999.
                int blended = ColorUtils.blendARGB(surfaceColor, accentColor, 0.40f);
                placeholderColor = new android.graphics.drawable.ColorDrawable(blended);
            } catch (IllegalArgumentException ignored) {
                // Invalid hex — will fall back to standard placeholder
            }
        }

        // addImageSizeParams returns the same URL when it cannot add parameters, and the equals
        // test below relies on that to choose the branch.
        String optimisedUrl = addImageSizeParams(widthDp, url);

        // The original URL is loaded when the optimised one fails
        String fallbackUrl = url;

        // The sized request is tried first, and through error(fallback) Glide starts the unsized
        // request only if the sized one fails.
        if (optimisedUrl != null && !optimisedUrl.equals(fallbackUrl)) {
            // Optimized URL exists and is different from fallback -> load with fallback chain
            RequestBuilder request = Glide.with(context).load(optimisedUrl);

            RequestBuilder seeded;
            // With a tinted placeholder the sized request does not centre-crop; without one it
            // centre-crops but has no placeholder. The fallback request always centre-crops and
            // uses the standard placeholder.
            if (placeholderColor != null) {
                seeded = (RequestBuilder) request.placeholder(placeholderColor);
            } else {
                seeded = (RequestBuilder) request.centerCrop();
            }

            // Create a fallback request from the original URL
            RequestBuilder fallback = (RequestBuilder) Glide.with(context).load(fallbackUrl).centerCrop()
                    .placeholder(R.drawable.bg_image_placeholder);

            seeded.error(fallback).into(view);
        } else {
            // No optimization possible, just load url
            if (placeholderColor == null) {
                // Without a tint this is the plain loadImage path, which may still append its own
                // host-specific query.
                loadImage(context, url, view);
            } else {
                // With a tint, the tinted drawable shows while loading and the standard
                // placeholder appears only on error; no centre-crop is applied.
                Glide.with(context).load(url).placeholder(placeholderColor)
                        .error(R.drawable.bg_image_placeholder).into(view);
            }
        }
    }

    /**
     * Adds width and WebP format query parameters to API media image URLs
     * ending in .jpg, .jpeg, .png or .gif. Other URLs and URLs that already
     * contain query parameters are returned unchanged.
     *
     * @param widthDp The requested thumbnail width.
     * @param url     The original image URL.
     * @return The URL with appended image parameters, or the original if not applicable.
     */
    public static String addImageSizeParams(int widthDp, String url) {
        // A null URL, or one without the /api/media/ path, is returned unchanged, so a caller
        // comparing the result with its input sees that nothing was added.
        if (url == null || !url.contains("/api/media/")) {
            return url;
        }
        // Don't double-append query params
        if (url.indexOf('?') >= 0) {
            return url;
        }
        String lower = url.toLowerCase(java.util.Locale.ROOT);
        if (!lower.endsWith(".jpg") && !lower.endsWith(".jpeg")
                && !lower.endsWith(".png") && !lower.endsWith(".gif")) {
            return url;
        }
        // Example: widthDp 200 and .../api/media/a.JPG give .../api/media/a.JPG?w=200&fmt=webp.
        return url + "?w=" + widthDp + "&fmt=webp";
    }

    /**
     * Checks whether the Google Maps API key is configured. If missing or
     * placeholder, shows a warning message.
     *
     * @param context used to read the google_maps_key string resource.
     */
    public static void checkGoogleMapsKey(Context context) {
        String key = context.getString(R.string.google_maps_key);
        // trim makes a key made only of spaces count as missing, and the fixed literal value is
        // treated as unset too; in any of these cases a long toast is shown, and otherwise nothing
        // happens.
        if (key == null || key.trim().isEmpty() || key.equals("YOUR_GOOGLE_MAPS_API_KEY_HERE")) {
            AppUtils.showToast(context, R.string.msg_maps_key_missing, android.widget.Toast.LENGTH_LONG);
        }
    }

    /**
     * Shows a full-screen viewer for the given images, starting at the given index.
     */
    public static void showMediaViewer(Context context, List urls, int startIndex, LocalizedName captions) {
        // A null or empty list opens no dialog at all.
        if (urls == null || urls.isEmpty()) return;

        android.app.Dialog dialog = new android.app.Dialog(context, R.style.Theme_EltaTro_MediaViewerDialog);
        dialog.setContentView(R.layout.dialog_chat_image_viewer);
        if (dialog.getWindow() != null) {
            // The window is stretched to fill the screen on both axes; when there is no window,
            // the dialog keeps its theme size.
            dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }

        final int count = urls.size();
        // Clamps the start into 0..count-1: with three images, a start of 7 becomes 2 and a start
        // of -1 becomes 0. The list is known to be non-empty here, so count - 1 is never negative.
        final int safeStart = Math.max(0, Math.min(startIndex, count - 1));

        final android.view.View viewerTop     = dialog.findViewById(R.id.llViewerTop);
        final android.view.View viewerBottom  = dialog.findViewById(R.id.llViewerBottom);
        android.widget.TextView tvTitle    = (android.widget.TextView) dialog.findViewById(R.id.tvViewerTitle);
        android.widget.TextView tvSubtitle = (android.widget.TextView) dialog.findViewById(R.id.tvViewerSubtitle);
        android.widget.TextView tvCaption  = (android.widget.TextView) dialog.findViewById(R.id.tvViewerCaption);
        androidx.recyclerview.widget.RecyclerView rvThumbs  = (androidx.recyclerview.widget.RecyclerView) dialog.findViewById(R.id.rvViewerThumbs);
        androidx.viewpager2.widget.ViewPager2 viewPager = (androidx.viewpager2.widget.ViewPager2) dialog.findViewById(R.id.vpViewerPhotos);

        // Title
        String title = captions.english;
        // captions must not be null, because its fields are read directly. The english field is
        // the title, falling back to the generic photo label when empty; marathi is the caption,
        // which is set to GONE when empty so it takes no space; hindi goes to the subtitle
        // updater.
        tvTitle.setText(android.text.TextUtils.isEmpty(title) ? context.getString(R.string.attachment_type_photo) : title);

        // Caption
        String captionText = captions.marathi;
        boolean hasCaption = !android.text.TextUtils.isEmpty(captionText);
        tvCaption.setVisibility(hasCaption ? android.view.View.VISIBLE : android.view.View.GONE);
        if (hasCaption) tvCaption.setText(captionText);

        // Controls visibility toggle
        final boolean[] controlsVisible = {true};
        // The one-element array holds the visibility flag, starting true, which the toggle
        // receives together with the top and bottom bars. The pager adapter is given this same
        // toggle.
        final ControlsToggle toggleControls = new ControlsToggle(controlsVisible, viewerTop, viewerBottom, 0);

        // ── ViewPager2 image pager ──────────────────────────────────────────
        viewPager.setAdapter(new ListingsAdapter(urls, toggleControls, 2));
        // Keeps one page on each side of the current one created, so the neighbouring images are
        // already laid out when a swipe starts.
        viewPager.setOffscreenPageLimit(1);

        // ── Bottom thumbnail strip ────────────────────────────────────────
        SelectableItemAdapter thumbsAdapter = null;
        // The strip is shown and given a horizontal adapter only for two or more images. With one
        // image, thumbsAdapter stays null; it is passed to the page callback as null, and the
        // initial scroll below checks for it.
        if (count > 1) {
            rvThumbs.setVisibility(android.view.View.VISIBLE);
            rvThumbs.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.HORIZONTAL, false));
            // The thumbnail adapter starts with the clamped index selected and gets a PagerJump
            // built around the pager.
            thumbsAdapter = new SelectableItemAdapter(urls, safeStart, new PagerJump(26, viewPager));
            rvThumbs.setAdapter(thumbsAdapter);
        }

        // ── Page change callback ────────────────────────────────────────────
        final LocalizedName finalCaptions = captions;

        // The updater sits in a one-element Runnable array, so the page callback and the direct
        // call below share the same instance.
        final Runnable[] updateCaption = {
            new CaptionUpdater(viewPager, count, context, finalCaptions.hindi, tvSubtitle)
        };

        ViewerPageCallback cb = new ViewerPageCallback(updateCaption, thumbsAdapter, rvThumbs, viewPager);

        viewPager.registerOnPageChangeCallback(cb);

        // ── Initial state ────────────────────────────────────────────────
        viewPager.setCurrentItem(safeStart, false);
        if (thumbsAdapter != null) {
            rvThumbs.scrollToPosition(safeStart);
        }
        // This runs directly because when the start index is 0 it is already the pager's current
        // item, so no page change is reported. The call sets the subtitle for the first page
        // shown.
        updateCaption[0].run();

        // ── Toolbar button listeners — attached BEFORE show() ────────────────────
        dialog.findViewById(R.id.ivViewerBack)
                .setOnClickListener(new DismissClickListener2(dialog, 1));

        // Download and share reuse ImageActionListener with modes 0 and 1, and each reads from the
        // same URL list and pager.
        dialog.findViewById(R.id.ivDownloadImage)
                .setOnClickListener(new ImageActionListener(context, urls, viewPager, 0));

        dialog.findViewById(R.id.ivShareImage)
                .setOnClickListener(new ImageActionListener(context, urls, viewPager, 1));

        // All listeners and the initial state are set before show, so the dialog opens already on
        // the chosen page with its captions.
        dialog.show();
    }

    /**
     * Shared constants: a named Symbol marker, a synchronized pool that keeps at most four
     * released instances, a three-entry flag array that starts all false, and an empty
     * LongObjectTable built from zero-length arrays.
     */
    public static final Symbol resumeToken = new Symbol("RESUME_TOKEN");
    public static final androidx.core.util.Pools.SynchronizedPool pool = new androidx.core.util.Pools.SynchronizedPool(4);
    public static final boolean[] flags = new boolean[3];
    public static final LongObjectTable emptyMap = new LongObjectTable(0, new long[0], new Object[0]);

    /**
     * Walks the layout subtree below the node depth-first with an explicit stack, calling
     * childLayoutFunction only on ObserverNode instances whose traverseKey equals this node's and
     * whose class is exactly the same.
     */
    public static final void traverseSubtreeIf(ObserverNode observerNode, ChildLayoutFunction childLayoutFunction) {
        Modifier.Node node = observerNode.getNode();
        // Traversing from an unattached node is rejected with an illegal-state error before any
        // node is read.
        if (!node.isAttached()) {
            Assertions.throwIllegalState("visitSubtreeIf called on an unattached node");
            throw null;
        }
        // The stack starts with the next node in this node's own chain, or, when the chain ends
        // here, with the chain heads of the child layout nodes.
        MutableVector mutableVector = new MutableVector(new Modifier.Node[16], 0);
        Modifier.Node node1 = node.getChild$ui_release();
        if (node1 == null) {
            addChildren(mutableVector, node);
        } else {
            mutableVector.add(node1);
        }
        d:
        while (mutableVector.isNotEmpty()) {
            // Taking from the end makes the vector a stack; because addChildren pushes children in
            // reverse, the first child's chain comes off and is visited first.
            Modifier.Node node2 = (Modifier.Node) mutableVector.removeAt(mutableVector.getSize() - 1);
            // When the aggregate kind set lacks the bit 262144, the chain walk is skipped and only
            // the children are queued.
            if ((node2.getAggregateChildKindSet$ui_release() & 262144) != 0) {
                // Walks from node2 along the rest of its chain; only nodes whose own kind set has
                // the bit are examined.
                for (Modifier.Node child = node2; child != null; child = child.getChild$ui_release()) {
                    if ((child.getKindSet$ui_release() & 262144) != 0) {
                        MutableVector mutableVector2 = null;
                        Modifier.Node child2 = child;
                        while (child2 != null) {
                            if (child2 instanceof ObserverNode) {
                                ObserverNode focusPropertiesModifierNode = (ObserverNode) child2;
                                // A match needs both an equal traverseKey and the exact same
                                // class, so a subclass with the same key is not matched; a
                                // non-matching node simply lets the walk continue.
                                TraversalAction akQLambda =
                                        AppUtils.areEqual(observerNode.traverseKey(), focusPropertiesModifierNode.traverseKey()) && observerNode.getClass() == focusPropertiesModifierNode.getClass()
                                                ? (TraversalAction) childLayoutFunction.invoke(focusPropertiesModifierNode)
                                                : TraversalAction.ContinueTraversal;

                                // CancelTraversal ends the whole walk at once.
                                // SkipSubtreeAndContinueTraversal jumps back to the outer loop,
                                // which drops the rest of this chain and never queues node2's
                                // children. Any other result keeps going.
                                if (akQLambda == TraversalAction.CancelTraversal) {
                                    return;
                                }
                                if (akQLambda == TraversalAction.SkipSubtreeAndContinueTraversal) {
                                    continue d;
                                }
                            } else if ((child2.getKindSet$ui_release() & 262144) != 0 && (child2 instanceof DelegatingNode)) {
                                // A delegating node is replaced by its matching delegates. The
                                // first one is handled in place and any further ones go on a
                                // second stack, so no vector is allocated for the common
                                // single-delegate case.
                                // A delegating node of this Compose version keeps no chain of
                                // delegates, so there is nothing further to unwrap.
                                Modifier.Node node3 = null;
                                int i = 0;
                                for (; node3 != null; node3 = node3.getChild$ui_release()) {
                                    if ((node3.getKindSet$ui_release() & 262144) != 0) {
                                        if (++i == 1) {
                                            child2 = node3;
                                        } else {
                                            if (mutableVector2 == null) {
                                                mutableVector2 = new MutableVector(new Modifier.Node[16], 0);
                                            }
                                            if (child2 != null) {
                                                mutableVector2.add(child2);
                                                child2 = null;
                                            }
                                            mutableVector2.add(node3);
                                        }
                                    }
                                }
                                if (i == 1) {
                                    continue;
                                }
                            }
                            // Takes the next pending delegate, or null when there is none, which
                            // ends the inner loop for this chain node.
                            child2 = pop(mutableVector2);
                        }
                    }
                }
            }
            // Children are queued only after the chain is finished, so a skipped subtree never
            // reaches this line.
            addChildren(mutableVector, node2);
        }
    }

    /**
     * Each thread lazily gets one vector, created empty on first use. Every later call from that
     * thread returns the same vector, with whatever contents earlier callers left in it; other
     * threads never see it.
     */
    public static final MutableVector obtainPooledList() {
        ThreadLocal slot = POOLED_LISTS;
        MutableVector mutableVector = (MutableVector) slot.get();
        if (mutableVector == null) {
            mutableVector = new MutableVector(new Object[0], 0);
            slot.set(mutableVector);
        }
        return mutableVector;
    }

    public static final boolean hasAllFlags(int a2, int a3) {
        // True when every bit of a3 is set in a2: hasAllFlags(0b1101, 0b0101) is true and
        // hasAllFlags(0b1001, 0b0101) is false. An a3 of 0 always gives true.
        return (a2 & a3) == a3;
    }

    public static final boolean areIntsEqual(int a1, int a2) {
        return a1 == a2;
    }

    /**
     * Checks whether a root position lies within the node's laid-out bounds.
     */
    public static final boolean isPositionInBounds(DelegatableNode positionedNode, long position) {
        Modifier.Node node = positionedNode.getNode();
        // A detached node, or a layout whose outer coordinator tail is detached, counts as outside
        // instead of failing.
        boolean outerCoordinator = node.isAttached();
        if (!outerCoordinator) {
            return false;
        } else {
            NodeCoordinator lookaheadDelegate = DelegatableNodeKt.requireLayoutNode(positionedNode).getNodes$ui_release().getOuterCoordinator$ui_release();
            if (!lookaheadDelegate.getTail().isAttached()) {
                return false;
            } else {
                // The node's laid-out bounds in root coordinates.
                Rect bounds = LayoutCoordinatesKt.boundsInRoot(lookaheadDelegate);
                float left = bounds.getLeft();
                float top = bounds.getTop();
                float boundingRect = bounds.getBottom();
                float lx = VelocityValue.getX(position);
                // Edges count as inside: for bounds with left 10, top 20, right 110 and bottom 70,
                // the position (110, 70) is inside and (111, 50) is not.
                if (left <= lx && lx <= bounds.getRight()) {
                    float ly = VelocityValue.getY(position);
                    return top <= ly && ly <= boundingRect;
                } else {
                    return false;
                }
            }
        }
    }

    /**
     * Returns true if the summed distances between consecutive nodes are larger
     * horizontally than vertically. Fewer than two nodes count as true.
     */
    public static final boolean isClusterCompact(ArrayList bound) {
        if (bound.size() < 2) {
            return true;
        } else {
            List distances;
            if (bound.size() != 0 && bound.size() != 1) {
                ArrayList distance = new ArrayList();
                Object prev = bound.get(0);
                for (int tgt = 1, lastIndex = CollectionsKt.getLastIndex(bound); tgt <= lastIndex; tgt++) {
                    Object current = bound.get(tgt);

                    // Each gap is absolute, so the order of nodes along an axis cannot lower the
                    // sum; each x and y pair is packed into one long with packFloats.
                    long dist = packFloats(Math.abs(VelocityValue.getX(centerOf((SemanticsNode) prev)) - VelocityValue.getX(centerOf((SemanticsNode) current))),
                            Math.abs(VelocityValue.getY(centerOf((SemanticsNode) prev)) - VelocityValue.getY(centerOf((SemanticsNode) current))));
                    distance.add(new VelocityValue(dist));
                    prev = current;
                }
                distances = distance;
            } else {
                distances = Collections.emptyList();
            }
            long maxDistance;
            if (distances.size() == 1) {
                maxDistance = ((VelocityValue) CollectionsKt.first(distances)).packed;
            } else {
                if (distances.isEmpty()) {
                    throw new UnsupportedOperationException("Empty collection can't be reduced.");
                }

                // Folds all gaps by pairwise addition with VelocityValue.plus, so maxDistance
                // holds the summed x and y gaps, not a maximum.
                Object accumulator = CollectionsKt.first(distances);
                for (int i = 1, lastIndex = CollectionsKt.getLastIndex(distances); i <= lastIndex; ++i) {
                    long t = ((VelocityValue) distances.get(i)).packed;
                    long maxVal = VelocityValue.plus(((VelocityValue) accumulator).packed, t);
                    accumulator = new VelocityValue(maxVal);
                }
                maxDistance = ((VelocityValue) accumulator).packed;
            }
            // Example: centres (0,0), (100,10) and (200,0) give an x sum of 200 and a y sum of 20,
            // so the result is true. Equal sums give false.
            float r0 = VelocityValue.getX(maxDistance);
            return VelocityValue.getY(maxDistance) < r0;
        }
    }


    /**
     * val1 fills the high 32 bits and val2 the low 32 bits. The mask clears the sign-extended
     * upper bits that a negative val2 would bring: packFloats(1f, -1f) gives 0x3F800000BF800000,
     * while without the mask the high half would be all ones. Raw bits keep NaN payloads as they
     * are.
     */
    public static final long packFloats(float val1, float val2) {
        long val1AsBits = (long) Float.floatToRawIntBits(val1);
        long val2AsBits = Float.floatToRawIntBits(val2);
        return val1AsBits << 32 | val2AsBits & 4294967295L;
    }

    /**
     * Shows content with a saveable state holder whose saved states survive in the nearest
     * saveable registry (the lazy layouts' state holder provider).
     */
    public static final void renderContent(Function3 content, Composer composableLambda, int formattedWidth) {
        // The composer and the third argument, formattedWidth, are passed through unchanged.
        LazySaveableStateHolderKt.LazySaveableStateHolderProvider(content, composableLambda, formattedWidth);
    }

    /**
     * The first long gives the top-left corner, and the second gives a width and height added to
     * it: corner (10, 20) with size (30, 40) gives Rect(10, 20, 40, 60).
     */
    public static final Rect toRect(long rectangle, long metadata) {
        float vector3DArray = VelocityValue.getX(rectangle);
        float vector3DVoidArray = VelocityValue.getY(rectangle);
        float vector3DArray2 = VelocityValue.getX(metadata) + VelocityValue.getX(rectangle);
        float vector3DVoid = VelocityValue.getY(metadata) + VelocityValue.getY(rectangle);
        return new Rect(vector3DArray, vector3DVoidArray, vector3DArray2, vector3DVoid);
    }

    /**
     * Resolves a widget that matches its parent to fixed positions within the container.
     */
    public static void resolveMatchParent(WidgetContainer container, LinearSystem system, Widget widget) {
        // Both resolutions are reset to -1 first, so an axis that does not qualify below stays at
        // -1.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        int parentHorizontal = container.dimensionBehaviors[0];
        int[] behaviors = widget.dimensionBehaviors;
        // An axis is fixed here only when the container's behaviour on that axis is not 2 and the
        // widget's is 4; the two axes are checked independently.
        if (parentHorizontal != 2 && behaviors[0] == 4) {
            Anchor left = widget.left;
            int leftMargin = left.margin;
            int containerWidth = container.getWidth();
            Anchor right = widget.right;
            // Example: a container width of 400 with left margin 16 and right margin 24 gives the
            // equalities left = 16 and right = 376, so x is 16 and width is 360. With a minWidth
            // of 400, the width would be raised to 400, beyond the right anchor's value.
            int rightEdge = containerWidth - right.margin;
            left.solverVariable = system.createObjectVariable(left);
            right.solverVariable = system.createObjectVariable(right);
            system.addEquality(left.solverVariable, leftMargin);
            system.addEquality(right.solverVariable, rightEdge);
            widget.horizontalResolution = 2;
            widget.x = leftMargin;
            widget.setWidth(rightEdge - leftMargin);
            int resolvedWidth = widget.getWidth();
            int minWidth = widget.minWidth;
            if (resolvedWidth < minWidth) {
                widget.setWidth(minWidth);
            }
        }
        if (container.dimensionBehaviors[1] != 2 && behaviors[1] == 4) {
            Anchor top = widget.top;
            int topMargin = top.margin;
            int containerHeight = container.getHeight();
            Anchor bottom = widget.bottom;
            int bottomEdge = containerHeight - bottom.margin;
            top.solverVariable = system.createObjectVariable(top);
            bottom.solverVariable = system.createObjectVariable(bottom);
            system.addEquality(top.solverVariable, topMargin);
            system.addEquality(bottom.solverVariable, bottomEdge);
            // The baseline anchor is pinned as well when the widget reports a positive baseline
            // distance or its visibility is 8, at the top margin plus that distance.
            if (widget.getBaselineDistance() > 0 || widget.visibility == 8) {
                Anchor baseline = widget.baseline;
                system.addEquality(baseline.solverVariable = system.createObjectVariable(baseline), widget.getBaselineDistance() + topMargin);
            }
            widget.verticalResolution = 2;
            widget.y = topMargin;
            // Height follows the same rule as width: it is the span between the two margins,
            // raised to minHeight when smaller.
            widget.setHeight(bottomEdge - topMargin);
            int resolvedHeight = widget.getHeight();
            int minHeight = widget.minHeight;
            if (resolvedHeight < minHeight) {
                widget.setHeight(minHeight);
            }
        }
    }

    public static int roundDoubleToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Values beyond the int range saturate instead of wrapping, so 3e9 gives Integer.MAX_VALUE
        // and -3e9 gives Integer.MIN_VALUE. Within range, Math.round rounds halves up, so 2.5
        // gives 3 and -2.5 gives -2.
        return value > 2.147483647E09 ? Integer.MAX_VALUE : value < -2.147483648E09 ? Integer.MIN_VALUE : (int) Math.round(value);
    }

    public static int roundFloatToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round(float) already saturates at the int limits, so only NaN needs its own check;
        // 1.5f gives 2.
        return Math.round(value);
    }

    public static String getInitials(String name) {
        // Null, blank, or a name whose first character is not a letter yields #.
        if (name == null) return "#";
        String trimmed = name.trim();
        if (trimmed.isEmpty() || !Character.isLetter(trimmed.codePointAt(0))) return "#";

        // Splitting on runs of whitespace keeps extra spaces from producing empty parts. Only the
        // first and last words count, so "anna maria smith" gives "AS" and "anna" gives "A". A
        // last word that starts with a digit adds nothing, and code points keep letters outside
        // the basic plane whole.
        String[] parts = trimmed.split("\\s+");
        StringBuilder initials = new StringBuilder();

        // First initial
        initials.appendCodePoint(Character.toUpperCase(parts[0].codePointAt(0)));

        // Last initial (if there is a last part starting with a letter)
        if (parts.length > 1 && !parts[parts.length - 1].isEmpty() && Character.isLetter(parts[parts.length - 1].codePointAt(0))) {
            initials.appendCodePoint(Character.toUpperCase(parts[parts.length - 1].codePointAt(0)));
        }

        return initials.toString();
    }

    public static final boolean isFiniteSize(long a) {
        // Each 32-bit half is masked with the constant and XORed with it again, so a half becomes
        // zero exactly when it has every mask bit set. The subtract-and-AND test is non-zero when
        // some half is zero, so the result is false when either half has all those bits set, and
        // true otherwise.
        long m = a & 9187343241974906880L ^ 9187343241974906880L;
        return (~m & (m - 4294967297L) & 0x8000000080000000L) == 0;
    }

    public static final boolean isInfiniteSize(long a) {
        // Clears the top bit of each half, so signs are ignored, and requires the remaining bits
        // to equal the constant exactly.
        return (a & 0x7fffffff7fffffffL) == 9205357640488583168L;
    }

    public static final Segment unwrapSegment(Object unwrap) {
        // The sentinel is compared by identity, so only that exact object is rejected. Any other
        // value is cast, and a non-Segment value throws ClassCastException.
        if (unwrap == DrawableFactory.NO_SEGMENT) {
            throw new IllegalStateException("Does not contain segment".toString());
        } else {
            return (Segment) unwrap;
        }
    }

    public static final boolean isUnsetSentinel(Object a) {
        return a == DrawableFactory.NO_SEGMENT;
    }

    public static final void applyPointsInfo(AccessibilityNodeInfoCompat mutableIntList, SemanticsNode semanticNode) {
        // An explicit collection info wins: its row and column counts are copied and the method
        // returns. Otherwise, for a selectable group, the replaced children that carry the
        // Selected property, with any value, are gathered.
        CollectionInfo collectionInfo = (CollectionInfo) SemanticsConfigurationKt.getOrNull(semanticNode.getConfig(), SemanticsProperties.INSTANCE.getCollectionInfo());
        if (collectionInfo != null) {
            int n3 = collectionInfo.getColumnCount();
            mutableIntList.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(collectionInfo.getRowCount(), n3, false, 0));
            return;
        }
        ArrayList temp = new ArrayList();
        Object selectableGroup = SemanticsConfigurationKt.getOrNull(semanticNode.getConfig(), SemanticsProperties.INSTANCE.getSelectableGroup());
        if (selectableGroup != null) {
            List children = semanticNode.getReplacedChildren$ui_release();
            int size = children.size();
            for (int i = 0; i < size; ++i) {
                SemanticsNode child = (SemanticsNode) children.get(i);
                SemanticsConfiguration semanticsScope1 = child.getConfig();
                if (semanticsScope1.contains(SemanticsProperties.INSTANCE.getSelected())) {
                    temp.add(child);
                }
            }
        }

        // When nothing was gathered, the node's collection info is left untouched. Otherwise
        // isClusterCompact chooses the shape: three children centred along a row give 1 row and 3
        // columns, while the same three stacked vertically give 3 rows and 1 column.
        if (!temp.isEmpty()) {
            boolean compact = isClusterCompact(temp);
            mutableIntList.setCollectionInfo(AccessibilityNodeInfoCompat.CollectionInfoCompat.obtain(compact ? 1 : temp.size(), compact ? temp.size() : 1, false, 0));
        }
    }

    /**
     * Looks upward from the node's parent, first through the rest of its own layout node's chain
     * and then through each ancestor layout node's chain from its tail. It returns the first
     * ObserverNode whose traverseKey equals binding, or null after the root. binding must not be
     * null, since equals is called on it.
     */
    public static final ObserverNode findAncestorByKey(DelegatableNode interactionHandle, Object binding) {
        Modifier.Node node = interactionHandle.getNode();
        if (!node.isAttached()) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        Modifier.Node ancestor = node.getParent$ui_release();
        LayoutNode boundsBlock = DelegatableNodeKt.requireLayoutNode(interactionHandle);
        while (boundsBlock != null) {
            // A layout node whose chain head has no bit 262144 in its aggregate kind set is passed
            // over, and the code below then moves to the parent layout's tail.
            if ((boundsBlock.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release() & 262144) != 0) {
                for (; ancestor != null; ancestor = ancestor.getParent$ui_release()) {
                    if ((ancestor.getKindSet$ui_release() & 262144) != 0) {
                        Modifier.Node boundary = ancestor;
                        MutableVector stack = null;
                        while (boundary != null) {
                            if (boundary instanceof ObserverNode) {
                                ObserverNode candidate = (ObserverNode) boundary;
                                if (binding.equals(candidate.traverseKey())) {
                                    return candidate;
                                }
                            } else if ((boundary.getKindSet$ui_release() & 262144) != 0 && boundary instanceof DelegatingNode) {
                                // A delegating node of this Compose version keeps no chain of
                                // delegates, so there is nothing further to unwrap.
                                Modifier.Node delegateNode = null;
                                int count = 0;
                                for (; delegateNode != null; delegateNode = delegateNode.getChild$ui_release()) {
                                    if ((delegateNode.getKindSet$ui_release() & 262144) != 0) {
                                        if (++count == 1) {
                                            boundary = delegateNode;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new Modifier.Node[16], 0);
                                            }
                                            if (boundary != null) {
                                                stack.add(boundary);
                                                boundary = null;
                                            }
                                            stack.add(delegateNode);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            boundary = pop(stack);
                        }
                    }
                }
            }

            // After one layout node is done, the walk moves to its parent and starts at the tail
            // of that chain. At the root, ancestor is cleared and the loop ends with null.
            boundsBlock = boundsBlock.getParent$ui_release();
            if (boundsBlock != null) {
                NodeChain chain = boundsBlock.getNodes$ui_release();
                if (chain != null) {
                    ancestor = chain.getTail$ui_release();
                    continue;
                }
            }
            ancestor = null;
        }
        return null;
    }

    /**
     * Same upward walk as findAncestorByKey, but a match needs both an equal traverseKey, compared
     * with AppUtils.areEqual, and the exact same class as the starting node, so it finds the
     * nearest enclosing node of that class and key.
     */
    public static final ObserverNode findMatchingAncestor(ObserverNode focusPropertiesModifierNode) {
        Modifier.Node self = focusPropertiesModifierNode.getNode();
        if (!self.isAttached()) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        Modifier.Node ancestor = self.getParent$ui_release();
        LayoutNode layoutNode = DelegatableNodeKt.requireLayoutNode(focusPropertiesModifierNode);
        while (layoutNode != null) {
            if ((layoutNode.getNodes$ui_release().getHead$ui_release().getAggregateChildKindSet$ui_release() & 262144) != 0) {
                for (; ancestor != null; ancestor = ancestor.getParent$ui_release()) {
                    if ((ancestor.getKindSet$ui_release() & 262144) != 0) {
                        Modifier.Node outer = ancestor;
                        MutableVector stack = null;
                        while (outer != null) {
                            if (outer instanceof ObserverNode) {
                                ObserverNode focusPropertiesModifierNode1 = (ObserverNode) outer;
                                if (AppUtils.areEqual(focusPropertiesModifierNode.traverseKey(), focusPropertiesModifierNode1.traverseKey()) && focusPropertiesModifierNode.getClass() == focusPropertiesModifierNode1.getClass()) {
                                    return focusPropertiesModifierNode1;
                                }
                            } else if ((outer.getKindSet$ui_release() & 262144) != 0 && outer instanceof DelegatingNode) {
                                // A delegating node of this Compose version keeps no chain of
                                // delegates, so there is nothing further to unwrap.
                                Modifier.Node delegateNode = null;
                                int count = 0;
                                for (; delegateNode != null; delegateNode = delegateNode.getChild$ui_release()) {
                                    if ((delegateNode.getKindSet$ui_release() & 262144) != 0) {
                                        if (++count == 1) {
                                            outer = delegateNode;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableVector(new Modifier.Node[16], 0);
                                            }
                                            if (outer != null) {
                                                stack.add(outer);
                                                outer = null;
                                            }
                                            stack.add(delegateNode);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            outer = pop(stack);
                        }
                    }
                }
            }

            layoutNode = layoutNode.getParent$ui_release();
            if (layoutNode != null) {
                NodeChain chain = layoutNode.getNodes$ui_release();
                if (chain != null) {
                    ancestor = chain.getTail$ui_release();
                    continue;
                }
            }
            ancestor = null;
        }
        return null;
    }

    /**
     * Each picker resolver asks the package manager for an activity that handles one PICK_IMAGES
     * action, passing the flags value as is. A null result means no activity handles it.
     */
    public static ResolveInfo resolveGmsPhotoPicker(Context context) {
        AppUtils.checkNotNull(context, "context");
        return context.getPackageManager()
                .resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112);
    }

    public static ResolveInfo resolveAndroidxPhotoPicker(Context context) {
        AppUtils.checkNotNull(context, "context");
        return context.getPackageManager()
                .resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112);
    }

    /**
     * ImageAndVideo returns null rather than a type. Any other subtype fails with
     * NoWhenBranchMatchedException instead of falling back to a type.
     */
    public static String toMimeTypeFilter(ActivityResultContracts.PickVisualMedia.VisualMediaType input) {
        AppUtils.checkNotNull(input, "input");

        String mime;
        if (input instanceof ActivityResultContracts.PickVisualMedia.ImageOnly) {
            mime = "image/*";
        } else if (input instanceof ActivityResultContracts.PickVisualMedia.VideoOnly) {
            mime = "video/*";
        } else {
            if (!(input instanceof ActivityResultContracts.PickVisualMedia.ImageAndVideo)) {
                throw new NoWhenBranchMatchedException();
            }

            mime = null;
        }
        return mime;
    }

    /**
     * A null status falls back as follows: while disconnected, "SENT" maps to DELIVERED, "FAILED"
     * to FAILED, and anything else, null included, to WAITING; while connected, it is NOT_SENT.
     * Known statuses map directly, EXPIRED joins FAILED, and unknown or differently cased text
     * such as "delivered" gives NOT_SENT.
     */
    public static DeliveryStatus mapDeliveryStatus(String status, String fallbackStatus, boolean isConnected) {
        DeliveryStatus waiting = DeliveryStatus.WAITING;
        DeliveryStatus failed = DeliveryStatus.FAILED;
        DeliveryStatus delivered = DeliveryStatus.DELIVERED;
        DeliveryStatus notSent = DeliveryStatus.NOT_SENT;

        DeliveryStatus status1;
        if (status == null) {
            if (!isConnected) {
                status1 = "SENT".equals(fallbackStatus) ? delivered : ("FAILED".equals(fallbackStatus) ? failed : waiting);
            } else {
                status1 = notSent;
            }
        } else {
            switch (status) {
                case "WAITING":
                    status1 = waiting;
                    break;
                case "DELIVERED":
                    status1 = delivered;
                    break;
                case "EXPIRED":
                case "FAILED":
                    status1 = failed;
                    break;
                default:
                    status1 = notSent;
            }
        }

        return status1;
    }

    public static String resolveMimeType(ArrayList wrappers) {
        String imageMime = null;
        boolean hasAudio = false;
        // A video track ends the scan at once with video/mp4. Otherwise any audio track gives
        // audio/mp4, ahead of images. Among images, only HEIC (reported as image/heif) and AVIF
        // set a type, with the last such track winning; with none of these the result is
        // application/mp4. A HEIC track plus an audio track give audio/mp4, and a lone PNG track
        // gives application/mp4.
        for (TrackWrapper wrapper : (ArrayList<TrackWrapper>) wrappers) {
            String mimeType = wrapper.format.sampleMimeType;
            if (MimeTypes.isVideo(mimeType)) {
                return "video/mp4";
            }

            if (MimeTypes.isAudio(mimeType)) {
                hasAudio = true;
            } else if (MimeTypes.isImage(mimeType)) {
                if (Objects.equals(mimeType, "image/heic")) {
                    imageMime = "image/heif";
                } else if (Objects.equals(mimeType, "image/avif")) {
                    imageMime = "image/avif";
                }
            }
        }

        return hasAudio ? "audio/mp4" : (imageMime != null ? imageMime : "application/mp4");
    }

    public static boolean matchesWrappedValue(String current, String target) {
        AppUtils.checkNotNull(current, "current");
        // Equal strings match at once, and an empty current that differs from target never
        // matches. Otherwise current must be wholly wrapped in one pair of parentheses: it must
        // start with '(', its depth may return to 0 only at the last character, and it must end
        // balanced.
        if (current.equals(target)) {
            return true;
        } else if (!(current.length() == 0)) {
            int depth = 0;

            for (int index = 0; index < current.length(); ++index) {
                char code = current.charAt(index);
                if (index == 0 && code != '(') {
                    return false;
                }
                if (code == '(') {
                    ++depth;
                } else if (code == ')') {
                    --depth;
                    if (depth == 0 && index != current.length() - 1) {
                        return false;
                    }
                }
            }

            // Only one layer is removed before the trimmed inside is compared: "( abc )" matches
            // "abc", "((x))" does not match "x", "(a)(b)" fails at index 2, and "abc" fails at
            // index 0.
            if (depth != 0) {
                return false;
            } else {
                String substring = current.substring(1, current.length() - 1);
                AppUtils.checkNotNullValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                return AppUtils.areEqual(substring.trim(), target);
            }
        } else {
            return false;
        }
    }

    public static void saveAppLocales(Context context, String appLocales) {
        String SHARED_PREF_NAME = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

        // An empty string deletes the record file instead of writing an empty value; a null
        // appLocales throws NullPointerException here.
        if (appLocales.equals("")) {
            context.deleteFile(SHARED_PREF_NAME);
            return;
        }
        java.io.FileOutputStream fos = null;
        try {
            // MODE_PRIVATE replaces any existing file, so each save leaves only the newest value.
            // When the file cannot be opened, the failure is logged and nothing is written.
            fos = context.openFileOutput(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        } catch (java.io.FileNotFoundException e) {
            Log.w("AppLocalesStorageHelper", "Storing App Locales : "
                    + "FileNotFoundException: Cannot open file " + SHARED_PREF_NAME + " for writing ");
            return;
        }
        XmlSerializer xmlSerializer = Xml.newSerializer();
        try {
            // The file holds a single locales element whose application_locales attribute carries
            // the value, written as UTF-8 with standalone set; that is the shape loadAppLocales
            // reads. Write failures are logged, and the stream is closed in finally either way,
            // ignoring close errors.
            xmlSerializer.setOutput(fos, null);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag(null, "locales");
            xmlSerializer.attribute(null, "application_locales", appLocales);
            xmlSerializer.endTag(null, "locales");
            xmlSerializer.endDocument();
        } catch (Exception e) {
            Log.w("AppLocalesStorageHelper",
                    "Storing App Locales : " + "Failed to persist app-locales: "
                            + appLocales, e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (java.io.IOException e) {
                // ignore the exception
            }
        }
    }

    public static String loadAppLocales(Context context) {
        String SHARED_PREF_NAME = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";
        java.io.FileInputStream fis = null;

        String appLocales = "";
        try {
            // A missing file returns the empty string without any cleanup.
            fis = context.openFileInput(SHARED_PREF_NAME);
        } catch (java.io.FileNotFoundException e) {
            Log.w("AppLocalesStorageHelper", "Reading app Locales : Locales record file not found: " + SHARED_PREF_NAME);
            return appLocales;
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");
            // The loop stops at the end of the document or at an end tag back at the starting
            // depth. It skips end tags and text, passes over other elements, and takes the
            // attribute from the first element named locales. Parse or read errors are logged and
            // leave the value found so far, which is empty unless the attribute was already read.
            int currentDepth = parser.getDepth();
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                    && (type != XmlPullParser.END_TAG || parser.getDepth() > currentDepth)) {
                if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT) {
                    continue;
                }
                // The first "locales" tag holds the stored value
                if (parser.getName().equals("locales")) {
                    appLocales = parser.getAttributeValue(null, "application_locales");
                    break;
                }
            }
        } catch (XmlPullParserException | java.io.IOException e) {
            Log.w("AppLocalesStorageHelper", "Reading app Locales : "
                    + "Unable to parse through file :" + SHARED_PREF_NAME);
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (java.io.IOException e) {
                //ignore the exception
            }
        }

        // An empty result also deletes the file, so an empty or unparsable record is gone before
        // the next call; the file stays only when a non-empty value came back.
        if (appLocales.isEmpty()) {
            //because there is nothing to return, we are cleaning the file
            context.deleteFile(SHARED_PREF_NAME);

        }
        return appLocales;
    }

    public static final MutableState rememberMutableState(Object value, Composer composer) {
        // The state is created once for this composition slot, with structural equality, and then
        // reused. Every call writes the current argument into it, so it always holds the latest
        // value; under structural equality, an equal value is not recorded as a change.
        Object remembered = composer.rememberedValue();
        if (remembered == Composer.Companion.getEmpty()) {
            remembered = createSnapshotState(value, SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(remembered);
        }
        MutableState mutableState = (MutableState) remembered;

        mutableState.setValue(value);
        return mutableState;
    }

    /**
     * Creates a state holder for the value with the given policy.
     */
    public static final MutableState createSnapshotState(Object value, SnapshotMutationPolicy policy) {
        return SnapshotStateKt.mutableStateOf(value, policy);
    }

    public static final void handleCoroutineException(CoroutineContext context, Throwable exception) {
        // Each platform handler gets the exception in turn. If one throws, the error it threw goes
        // to the current thread's uncaught handler, wrapped in a RuntimeException with the
        // coroutine exception suppressed unless it is that same exception, and the remaining
        // handlers still run.
        for (CoroutineExceptionHandler handler : CoroutineExceptionHandlerImplKt.getPlatformExceptionHandlers()) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable t) {
                Throwable newException;
                if (exception == t) {
                    newException = exception;
                } else {
                    newException = new RuntimeException("Exception while trying to handle coroutine exception", t);
                    newException.addSuppressed(exception);
                }

                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, newException);
            }
        }

        // Afterwards the context is attached as a suppressed diagnostic, ignoring any failure to
        // attach it, and the exception is then passed to the thread's uncaught handler, even when
        // platform handlers have already received it.
        try {
            exception.addSuppressed(new DiagnosticCoroutineContextException(context));
        } catch (Throwable ignored) {
        }

        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }

    /** One reusable list per thread, handed out by obtainPooledList. */
    private static final ThreadLocal POOLED_LISTS = new ThreadLocal();

    /** Pushes the head nodes of the node's layout children, last child first. */
    private static void addChildren(MutableVector stack, Modifier.Node node) {
        // requireLayoutNode finds the layout node that owns this modifier node. Pushing in reverse
        // means the first child comes off the stack first.
        MutableVector children = DelegatableNodeKt.requireLayoutNode(node).get_children$ui_release();
        for (int i = children.getSize() - 1; i >= 0; i--) {
            stack.add(((LayoutNode) children.getContent()[i]).getNodes$ui_release().getHead$ui_release());
        }
    }

    /** The last node on a stack, taken off it; null when there is none. */
    private static Modifier.Node pop(MutableVector stack) {
        return stack == null || !stack.isNotEmpty() ? null : (Modifier.Node) stack.removeAt(stack.getSize() - 1);
    }

    /** The centre of a node's bounds in the root, packed as two floats. */
    private static long centerOf(SemanticsNode node) {
        // Takes the midpoint on each axis: bounds from 10 to 110 horizontally and 20 to 70
        // vertically give the packed centre (60, 45).
        Rect bounds = node.getBoundsInRoot();
        return packFloats((bounds.getLeft() + bounds.getRight()) / 2f, (bounds.getTop() + bounds.getBottom()) / 2f);
    }

    /** A snapshot-state holder of the initial value, compared by the given policy. */
    public static MutableValueHolder remember(Object initial, SnapshotMutationPolicy policy) {
        // Unlike rememberMutableState, nothing is stored in a composition, so each call wraps a
        // fresh state built with the given policy in a new MutableValueHolder.
        return new MutableValueHolder(SnapshotStateKt.mutableStateOf(initial, policy));
    }
}
