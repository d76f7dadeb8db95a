package unnamed;

import androidx.compose.ui.Modifier;

/** The node a clickable node delegates to while enabled, so it can hold focus. */
public final class HoverState extends Modifier.Node {
}
