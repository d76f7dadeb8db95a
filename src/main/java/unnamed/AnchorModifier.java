/*
 * Singleton subclass of Ng0. When applied, it takes element 0 of hp as an s3, runs it through
 * jB0.c and passes the result to jB0.k. It names index 0 "anchor" and lets the superclass name
 * every other index.
 */
package unnamed;

public final class AnchorModifier extends Ng0
{
    public static final AnchorModifier INSTANCE;
    
    static {
        INSTANCE = new AnchorModifier(0, 1, 1);
    }
    
    public AnchorModifier(final int n, final int n2, final int n3) {
        super(n, n2, n3);
    }
    
    @Override
    public final void a(final hp hp, final r8 r8, final jB0 jB0, final h8 h8) {
        final s3 s3 = (s3)hp.d(0);
        jB0.k(jB0.c(s3));
    }
    
    @Override
    public final String c(final int n) {
        String s;
        if (AU0.B(n, 0)) {
            s = "anchor";
        }
        else {
            s = super.c(n);
        }
        return s;
    }
}
