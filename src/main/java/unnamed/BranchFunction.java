/*
 * Dispatches one call on kind. Kinds 0 and 1 take the high 32 bits of a PackedPair as an id, pass
 * it to delegate, and box MathUtils.pack of the int result and 0. Kind 2 wraps the given
 * SnapshotIdSet in a StateHolder with a fresh id. Kind 3 records the id of the delegate's new
 * Snapshot in ProcessState.openIds. Any other kind forwards a long to delegate.
 */
package unnamed;

import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotIdSet;

/** Single-argument function whose behaviour is selected by {@code kind}. */
public final class BranchFunction extends FunctionBase implements ChildLayoutFunction {
	public final int kind;
	public final ChildLayoutFunction delegate;

	public BranchFunction(int kind, ChildLayoutFunction delegate) {
		super(1);
		this.kind = kind;
		this.delegate = delegate;
	}

	@Override
	public final Object invoke(Object arg) {
		switch (this.kind) {
			case 0: {
				PackedPair pair = (PackedPair) arg;
				// An arithmetic right shift then an int cast keeps the upper half, e.g. packed
				// 0x0000000500000007 gives id 5.
				int id = (int) (pair.packed >> 32);
				return new LongBox(
					MathUtils.pack(((Number) this.delegate.apply(id)).intValue(), 0));
			}
			case 1: {
				PackedPair pair = (PackedPair) arg;
				int id = (int) (pair.packed >> 32);
				return new LongBox(
					MathUtils.pack(((Number) this.delegate.apply(id)).intValue(), 0));
			}
			case 2: {
				SnapshotIdSet tracked = (SnapshotIdSet) arg;
				int id;
				synchronized (ProcessState.lock) {
					// The read and the increment happen together under ProcessState.lock, so two
					// calls through here cannot get the same id.
					id = ProcessState.nextId++;
				}
				return new StateHolder(id, tracked, this.delegate);
			}
			case 3: {
				SnapshotIdSet tracked = (SnapshotIdSet) arg;
				Snapshot value = (Snapshot) this.delegate.apply(tracked);
				// register the new value's id as open
				synchronized (ProcessState.lock) {
					ProcessState.openIds = ProcessState.openIds.set(value.getId());
				}
				return value;
			}
			default: {
				Long id = ((Number) arg).longValue();
				return this.delegate.apply(id.longValue());
			}
		}
	}
}
