/*
 * Constant whose toString returns the name fixed at construction.
 */
package unnamed;

public abstract class NamedConstant extends ConstantBase {
    public final String name;

    public NamedConstant(String str) {
        this.name = str;
    }

    @Override
    public final String toString() {
        return this.name;
    }
}
