package unnamed;

import androidx.compose.ui.Modifier;

/** A Compose modifier node of the app's own nodes. */
public abstract class BaseNode extends Modifier.Node {
}
