package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.emoji2.text.EmojiCompat;

/**
 * Waits for emoji support to finish loading: success flips the pending state to true, and the
 * owner then keeps the settled outcome (true, or false on failure) so later readers need not wait.
 */
public final class ReadyCallback extends EmojiCompat.InitCallback {
    public final MutableState<Boolean> pending;
    public final MultiTypeDelegate owner;

    public ReadyCallback(MutableState<Boolean> pending, MultiTypeDelegate owner) {
        this.pending = pending;
        this.owner = owner;
    }

    @Override
    public void onInitialized() {
        // Failure leaves pending unchanged; only the owner records false.
        pending.setValue(true);
        // The state flips before the owner's result is replaced.
        owner.target = new CompletedDeferred(true);
    }

    @Override
    public void onFailed(Throwable throwable) {
        owner.target = new CompletedDeferred(false);
    }
}
