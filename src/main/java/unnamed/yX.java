package unnamed;

/** A Brush that paints onto a DX0 paint itself: d applies it for a draw of the given size and alpha. */
public abstract class yX extends Brush {
    /**
     * Called for each draw, with the size packed into one long.
     */
    public abstract void d(float alpha, long size, DX0 paint);
}
