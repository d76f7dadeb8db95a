/*
 * An abstract base for one link of a layout node's coordinator chain. Subclasses do the actual
 * measuring, placing and content drawing. This class stores what placement and measurement hand it
 * and draws the content shifted to the stored position. Alignment lines are computed on demand
 * through the subclass's calculateAlignment and invalidated after each measurement.
 */
package unnamed;

/**
 * One link of a layout node's coordinator chain: it measures, places and draws itself, and
 * reaches the coordinator it wraps through wrapped. Positions are packed x/y longs.
 */
public abstract class LayoutCoordinator implements Placeable {
    public final LayoutNode node;
    public LayoutCoordinator wrapped;
    public boolean placedByLookahead;
    public boolean released;
    public long position;
    public float zIndex;
    public LayerBlock layerBlock;
    public DrawLayer layer;
    public long constraints;
    public Placeable measureResult;
    public int width;
    public int height;
    /**
     * The method reference lets AlignmentLines ask this coordinator for each line's position when
     * it needs one.
     */
    public final AlignmentLines alignmentLines = new AlignmentLines(this::calculateAlignment);

    protected LayoutCoordinator(LayoutNode node) {
        this.node = node;
    }

    public abstract void placeAt(long position, float zIndex, LayerBlock layerBlock);

    public abstract void placeWithLayer(long position, float zIndex, DrawLayer layer);

    public abstract void drawContent(DrawCanvas canvas, DrawLayer layer);

    public abstract int calculateAlignment(AlignmentLine alignmentLine);

    public abstract ModifierNode getLayoutNode();

    public abstract Placeable measure(long constraints);

    public abstract void ensureDelegate();

    public abstract LookaheadDelegate getDelegate();

    @Override
    public Node getNode() {
        return getLayoutNode();
    }

    /**
     * Only records the placement; drawing reads position later, so this must run before draw.
     */
    public final void placeSelf(long position, float zIndex, LayerBlock layerBlock, DrawLayer layer) {
        this.position = position;
        this.zIndex = zIndex;
        this.layerBlock = layerBlock;
        this.layer = layer;
    }

    /** Draws the content at this coordinator's position. */
    public final void draw(DrawCanvas canvas, DrawLayer layer) {
        // Position packs x in the high 32 bits and y in the low 32 bits, for example (10L << 32) |
        // 20 gives x 10 and y 20; the int casts keep negative offsets signed.
        float x = (int) (this.position >> 32);
        float y = (int) this.position;
        canvas.translate(x, y);
        drawContent(canvas, layer);
        // Translating back restores the canvas, so whatever is drawn after this coordinator is not
        // shifted too.
        canvas.translate(-x, -y);
    }

    /** Outlines the measured bounds, half a pixel inside so the stroke stays within them. */
    public final void drawBounds(DrawCanvas canvas, PaintHolder paint) {
        canvas.drawRect(0.5f, 0.5f, this.width - 0.5f, this.height - 0.5f, paint);
    }

    public AlignmentLines getAlignmentLines() {
        return this.alignmentLines;
    }

    public void onPlaced() {
    }

    public final void setConstraints(long constraints) {
        this.constraints = constraints;
    }

    public final void setMeasureResult(Placeable result) {
        this.measureResult = result;
        // Width and height are copied only from a LayoutCoordinator result; with any other
        // Placeable they keep their previous values.
        if (result instanceof LayoutCoordinator) {
            this.width = ((LayoutCoordinator) result).width;
            this.height = ((LayoutCoordinator) result).height;
        }
    }

    public void onMeasured() {
        // A new measurement can move the alignment lines, so the cached ones are dropped and
        // computed again on next use.
        this.alignmentLines.invalidate();
    }
}
