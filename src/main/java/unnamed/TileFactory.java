/*
 * Supplier that builds a new tile from the two stored ints on each get call: TileOne for kind 0,
 * TileTwo for any other kind.
 */
package unnamed;

public final class TileFactory extends FunctionBase implements Supplier {
    public final int first;
    public final int second;
    public final int kind;

    public TileFactory(int first, int second, int kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // unnamed.Supplier
    public final Object get() {
        switch (kind) {
            case 0:
                return new TileOne(this.first, this.second);
            default:
                return new TileTwo(this.first, this.second);
        }
    }
}
