package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;

import com.eltatro.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Subclasses supply the drag and chunk-writing callbacks. The static helpers below do not use
 * them.
 */
public abstract class ImageLoader {

    public abstract void onViewPositionChanged(View dependency, int asset, int self);

    public abstract int clampHorizontalPosition(View binding, int compilation);

    public abstract int clampVerticalPosition(View outState, int restoredState);

    /**
     * Default is a no-op, and both drag ranges default to 0.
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
        if (android.text.TextUtils.isEmpty(artistName)) { return albumName; }
        if (android.text.TextUtils.isEmpty(albumName)) { return artistName; }
        // Example: ("A", "B") gives "A  ·  B". When both are empty, albumName is returned as is,
        // possibly null.
        return StringHelper.concat(artistName, "  \u00B7  ", albumName);
    }

    public static void loadImage(Context context, String url,
            ImageView view) {

        String requestUrl = url;
        // Only query-free unsplash URLs get the size and quality parameters, so existing
        // parameters are never duplicated. A null URL is passed on unchanged.
        if (requestUrl != null && requestUrl.contains("unsplash.com") && !requestUrl.contains("?")) {
            requestUrl = requestUrl + "?w=300&q=80";
        }

        ((ImageRequest) ((ImageRequest) com.bumptech.glide.a.e(context)
                .r(requestUrl)
                .withDefaults())
                .withDrawableRes(R.drawable.bg_image_placeholder))
                .withTransition(new ImageTransition(0))
                .into(view);
    }

    public static void loadImageWithFallbackColor(Context context, String url,
            ImageView view, int widthDp, String fallbackColorHex) {

        // Seed the placeholder with a colour derived from the fallback hex if
        // available.
        android.graphics.drawable.ColorDrawable placeholderColor = null;
        // Only the exact "#RRGGBB" form is used. "#RGB" and "#AARRGGBB" skip the tint, and non-hex
        // digits are caught below.
        if (fallbackColorHex != null && fallbackColorHex.length() == 7
                && fallbackColorHex.charAt(0) == '#') {
            try {
                int accentColor = android.graphics.Color.parseColor(fallbackColorHex);
                // Blend with theme surface to get a subtle tinted placeholder
                int surfaceColor = ColorResolver.resolve(context, R.color.surface);
                int blended = ColorMixer.mix(surfaceColor, 0.40f, accentColor);
                placeholderColor = new android.graphics.drawable.ColorDrawable(blended);
            } catch (IllegalArgumentException ignored) {
                // Invalid hex — will fall back to standard placeholder
            }
        }

        String optimisedUrl = addImageSizeParams(widthDp, url);

        // The original URL is loaded when the optimised one fails
        String fallbackUrl = url;

        // The fallback chain is built only when addImageSizeParams actually changed the URL.
        if (optimisedUrl != null && !optimisedUrl.equals(fallbackUrl)) {
            // Optimized URL exists and is different from fallback -> load with fallback chain
            ImageRequestBuilder request = com.bumptech.glide.a.e(context).r(optimisedUrl);

            ImageRequest seeded;
            if (placeholderColor != null) {
                seeded = (ImageRequest) request.withPlaceholder(placeholderColor);
            } else {
                seeded = (ImageRequest) request.withDefaults();
            }

            // Create a fallback request from the original URL
            ImageRequest fallback = (ImageRequest) ((ImageRequest) com.bumptech.glide.a.b(context).d(context).r(fallbackUrl).withDefaults())
                    .withDrawableRes(R.drawable.bg_image_placeholder);

            // If the sized URL fails, the original URL is loaded with the standard placeholder.
            seeded.withFallback(fallback).into(view);
        } else {
            // No optimization possible, just load url
            if (placeholderColor == null) {
                // Without a tint this behaves exactly like loadImage, including the unsplash
                // rewrite.
                loadImage(context, url, view);
            } else {
                ((ImageRequest) ((ImageRequest) com.bumptech.glide.a.e(context).r(url).withPlaceholder(placeholderColor))
                        .withDrawableRes(R.drawable.bg_image_placeholder)).into(view);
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
        if (url == null || !url.contains("/api/media/")) {
            return url;
        }
        // Don't double-append query params
        if (url.indexOf('?') >= 0) {
            return url;
        }
        // Locale.ROOT keeps the extension check independent of the device locale.
        String lower = url.toLowerCase(java.util.Locale.ROOT);
        if (!lower.endsWith(".jpg") && !lower.endsWith(".jpeg")
                && !lower.endsWith(".png") && !lower.endsWith(".gif")) {
            return url;
        }
        // widthDp is appended as given, with no conversion. Example: ".../api/media/a.JPG" with
        // 200 gives ".../api/media/a.JPG?w=200&fmt=webp".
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
        // Only shows a warning. A blank or template key never throws.
        if (key == null || key.trim().isEmpty() || key.equals("YOUR_GOOGLE_MAPS_API_KEY_HERE")) {
            AppUtils.showToast(context, R.string.msg_maps_key_missing, android.widget.Toast.LENGTH_LONG);
        }
    }

    /**
     * Shows a full-screen viewer for the given images, starting at the given index.
     */
    public static void showMediaViewer(Context context, List urls, int startIndex, LocalizedName captions) {
        // An empty or null list shows nothing. captions, however, must be non-null.
        if (urls == null || urls.isEmpty()) return;

        android.app.Dialog dialog = new android.app.Dialog(context, R.style.Theme_EltaTro_MediaViewerDialog);
        dialog.setContentView(R.layout.dialog_chat_image_viewer);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        }

        final int count = urls.size();
        // Clamps the start index into range. -3 becomes 0, and 10 with four images becomes 3.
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
        tvTitle.setText(android.text.TextUtils.isEmpty(title) ? context.getString(R.string.attachment_type_photo) : title);

        // Caption
        String captionText = captions.marathi;
        boolean hasCaption = !android.text.TextUtils.isEmpty(captionText);
        tvCaption.setVisibility(hasCaption ? android.view.View.VISIBLE : android.view.View.GONE);
        if (hasCaption) tvCaption.setText(captionText);

        // Controls visibility toggle
        final boolean[] controlsVisible = {true};
        final ControlsToggle toggleControls = new ControlsToggle(controlsVisible, viewerTop, viewerBottom, 0);

        // ── ViewPager2 image pager ──────────────────────────────────────────
        viewPager.setAdapter(new ListingsAdapter(urls, toggleControls, 2));
        // Keeps one page on each side of the current one created.
        viewPager.setOffscreenPageLimit(1);

        // ── Bottom thumbnail strip ────────────────────────────────────────
        SelectableItemAdapter thumbsAdapter = null;
        // The thumbnail strip appears only for more than one image. Otherwise thumbsAdapter stays
        // null and the callback receives null.
        if (count > 1) {
            rvThumbs.setVisibility(android.view.View.VISIBLE);
            rvThumbs.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(0));
            thumbsAdapter = new SelectableItemAdapter(urls, safeStart, new PagerJump(26, viewPager));
            rvThumbs.setAdapter(thumbsAdapter);
        }

        // ── Page change callback ────────────────────────────────────────────
        final LocalizedName finalCaptions = captions;

        final Runnable[] updateCaption = {
            new CaptionUpdater(viewPager, count, context, finalCaptions.hindi, tvSubtitle)
        };

        ViewerPageCallback cb = new ViewerPageCallback(updateCaption, thumbsAdapter, rvThumbs, viewPager);

        final ArrayList pageCallbacks = (ArrayList) viewPager.t.b;
        pageCallbacks.add(cb);

        // ── Initial state ────────────────────────────────────────────────
        viewPager.b(safeStart, false);
        if (thumbsAdapter != null) {
            rvThumbs.h0(safeStart);
        }
        // Fills in the subtitle once, before any page change has happened.
        updateCaption[0].run();

        // ── Toolbar button listeners — attached BEFORE show() ────────────────────
        dialog.findViewById(R.id.ivViewerBack)
                .setOnClickListener(new DialogCloser(dialog, 1));

        dialog.findViewById(R.id.ivDownloadImage)
                .setOnClickListener(new ImageActionListener(context, urls, viewPager, 0));

        dialog.findViewById(R.id.ivShareImage)
                .setOnClickListener(new ImageActionListener(context, urls, viewPager, 1));

        dialog.show();
    }

    public static final ReviewCallback resumeToken = new ReviewCallback(6, "RESUME_TOKEN");
    public static final Pool pool = new Pool(4);
    public static final boolean[] flags = new boolean[3];
    public static final LongObjectTable emptyMap = new LongObjectTable(0, new long[0], new Object[0]);

    public static final void traverseSubtreeIf(ObserverNode observerNode, ChildLayoutFunction childLayoutFunction) {
        Node node = ((Node) observerNode).node;
        if (!node.attached) {
            Assertions.throwIllegalState("visitSubtreeIf called on an unattached node");
            throw null;
        }
        ObjectVector mutableVector = new ObjectVector(new Node[16]);
        Node node1 = node.child;
        if (node1 == null) {
            InsetsHelper.addChildren(mutableVector, node);
        } else {
            mutableVector.add(node1);
        }
        d:
        while (mutableVector.isNotEmpty()) {
            // Children are popped from the end of the vector, so the walk is depth-first and the
            // last child pushed is visited first.
            Node node2 = (Node) mutableVector.removeAt(mutableVector.size - 1);
            // Each aggregateKindSet covers this node and the chain below it, so chains without the
            // bit are skipped without a per-node check.
            if ((node2.aggregateKindSet & 262144) != 0) {
                for (Node child = node2; child != null; child = child.child) {
                    if ((child.kindSet & 262144) != 0) {
                        ObjectVector mutableVector2 = null;
                        Node child2 = child;
                        while (child2 != null) {
                            if (child2 instanceof ObserverNode) {
                                ObserverNode focusPropertiesModifierNode = (ObserverNode) child2;
                                // The function is invoked only for nodes with an equal traverseKey
                                // and the same class as observerNode. Every other node counts as
                                // ContinueTraversal.
                                TraversalAction akQLambda =
                                        AppUtils.areEqual(observerNode.traverseKey(), focusPropertiesModifierNode.traverseKey()) && CoroutineUtils.isSameClass(observerNode, focusPropertiesModifierNode)
                                                ? (TraversalAction) childLayoutFunction.invoke(focusPropertiesModifierNode)
                                                : TraversalAction.ContinueTraversal;

                                if (akQLambda == TraversalAction.CancelTraversal) {
                                    return;
                                }
                                if (akQLambda == TraversalAction.SkipSubtreeAndContinueTraversal) {
                                    // Skips the addChildren call at the bottom of the outer loop,
                                    // so none of node2's descendants are visited. Cancel, by
                                    // contrast, ends the whole traversal.
                                    continue d;
                                }
                            } else if ((child2.kindSet & 262144) != 0 && (child2 instanceof PointerModifierNode)) {
                                // A delegating node is replaced by its matching delegates. The
                                // first one is handled in place and any further ones go on a
                                // second stack, so no vector is allocated for the common
                                // single-delegate case.
                                Node node3 = ((PointerModifierNode) child2).delegate;
                                int i = 0;
                                for (; node3 != null; node3 = node3.child) {
                                    if ((node3.kindSet & 262144) != 0) {
                                        if (++i == 1) {
                                            child2 = node3;
                                        } else {
                                            if (mutableVector2 == null) {
                                                mutableVector2 = new ObjectVector(new Node[16]);
                                            }
                                            if (child2 != null) {
                                                mutableVector2.add(child2);
                                                child2 = null;
                                            }
                                            mutableVector2.add(node3);
                                        }
                                    }
                                }
                                // With exactly one matching delegate, child2 now points at it and
                                // is examined again without popping. With none or several, the
                                // next node comes from the stack.
                                if (i == 1) {
                                    continue;
                                }
                            }
                            child2 = InsetsHelper.pop(mutableVector2);
                        }
                    }
                }
            }
            InsetsHelper.addChildren(mutableVector, node2);
        }
    }

    /**
     * Created on first use and kept in the slot. Later calls return the same instance without
     * clearing it.
     */
    public static final ObjectVector obtainPooledList() {
        ThreadLocalSlot slot = ComposerPools.entryVectors;
        ObjectVector mutableVector = (ObjectVector) slot.get();
        if (mutableVector == null) {
            mutableVector = new ObjectVector(new ComposerEntry[0]);
            slot.set(mutableVector);
        }
        return mutableVector;
    }

    public static final boolean hasAllFlags(int a2, int a3) {
        // True only if every bit of a3 is set in a2. a3 == 0 is always true. Example: (0b111,
        // 0b101) is true and (0b011, 0b101) is false.
        return (a2 & a3) == a3;
    }

    public static final boolean areIntsEqual(int a1, int a2) {
        return a1 == a2;
    }

    /**
     * Checks whether a root position lies within the node's laid-out bounds.
     */
    public static final boolean isPositionInBounds(LayoutAwareNode positionedNode, long position) {
        Node node = ((Node) positionedNode).node;
        boolean outerCoordinator = node.attached;
        // A detached node, or a detached tail of its outer coordinator, never counts as containing
        // the position.
        if (!outerCoordinator) {
            return false;
        } else {
            Coordinator lookaheadDelegate = (Coordinator) InsetsHelper.requireLayoutNode(positionedNode).nodes.outerCoordinator;
            if (!lookaheadDelegate.getTail().attached) {
                return false;
            } else {
                long selfLook = lookaheadDelegate.measuredSize;
                long coordinates = lookaheadDelegate.localToRoot(0L);
                float left = PackedOffset.getX(coordinates);
                float top = PackedOffset.getY(coordinates);
                // measuredSize holds the width in its high 32 bits and the height in its low 32.
                float boundingRect = (int) (selfLook & 0xffffffffL) + top;
                float lx = PackedOffset.getX(position);
                // Both edges are inclusive. Example: a node at (10, 20) sized 100x50 accepts x in
                // [10, 110] and y in [20, 70].
                if (left <= lx && lx <= (int) (selfLook >> 32) + left) {
                    float ly = PackedOffset.getY(position);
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
                for (int tgt = 1, lastIndex = ListFactory.lastIndex(bound); tgt <= lastIndex; tgt++) {
                    Object current = bound.get(tgt);

                    // Stores the absolute x and y gaps between the centres of consecutive nodes.
                    long dist = packFloats(Math.abs(PackedOffset.getX(((SemanticNode) prev).getBounds().center()) - PackedOffset.getX(((SemanticNode) current).getBounds().center())),
                            Math.abs(PackedOffset.getY(((SemanticNode) prev).getBounds().center()) - PackedOffset.getY(((SemanticNode) current).getBounds().center())));
                    distance.add(new PackedOffset(dist));
                    prev = current;
                }
                distances = distance;
            } else {
                distances = DefaultValues.EMPTY_LIST;
            }
            long maxDistance;
            if (distances.size() == 1) {
                maxDistance = ((PackedOffset) CollectionUtils.first(distances)).packed;
            } else {
                if (distances.isEmpty()) {
                    throw new UnsupportedOperationException("Empty collection can't be reduced.");
                }

                Object accumulator = CollectionUtils.first(distances);
                for (int i = 1, lastIndex = ListFactory.lastIndex(distances); i <= lastIndex; ++i) {
                    long t = ((PackedOffset) distances.get(i)).packed;
                    // The gaps are summed, not maximised. Example: centres (0,0), (10,2), (20,1)
                    // give gaps (10,2) and (10,1), summing to (20,3). The list counts as compact
                    // because 3 < 20.
                    long maxVal = PackedOffset.plus(((PackedOffset) accumulator).packed, t);
                    accumulator = new PackedOffset(maxVal);
                }
                maxDistance = ((PackedOffset) accumulator).packed;
            }
            float r0 = PackedOffset.getX(maxDistance);
            return PackedOffset.getY(maxDistance) < r0;
        }
    }


    public static final long packFloats(float val1, float val2) {
        long val1AsBits = (long) Float.floatToRawIntBits(val1);
        long val2AsBits = Float.floatToRawIntBits(val2);
        // The first value goes in the high 32 bits and the second in the low 32. The mask stops a
        // negative second value from sign-extending over the first. Example: packFloats(1f, 2f)
        // gives 0x3F800000_40000000.
        return val1AsBits << 32 | val2AsBits & 4294967295L;
    }

    public static final void renderContent(ComposableLambda2 content, ComposerScope composableLambda, int formattedWidth) {
        int scale;
        composableLambda.startRestartGroup(674185128);
        // Bits 1 and 2 of formattedWidth carry what the caller already knows about whether content
        // changed. Only when both are clear is the composer asked: 4 for changed, 2 for unchanged.
        if ((formattedWidth & 6) == 0) {
            scale = composableLambda.changed(content) ? 4 : 2;

            scale |= formattedWidth;
        } else
            scale = formattedWidth;

        // Work is skipped only when the low two bits are exactly 2 and the composer allows
        // skipping. Any other combination recomposes the body.
        if ((scale & 3) == 2 && composableLambda.getSkipping()) {
            composableLambda.skipToGroupEnd();
        } else {
            Object[] inputs = new Object[1];
            StateHolder animatable = RegistryLocal.current;
            SaveableRegistry vtensor = (SaveableRegistry) composableLambda.consume(animatable);
            inputs[0] = vtensor;
            LayoutOptions saveLambda = LayoutOptions.SAVE;
            RestoreLambda restoreLambda = new RestoreLambda(vtensor, 1);
            int saverMarker = SaverIds.marker;
            StateSaver saver = new StateSaver(saveLambda, restoreLambda);
            boolean registryChanged = composableLambda.changed(vtensor);
            Object factory = composableLambda.rememberedValue();
            // The factory is rebuilt when the consumed registry changes, so the saved state is
            // never tied to a stale registry.
            if (registryChanged || factory == EmptySlot.INSTANCE) {
                factory = new RegistryFactory(16, vtensor);
                composableLambda.updateRememberedValue(factory);
            }

            WrappedStateHolder bones = (WrappedStateHolder) QuantityUnits.rememberSaveable(inputs, saver, (ValueFactory) factory, composableLambda, 0);
            ScreenSetup.provide(animatable.provides(bones),
                    CategoryLabels.composableLambdaInstance(1863926504, new ContentLambda(bones, 4, content), composableLambda),
                    composableLambda, 56);
        }

        RestartScope endRestartGroup = composableLambda.endRestartGroup();
        if (endRestartGroup != null) {
            // Recomposition restarts with the original formattedWidth, not the locally computed
            // scale.
            endRestartGroup.updateBlock = new RestartLambda(formattedWidth, 4, content);
        }
    }

    public static final DrawRect toRect(long rectangle, long metadata) {
        float vector3DArray = PackedOffset.getX(rectangle);
        float vector3DVoidArray = PackedOffset.getY(rectangle);
        // Converts an offset plus a size into edges. Offset (5, 5) with size (10, 20) gives left
        // 5, top 5, right 15, bottom 25.
        float vector3DArray2 = PackedSize.getWidth(metadata) + PackedOffset.getX(rectangle);
        float vector3DVoid = PackedSize.getHeight(metadata) + PackedOffset.getY(rectangle);
        return new DrawRect(vector3DArray, vector3DVoidArray, vector3DArray2, vector3DVoid);
    }

    /**
     * Resolves a widget that matches its parent to fixed positions within the container.
     */
    public static void resolveMatchParent(WidgetContainer container, LinearSolver system, Widget widget) {
        // Both resolutions are reset first, so an axis not handled below stays at -1.
        widget.horizontalResolution = -1;
        widget.verticalResolution = -1;
        int parentHorizontal = container.dimensionBehaviors[0];
        int[] behaviors = widget.dimensionBehaviors;
        // Only an axis whose parent behaviour is not 2 and whose widget behaviour is 4 is pinned
        // to the container edges.
        if (parentHorizontal != 2 && behaviors[0] == 4) {
            Anchor left = widget.left;
            int leftMargin = left.margin;
            int containerWidth = container.getWidth();
            Anchor right = widget.right;
            int rightEdge = containerWidth - right.margin;
            left.solverVariable = system.createObjectVariable(left);
            right.solverVariable = system.createObjectVariable(right);
            system.addEquality(left.solverVariable, leftMargin);
            system.addEquality(right.solverVariable, rightEdge);
            widget.horizontalResolution = 2;
            widget.x = leftMargin;
            // Example: container width 400 with margins 16 and 24 gives x = 16 and width = 360.
            // The width is then raised to minWidth if that is larger.
            int resolvedWidth = widget.width = rightEdge - leftMargin;
            int minWidth = widget.minWidth;
            if (resolvedWidth < minWidth) {
                widget.width = minWidth;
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
            // The baseline is pinned at baselineDistance below the top margin when the distance is
            // positive or when visibility is 8.
            if (widget.baselineDistance > 0 || widget.visibility == 8) {
                Anchor baseline = widget.baseline;
                system.addEquality(baseline.solverVariable = system.createObjectVariable(baseline), widget.baselineDistance + topMargin);
            }
            widget.verticalResolution = 2;
            widget.y = topMargin;
            int resolvedHeight = widget.height = bottomEdge - topMargin;
            int minHeight = widget.minHeight;
            if (resolvedHeight < minHeight) {
                widget.height = minHeight;
            }
        }
    }

    public static int roundDoubleToInt(double value) {
        if (Double.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // NaN throws. Values beyond the int range saturate instead of wrapping, so 3e9 gives
        // Integer.MAX_VALUE. Rounding is half-up, so -2.5 gives -2.
        return value > 2.147483647E09 ? Integer.MAX_VALUE : value < -2.147483648E09 ? Integer.MIN_VALUE : (int) Math.round(value);
    }

    public static int roundFloatToInt(float value) {
        if (Float.isNaN(value)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        // Math.round(float) already saturates at the int bounds, so only NaN needs a check.
        return Math.round(value);
    }

    public static String getInitials(String name) {
        if (name == null) return "#";
        String trimmed = name.trim();
        // Null, blank, or a first character that is not a letter gives "#".
        if (trimmed.isEmpty() || !Character.isLetter(trimmed.codePointAt(0))) return "#";

        // The input is trimmed first, so parts[0] is never empty. Code points keep characters
        // outside the BMP whole.
        String[] parts = trimmed.split("\\s+");
        StringBuilder initials = new StringBuilder();

        // First initial
        initials.appendCodePoint(Character.toUpperCase(parts[0].codePointAt(0)));

        // Last initial (if there is a last part starting with a letter)
        if (parts.length > 1 && !parts[parts.length - 1].isEmpty() && Character.isLetter(parts[parts.length - 1].codePointAt(0))) {
            // Example: "jan de vries" gives "JV", "anna" gives "A", and "anna 2b" gives "A".
            initials.appendCodePoint(Character.toUpperCase(parts[parts.length - 1].codePointAt(0)));
        }

        return initials.toString();
    }

    /**
     * Not a bit-for-bit float test: it masks, XORs and subtracts both 32-bit halves at once, and
     * is true only when neither half hits the masked pattern. Both halves are checked together, so
     * a change to either constant affects width and height alike.
     */
    public static final boolean isFiniteSize(long a) {
        long m = a & 9187343241974906880L ^ 9187343241974906880L;
        return (~m & (m - 4294967297L) & 0x8000000080000000L) == 0;
    }

    public static final boolean isInfiniteSize(long a) {
        // The mask drops the sign bit of each 32-bit half, so a value and its negated form compare
        // the same.
        return (a & 0x7fffffff7fffffffL) == 9205357640488583168L;
    }

    public static final QueueSegment unwrapSegment(Object unwrap) {
        // NO_SEGMENT is a sentinel and is never cast to QueueSegment.
        if (unwrap == DrawableFactory.NO_SEGMENT) {
            throw new IllegalStateException("Does not contain segment".toString());
        } else {
            return (QueueSegment) unwrap;
        }
    }

    public static final boolean isUnsetSentinel(Object a) {
        return a == DrawableFactory.NO_SEGMENT;
    }

    public static final void applyPointsInfo(AccessibilityInfo mutableIntList, SemanticNode semanticNode) {
        CollectionInfoValue collectionInfo = (CollectionInfoValue) Assertions.getOrNull(semanticNode.getConfig(), SemanticsKeys.COLLECTION_INFO);
        // Explicit collection info always wins, and the selectable-group scan is skipped.
        if (collectionInfo != null) {
            int n3 = collectionInfo.columnCount;
            mutableIntList.setCollectionInfo(CollectionInfoFactory.create(collectionInfo.rowCount, n3, 0));
            return;
        }
        ArrayList temp = new ArrayList();
        Object selectableGroup = Assertions.getOrNull(semanticNode.getConfig(), SemanticsKeys.SELECTABLE_GROUP);
        if (selectableGroup != null) {
            List children = SemanticNode.childrenOf(semanticNode, true, 4);
            int size = children.size();
            for (int i = 0; i < size; ++i) {
                SemanticNode child = (SemanticNode) children.get(i);
                SemanticsScope semanticsScope1 = child.getConfig();
                SemanticsKey selectedKey = SemanticsKeys.SELECTED;
                // Only children that carry the SELECTED key count. If none do, no collection info
                // is set at all.
                if (semanticsScope1.values.containsKey(selectedKey)) {
                    temp.add(child);
                }
            }
        }

        if (!temp.isEmpty()) {
            boolean compact = isClusterCompact(temp);
            // A compact (horizontal) group is reported as one row of n columns. Otherwise it is n
            // rows of one column.
            mutableIntList.setCollectionInfo(CollectionInfoFactory.create(compact ? 1 : temp.size(), compact ? temp.size() : 1, 0));
        }
    }

    public static final ObserverNode findAncestorByKey(InteractionHandle interactionHandle, Object binding) {
        Node node = ((Node) interactionHandle).node;
        if (!node.attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        Node ancestor = node.parent;
        LayoutNodeWrapper boundsBlock = InsetsHelper.requireLayoutNode(interactionHandle);
        while (boundsBlock != null) {
            // Same delegate-unwrapping walk as in traverseSubtreeIf, but going up. It searches the
            // rest of this layout node's chain first, then each parent layout node from its tail.
            if ((((Node) boundsBlock.nodes.head).aggregateKindSet & 262144) != 0) {
                for (; ancestor != null; ancestor = ancestor.parent) {
                    if ((ancestor.kindSet & 262144) != 0) {
                        Node boundary = ancestor;
                        ObjectVector stack = null;
                        while (boundary != null) {
                            if (boundary instanceof ObserverNode) {
                                ObserverNode candidate = (ObserverNode) boundary;
                                // binding is the receiver of equals, so it must be non-null. The
                                // nearest ancestor whose key matches is returned.
                                if (binding.equals(candidate.traverseKey())) {
                                    return candidate;
                                }
                            } else if ((boundary.kindSet & 262144) != 0 && boundary instanceof PointerModifierNode) {
                                Node delegateNode = ((PointerModifierNode) boundary).delegate;
                                int count = 0;
                                for (; delegateNode != null; delegateNode = delegateNode.child) {
                                    if ((delegateNode.kindSet & 262144) != 0) {
                                        if (++count == 1) {
                                            boundary = delegateNode;
                                        } else {
                                            if (stack == null) {
                                                stack = new ObjectVector(new Node[16]);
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
                            boundary = InsetsHelper.pop(stack);
                        }
                    }
                }
            }

            boundsBlock = boundsBlock.parent();
            if (boundsBlock != null) {
                NodeChain chain = boundsBlock.nodes;
                if (chain != null) {
                    // Restarts the upward walk from the tail of the parent layout node's chain.
                    ancestor = (TailNode) chain.tail;
                    continue;
                }
            }
            ancestor = null;
        }
        return null;
    }

    public static final ObserverNode findMatchingAncestor(ObserverNode focusPropertiesModifierNode) {
        Node self = ((Node) focusPropertiesModifierNode).node;
        if (!self.attached) {
            throw new IllegalStateException("visitAncestors called on an unattached node".toString());
        }
        Node ancestor = self.parent;
        LayoutNodeWrapper layoutNode = InsetsHelper.requireLayoutNode(focusPropertiesModifierNode);
        while (layoutNode != null) {
            if ((((Node) layoutNode.nodes.head).aggregateKindSet & 262144) != 0) {
                for (; ancestor != null; ancestor = ancestor.parent) {
                    if ((ancestor.kindSet & 262144) != 0) {
                        Node outer = ancestor;
                        ObjectVector stack = null;
                        while (outer != null) {
                            if (outer instanceof ObserverNode) {
                                ObserverNode focusPropertiesModifierNode1 = (ObserverNode) outer;
                                // Both the key and the runtime class must match, so a node of
                                // another class with an equal key is passed over.
                                if (AppUtils.areEqual(focusPropertiesModifierNode.traverseKey(), focusPropertiesModifierNode1.traverseKey()) && CoroutineUtils.isSameClass(focusPropertiesModifierNode, focusPropertiesModifierNode1)) {
                                    return focusPropertiesModifierNode1;
                                }
                            } else if ((outer.kindSet & 262144) != 0 && outer instanceof PointerModifierNode) {
                                Node delegateNode = ((PointerModifierNode) outer).delegate;
                                int count = 0;
                                for (; delegateNode != null; delegateNode = delegateNode.child) {
                                    if ((delegateNode.kindSet & 262144) != 0) {
                                        if (++count == 1) {
                                            outer = delegateNode;
                                        } else {
                                            if (stack == null) {
                                                stack = new ObjectVector(new Node[16]);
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
                            outer = InsetsHelper.pop(stack);
                        }
                    }
                }
            }

            layoutNode = layoutNode.parent();
            if (layoutNode != null) {
                NodeChain chain = layoutNode.nodes;
                if (chain != null) {
                    ancestor = (TailNode) chain.tail;
                    continue;
                }
            }
            ancestor = null;
        }
        return null;
    }

    public static ResolveInfo resolveGmsPhotoPicker(Context context) {
        AppUtils.checkNotNull(context, "context");
        // resolveActivity returns null when nothing handles the action.
        return context.getPackageManager()
                .resolveActivity(new Intent("com.google.android.gms.provider.action.PICK_IMAGES"), 1114112);
    }

    public static ResolveInfo resolveAndroidxPhotoPicker(Context context) {
        AppUtils.checkNotNull(context, "context");
        return context.getPackageManager()
                .resolveActivity(new Intent("androidx.activity.result.contract.action.PICK_IMAGES"), 1114112);
    }

    public static String toMimeTypeFilter(MediaFilter input) {
        AppUtils.checkNotNull(input, "input");

        String mime;
        if (input instanceof ImageFilter) {
            mime = "image/*";
        } else if (input instanceof VideoFilter) {
            mime = "video/*";
        } else {
            if (!(input instanceof ImageAndVideoFilter)) {
                throw new UnmatchedBranchException(0);
            }

            // The combined image-and-video filter yields null rather than a wildcard. Any other
            // subtype throws.
            mime = null;
        }
        return mime;
    }

    public static DeliveryStatus mapDeliveryStatus(String status, String fallbackStatus, boolean isConnected) {
        DeliveryStatus waiting = DeliveryStatus.WAITING;
        DeliveryStatus failed = DeliveryStatus.FAILED;
        DeliveryStatus delivered = DeliveryStatus.DELIVERED;
        DeliveryStatus notSent = DeliveryStatus.NOT_SENT;

        DeliveryStatus status1;
        if (status == null) {
            if (!isConnected) {
                // Without a status, a disconnected state falls back to the recorded value: "SENT"
                // maps to DELIVERED, "FAILED" to FAILED, and anything else, null included, to
                // WAITING. A connected state with no status is NOT_SENT.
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
                // EXPIRED is reported the same as FAILED. Unknown strings become NOT_SENT, and
                // matching is case-sensitive.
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
        for (TrackWrapper wrapper : (ArrayList<TrackWrapper>) wrappers) {
            String mimeType = wrapper.track.format.mimeType;
            // Any video track decides the result at once, whatever other tracks are present.
            if (MimeTypeChecks.isVideo(mimeType)) {
                return "video/mp4";
            }

            if (MimeTypeChecks.isAudio(mimeType)) {
                hasAudio = true;
            } else if (MimeTypeChecks.isImage(mimeType)) {
                if (Objects.equals(mimeType, "image/heic")) {
                    imageMime = "image/heif";
                } else if (Objects.equals(mimeType, "image/avif")) {
                    imageMime = "image/avif";
                }
            }
        }

        // Audio takes precedence over images. HEIC is reported as image/heif. Other image types,
        // and an empty list, fall through to application/mp4. A later HEIC or AVIF track replaces
        // an earlier one.
        return hasAudio ? "audio/mp4" : (imageMime != null ? imageMime : "application/mp4");
    }

    public static boolean matchesWrappedValue(String current, String target) {
        AppUtils.checkNotNull(current, "current");
        // An exact match needs no parentheses.
        if (current.equals(target)) {
            return true;
        } else if (!(current.length() == 0)) {
            int depth = 0;

            for (int index = 0; index < current.length(); ++index) {
                char code = current.charAt(index);
                // A wrapped value must start with '(' and close its outermost bracket only on the
                // last character. Example: "(a)(b)" fails because depth returns to 0 at index 2.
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

            // Unbalanced input such as "(abc" never matches.
            if (depth != 0) {
                return false;
            } else {
                // Only one layer is stripped and the inside is trimmed. "( abc )" matches "abc",
                // but "((abc))" does not.
                String substring = current.substring(1, current.length() - 1);
                AppUtils.checkNotNullValue(substring, "this as java.lang.String\u2026ing(startIndex, endIndex)");
                return AppUtils.areEqual(StringSearchUtils.trim(substring).toString(), target);
            }
        } else {
            return false;
        }
    }

    public static void saveAppLocales(Context context, String appLocales) {
        String SHARED_PREF_NAME = "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file";

        // An empty value deletes the record instead of writing an empty attribute. A null value
        // throws here.
        if (appLocales.equals("")) {
            context.deleteFile(SHARED_PREF_NAME);
            return;
        }
        java.io.FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(SHARED_PREF_NAME, Context.MODE_PRIVATE);
        } catch (java.io.FileNotFoundException e) {
            Log.w("AppLocalesStorageHelper", "Storing App Locales : "
                    + "FileNotFoundException: Cannot open file " + SHARED_PREF_NAME + " for writing ");
            return;
        }
        XmlSerializer xmlSerializer = Xml.newSerializer();
        try {
            xmlSerializer.setOutput(fos, null);
            xmlSerializer.startDocument("UTF-8", true);
            xmlSerializer.startTag(null, "locales");
            // The value is stored as a single attribute on one "locales" element, which is what
            // loadAppLocales looks for.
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
            fis = context.openFileInput(SHARED_PREF_NAME);
        } catch (java.io.FileNotFoundException e) {
            Log.w("AppLocalesStorageHelper", "Reading app Locales : Locales record file not found: " + SHARED_PREF_NAME);
            // A missing file is not an error: the empty default is returned.
            return appLocales;
        }

        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");
            int currentDepth = parser.getDepth();
            int type;
            // Stops at the end of the document or at the end tag that closes the starting depth.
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

        // An empty result, including one caused by a parse failure, removes the file, so the next
        // read finds no record.
        if (appLocales.isEmpty()) {
            //because there is nothing to return, we are cleaning the file
            context.deleteFile(SHARED_PREF_NAME);

        }
        return appLocales;
    }

    public static final MutableStateValue rememberMutableState(Object value, ComposerScope composer) {
        Object remembered = composer.rememberedValue();
        if (remembered == EmptySlot.INSTANCE) {
            remembered = createSnapshotState(value, SnapshotPolicies.DEFAULT);
            composer.updateRememberedValue(remembered);
        }
        MutableStateValue mutableState = (MutableStateValue) remembered;

        // The state is created once per slot, but its value is overwritten with the argument on
        // every call.
        mutableState.setValue(value);
        return mutableState;
    }

    /**
     * Creates a state holder for the value with the given policy.
     */
    public static final MutableStateHolder createSnapshotState(Object value, StatePolicy policy) {
        int globalId = SnapshotIds.current;
        return new MutableStateHolder(value, policy);
    }

    public static final void handleCoroutineException(CoroutineParams context, Throwable exception) {
        // Every registered handler is called. One that throws does not stop the rest.
        for (ExceptionHandlerService handler : (List<ExceptionHandlerService>) ExceptionHandlerRegistry.handlers) {
            try {
                handler.handleException(context, exception);
            } catch (Throwable t) {
                Throwable newException;
                // A handler that rethrows the same exception is reported as is. Any other failure
                // is wrapped, with the original added as suppressed.
                if (exception == t) {
                    newException = exception;
                } else {
                    newException = new RuntimeException("Exception while trying to handle coroutine exception", t);
                    FieldValidator.addSuppressed(newException, exception);
                }

                Thread currentThread = Thread.currentThread();
                currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, newException);
            }
        }

        try {
            // Attaching the context diagnostic is best effort. Its failure never replaces the
            // original exception.
            FieldValidator.addSuppressed(exception, new ContextDiagnostic(context));
        } catch (Throwable ignored) {
        }

        Thread currentThread = Thread.currentThread();
        // The exception always reaches the thread's uncaught handler, even after all registered
        // handlers have run.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, exception);
    }

}
