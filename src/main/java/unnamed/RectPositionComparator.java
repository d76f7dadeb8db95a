/*
 * Compares BoundedItem objects by their bounds for sorting into reading order, filling two
 * reusable Rect fields on each call instead of allocating new ones.
 */
package unnamed;

import android.graphics.Rect;

import java.util.Comparator;

// Orders items by top, then horizontal start (mirrored when isRtl), then bottom, then end.
public final class RectPositionComparator implements Comparator
{
	public final DefaultAdapterFactory owner;
	public final boolean isRtl;
	public final Rect firstRect = new Rect();
	public final Rect secondRect = new Rect();

	public RectPositionComparator(boolean isRtl, DefaultAdapterFactory owner)
	{
		this.isRtl = isRtl;
		this.owner = owner;
	}

	@Override
	public final int compare(Object a, Object b)
	{
		// Throws NullPointerException when owner is null, before any bounds are read.
		owner.getClass();
		BoundedItem first = (BoundedItem) a;
		Rect firstRect = this.firstRect;
		first.getBounds(firstRect);
		BoundedItem second = (BoundedItem) b;
		Rect secondRect = this.secondRect;
		second.getBounds(secondRect);
		int topA = firstRect.top;
		int topB = secondRect.top;
		boolean isRtl = this.isRtl;
		if (topA < topB) {
			return -1;
		} else if (topA > topB) {
			return 1;
		} else {
			int leftA = firstRect.left;
			int leftB = secondRect.left;
			if (leftA < leftB) {
				// Left edges sort ascending in left-to-right layouts and descending in
				// right-to-left ones; e.g. lefts 10 and 20 give -1 when isRtl is false and 1 when
				// it is true.
				return isRtl ? 1 : -1;
			} else if (leftA > leftB) {
				return !isRtl ? 1 : -1;
			} else {
				int bottomA = firstRect.bottom;
				int bottomB = secondRect.bottom;
				if (bottomA < bottomB) {
					return -1;
				} else if (bottomA > bottomB) {
					return 1;
				} else {
					int rightA = firstRect.right;
					int rightB = secondRect.right;
					if (rightA < rightB) {
						// Right edges follow the same mirroring as left edges; equal right edges
						// leave the two items tied at 0.
						return isRtl ? 1 : -1;
					} else {
						if (rightA > rightB) {
							return !isRtl ? 1 : -1;
						}
						return 0;
					}
				}
			}
		}
	}
}
