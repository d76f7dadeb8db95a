package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.ComposeView;

import java.util.WeakHashMap;

/** The state each category-tiles ComposeView draws from (set once per view, then only updated). */
public final class ComposeStates {
    /**
     * Weak keys: an entry goes once its ComposeView is otherwise unreachable.
     */
    public static final WeakHashMap<ComposeView, MutableState> states = new WeakHashMap<>();

    private ComposeStates() {
    }
}
