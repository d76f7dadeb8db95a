/*
 * Wraps one LayoutModifier around an inner coordinator. measure records the constraints, lets the
 * modifier measure the wrapped coordinator and stores the result. placeAt and placeWithLayer
 * position this coordinator and then call updateLayers, which refreshes alignment lines and clears
 * the wrapped coordinator's lookahead-placement flag. A lookahead delegate, created when the node
 * has a lookahead root or when ensureDelegate is called, supplies the lookahead position and
 * cached alignment values. setModifier keeps a LookaheadPass only for modifiers whose node has
 * kind flag 0x200.
 */
package unnamed;

import android.graphics.Paint;

public final class LayoutWrapper extends LayoutCoordinator {
    /**
     * Null unless the node had a lookahead root at construction or ensureDelegate has run; when
     * set, calculateAlignment reads from it instead of computing.
     */
    public LookaheadDelegate delegate;
    public LayoutModifier modifier;
    /**
     * Non-null only after setModifier receives a modifier whose node has kind flag 0x200; any
     * other modifier clears it.
     */
    public LookaheadPass lookaheadPass;
    /**
     * One paint shared by every instance, configured once in the static initializer and used for
     * the layout-bounds overlay.
     */
    public static final PaintHolder debugPaint;

    public LayoutWrapper(LayoutNode node, LayoutModifier modifier) {
        super(node);
        this.modifier = modifier;
        this.delegate = (node.lookaheadRoot != null) ? new WrapperLookaheadDelegate(this) : null;
        // Nodes carrying flag 0x200 cannot be wrapped here
        if ((((ModifierNode) modifier).node.kindFlags & 0x200) != 0) {
            ApproachNodeSupport.reject(modifier);
            throw null;
        }
        this.lookaheadPass = null;
    }

    @Override
    public final void placeAt(long position, float zIndex, LayerBlock layerBlock) {
        // When placed by lookahead, the delegate's recorded position replaces the position
        // argument, so both passes agree on where this coordinator sits.
        if (this.placedByLookahead) {
            LookaheadDelegate coordinator = getDelegate();
            AppUtils.checkNotNull(coordinator);
            placeSelf(coordinator.position, zIndex, layerBlock, null);
        } else {
            placeSelf(position, zIndex, layerBlock, null);
        }
        // Runs after placeSelf so alignment lines and the wrapped coordinator's flag are updated
        // against the new position.
        updateLayers();
    }

    @Override
    public final void drawContent(DrawCanvas canvas, DrawLayer zIndex) {
        LayoutCoordinator wrapped = this.wrapped;
        AppUtils.checkNotNull(wrapped);
        wrapped.draw(canvas, zIndex);
        // The bounds overlay is drawn after the wrapped content, so it sits on top; it appears
        // only while the owner reports showLayoutBounds.
        if (((OwnerView) OwnerLookup.requireOwner(this.node)).getShowLayoutBounds()) {
            drawBounds(canvas, debugPaint);
        }
    }

    @Override
    public final void placeWithLayer(long position, float zIndex, DrawLayer layerBlock) {
        if (this.placedByLookahead) {
            LookaheadDelegate coordinator = getDelegate();
            AppUtils.checkNotNull(coordinator);
            placeSelf(coordinator.position, zIndex, null, layerBlock);
        } else {
            placeSelf(position, zIndex, null, layerBlock);
        }
        updateLayers();
    }

    @Override
    public final int calculateAlignment(AlignmentLine alignmentLine) {
        LookaheadDelegate mDelegate = this.delegate;
        if (mDelegate != null) {
            Integer num = (Integer) mDelegate.alignmentLineValues.get(alignmentLine);
            // A line absent from the delegate's map yields Integer.MIN_VALUE; for example, a line
            // never recorded returns MIN_VALUE without falling back to computeAlignment.
            return (num != null) ? num : Integer.MIN_VALUE;
        }
        return StateBase.computeAlignment(this, alignmentLine);
    }

    public final void updateLayers() {
        // A released coordinator skips every update, including onPlaced.
        if (this.released) {
            return;
        }
        onPlaced();
        LookaheadPass pass = this.lookaheadPass;
        if (pass != null) {
            AppUtils.checkNotNull(this.delegate);
            throw null;
        }
        AlignmentLines alignmentLines = getAlignmentLines();
        alignmentLines.onUpdated();
        LayoutCoordinator wrapped = this.wrapped;
        AppUtils.checkNotNull(wrapped);
        // Clearing the flag means the wrapped coordinator's next placement uses its own position
        // argument unless a later lookahead placement sets the flag again.
        wrapped.placedByLookahead = false;
    }

    public final void setModifier(LayoutModifier value) {
        // An equal modifier leaves lookaheadPass untouched, though the field is still reassigned
        // below.
        if (!AppUtils.areEqual(value, this.modifier)) {
            LookaheadPass pass = null;
            if ((((ModifierNode) value).node.kindFlags & 0x200) != 0) {
                ApproachNodeChecks.verify(value);
                LookaheadPass existing = this.lookaheadPass;
                // An existing pass is reused so its state survives a modifier swap; a new one is
                // created only when none exists.
                if (existing != null) {
                    ApproachNodeChecks.verify(value);
                    pass = existing;
                }
                if (pass == null) {
                    ApproachNodeChecks.verify(value);
                    pass = new LookaheadPass(this);
                }
                this.lookaheadPass = pass;
            } else {
                this.lookaheadPass = null;
            }
        }
        this.modifier = value;
    }

    @Override
    public final ModifierNode getLayoutNode() {
        return ((ModifierNode) this.modifier).node;
    }

    @Override
    public final Placeable measure(long constraints) {
        // Constraints are recorded before the modifier measures, so the stored constraints match
        // the measurement.
        setConstraints(constraints);
        LookaheadPass pass = this.lookaheadPass;
        if (pass != null) {
            LookaheadDelegate coordinator = pass.wrapper.delegate;
            AppUtils.checkNotNull(coordinator);
            AlignmentLines lookaheadAlignmentLines = coordinator.getAlignmentLines();
            lookaheadAlignmentLines.invalidate();
            lookaheadAlignmentLines.recalculate();
            throw null;
        }
        LayoutModifier layoutModifier = this.modifier;
        LayoutCoordinator wrapped = this.wrapped;
        AppUtils.checkNotNull(wrapped);
        // The modifier measures the wrapped coordinator under these constraints; this coordinator
        // then stores the result and returns itself as the Placeable.
        Placeable result = layoutModifier.measure(this, wrapped, constraints);
        setMeasureResult(result);
        onMeasured();
        return this;
    }

    @Override
    public final void ensureDelegate() {
        if (this.delegate == null) {
            this.delegate = new WrapperLookaheadDelegate(this);
        }
    }

    @Override
    public final LookaheadDelegate getDelegate() {
        return this.delegate;
    }

    static {
        // The debug paint gets the bounds color, a 1.0 stroke width and style 1.
        PaintHolder holder = WindowUtils.createPaint();
        holder.setColor(ColorPalette.boundsColor);
        ((Paint) holder.paint).setStrokeWidth(1.0f);
        holder.setStyle(1);
        debugPaint = holder;
    }
}
