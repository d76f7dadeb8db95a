package unnamed;

import android.view.KeyEvent;

/** A node that takes key events; true when it handled the event. */
public interface KeyInputNode {
    boolean onKeyEvent(KeyEvent keyEvent);

    /**
     * Same contract as onKeyEvent: true means this node handled the event.
     */
    boolean onPreKeyEvent(KeyEvent keyEvent);
}
