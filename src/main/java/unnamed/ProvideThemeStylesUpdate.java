package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart block of ProvideThemeStyles: runs it again with the same content and flags. */
public final class ProvideThemeStylesUpdate implements Function2 {
    public final int flags;
    public final int kind;
    public final Content content;

    public ProvideThemeStylesUpdate(int flags, int kind, Content content) {
        this.flags = flags;
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        // Bit 0 of the changed flags forces the restarted call to recompose instead of skipping;
        // the new changed argument is not used.
        ThemeStyles.ProvideThemeStyles(this.content, (Composer) composer, this.flags | 1);
        return Unit.INSTANCE;
    }
}
