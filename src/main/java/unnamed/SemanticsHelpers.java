package unnamed;

import androidx.compose.ui.semantics.Role;
import androidx.compose.ui.semantics.SemanticsProperties;

/** Semantics helpers and the properties they set. */
public final class SemanticsHelpers {
    public static final SemanticsProperty ROLE = new SemanticsProperty(SemanticsProperties.INSTANCE.getRole());
    /**
     * The keys these helpers work with, held in one array.
     */
    public static final SemanticsProperty[] PROPERTIES = {ROLE, SemanticsAction.DISABLED, SemanticsAction.FOCUSED};

    private SemanticsHelpers() {
    }

    /** Sets the role (a ViewType's type) on the scope. */
    public static void setRole(SemanticsScope scope, int type) {
        try {
            // Role is a value class; its boxing method's name is not a Java name.
            scope.set(ROLE, Role.class.getMethod("box-impl", int.class).invoke(null, type));
        } catch (ReflectiveOperationException e) {
            // Rethrown unchecked, so a reflective failure is never hidden and the role never
            // silently unset.
            throw new IllegalStateException(e);
        }
    }
}
