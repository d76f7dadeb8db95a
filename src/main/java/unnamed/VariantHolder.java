/*
 * One class that plays many unrelated roles, each set up by a constructor and used through
 * matching methods. In each role, payload becomes one kind of object: a Loader, a Bundle, an
 * activity, a bitmap cache map, a bottom sheet behavior, a multimap under construction, a compress
 * format, a view-type table, a socket manager, a byte buffer or a Handler. value serves as a
 * counter, request serial, quality, state or capacity. Each method casts payload to the type it
 * expects, so a holder must only receive calls that match how it was built. variant steers
 * toString and the defaults some constructors pick.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.ExtractorInput;

import com.bumptech.glide.load.Options;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.primitives.ImmutableIntArray;
import com.eltatro.activities.NearbyMapActivity;
import com.eltatro.api.dto.ApiDtos;
import com.eltatro.models.Product;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class VariantHolder implements RequestListener, MemoryListener,
	SeekableSource, PinsCallback, LoadListener {
	public final int variant;
	public Object payload;
	public int value;

	@Override
	public void enqueue(ExecutableTask task) {
		final Loader loader = (Loader) this.payload;
		// Each task is wrapped in a LoaderTask with code 23 and run on the loader's own executor.
		final LoaderTask loaderTask = new LoaderTask(loader, 23, task);
		loader.executor.execute(loaderTask);
	}

	public StateHolder createState() {
		// Every Bundle entry is copied into a plain map and paired with a StateConfig built from
		// value, which the Bundle constructor sets to 2.
		final Bundle restored = (Bundle) this.payload;
		Map map = new HashMap();
		for (String key : restored.keySet()) {
			map.put(key, restored.get(key));
		}
		StateConfig stateConfig = new StateConfig(this.value);
		StateHolder stateHolder = new StateHolder(map);
		stateHolder.config = stateConfig;
		return stateHolder;
	}

	@Override
	public synchronized void onTrimMemory(final int level) {
		// The cache is trimmed for TRIM_MEMORY_RUNNING_LOW (10) and higher levels, but not for
		// TRIM_MEMORY_UI_HIDDEN (20).
		if (level >= 10 && level != 20) {
			this.trimCache();
		}
	}

	@Override
	public void onLoadComplete(final String s) {
		final NearbyMapActivity activity = (NearbyMapActivity) this.payload;
		final int i = activity.requestSerial;
		// value holds the request serial this listener was made for. A reply to an older request
		// is dropped, and so is one that arrives after the activity is finishing or destroyed.
		if (this.value == i && !activity.isFinishing()) {
			if (!activity.isDestroyed()) {
				activity.requestInFlight = false;
				activity.updateProgress();
				final MapListAdapter adapter = activity.listAdapter;
				// The footer is refreshed with the product count only in list mode and only when
				// products exist.
				if (adapter.isList) {
					final NearbyMapActivity activity2 = adapter.activity;
					if (!activity2.products.isEmpty()) {
						adapter.notifyFooterChanged(activity2.products.size());
					}
				}
			}
		}
	}

	@Override
	public synchronized BitmapResult lookup(final CacheKey k) {
		final List<CacheEntry> list = ((LinkedHashMap<CacheKey, List<CacheEntry>>) this.payload).get(k);
		if (list == null) {
			return null;
		}
		BitmapResult bitmapResult = null;
		int i = 0;
		final int size = list.size();

		// Entries are kept in descending priority, so the first one whose bitmap is still alive is
		// the best live match; entries whose bitmaps were collected are skipped.
		while (i < size) {
			final CacheEntry cacheEntry = list.get(i);
			final Bitmap bitmap = (Bitmap) cacheEntry.reference.get();
			final BitmapResult found;
			if (bitmap != null) {
				found = new BitmapResult(bitmap, cacheEntry.metadata);
			} else {
				found = null;
			}
			if (found != null) {
				bitmapResult = found;
				break;
			}
			++i;
		}
		// value counts lookups and puts together. Once it has reached 10 the check passes, and
		// trimCache resets it to 0, so a trim runs on every eleventh call.
		if (this.value++ >= 10) {
			this.trimCache();
		}
		return bitmapResult;
	}

	/**
	 * Moves the sheet to the state stored in value and returns true to consume the event.
	 */
	public boolean expandSheet(View view) {
		((BottomSheetBehavior) this.payload).setState(this.value);
		return true;
	}

	public ImmutableListMultimap snapshot() {
		final Map objectMap = (Map) this.payload;
		ImmutableListMultimap snapshot;
		// A null payload or an empty map gives the empty multimap. Otherwise each key's values are
		// copied into an ImmutableList, so values added to the map later do not appear in the
		// snapshot.
		if (objectMap == null) {
			snapshot = ImmutableListMultimap.of();
		} else {
			final Set entrySet = objectMap.entrySet();
			if (entrySet.isEmpty()) {
				snapshot = ImmutableListMultimap.of();
			} else {
				final ImmutableListMultimap.Builder builder = ImmutableListMultimap.builder();
				int total = 0;
				final Iterator<Map.Entry<Object, Collection>> iterator = entrySet.iterator();
				while (true) {
					if (!iterator.hasNext()) {
						return builder.build();
					}
					final Map.Entry<Object, Collection> entry = iterator.next();
					final Object key = entry.getKey();
					final ImmutableList snapshotValue = ImmutableList.copyOf(entry.getValue());
					builder.putAll(key, snapshotValue);
					total += snapshotValue.size();
				}
			}
		}
		return snapshot;
	}

	// Drops entries whose bitmaps have been collected
	public void trimCache() {
		// Resetting the counter restarts the every-eleventh-call cycle that lookup and putBitmap
		// share.
		this.value = 0;
		final Iterator<List<CacheEntry>> iterator = ((LinkedHashMap<Object, List<CacheEntry>>) this.payload).values().iterator();

		while (true) {
			while (iterator.hasNext()) {
				final List<CacheEntry> list = iterator.next();

				// A list with zero or one entries is dropped whole when it holds no live bitmap.
				if (list.size() <= 1) {
					final CacheEntry cacheEntry = list.isEmpty() ? null : list.get(0);
					Bitmap bitmap = null;

					if (cacheEntry != null) {
						final Reference reference = cacheEntry.reference;
						Bitmap bitmap2 = null;

						if (reference != null) {
							bitmap2 = (Bitmap) reference.get();
						}

						bitmap = bitmap2;
					}

					if (bitmap == null) {
						iterator.remove();
					}
				} else {
					int size = list.size();
					int index = 0;
					int removed = 0;

					while (index < size) {
						// index - removed maps each original position onto the shrinking list: for
						// [dead, live, dead] the steps read positions 0, 0 and 1, leaving [live].
						if (list.get(index - removed).reference.get() == null) {
							list.remove(index - removed);
							++removed;
						}

						++index;
					}

					if (list.isEmpty()) {
						iterator.remove();
					}
				}
			}

			return;
		}
	}

	@Override
	public Resource compressBitmap(final Resource bitmapResource, final Options options) {
		// payload is the compress format and value the quality (JPEG at 100 from the single-int
		// constructor); the source resource is released once its bytes are written.
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		((Bitmap) bitmapResource.get()).compress((Bitmap.CompressFormat) this.payload, this.value, out);
		bitmapResource.release();
		return new ByteArrayResource(out.toByteArray());
	}

	@Override
	public void onPinsFailed(final String message) {
		// A failure passes through the same staleness checks as a finished load, clearing the
		// in-flight flag without adding any products.
		this.onLoadComplete(message);
	}

	@Override
	public void onPins(final ApiDtos.ProductPinsDto pins, final ArrayList<Product> list) {
		// More pins are available when the server truncated the page.
		final long totalCount = pins.total;
		final boolean resultsReady = pins.truncated;
		final NearbyMapActivity activity = (NearbyMapActivity) this.payload;
		final int i = activity.requestSerial;
		if (this.value == i && !activity.isFinishing()) {
			if (!activity.isDestroyed()) {
				activity.requestInFlight = false;
				activity.addProducts(list);
				activity.pageOffset += list.size();
				// Paging continues only when the server truncated the results and this page was
				// non-empty, so an empty page ends paging; a negative total keeps the previous
				// count.
				activity.hasMorePages = (resultsReady && !list.isEmpty());
				if (totalCount >= 0L) {
					activity.totalCount = totalCount;
				}
				activity.renderState(false, true);
			}
		}
	}

	// Entries stay ordered by descending priority; the same bitmap is replaced in place
	@Override
	public synchronized void putBitmap(final CacheKey cacheKey, final Bitmap referent, final Map map, final int priority) {
		final LinkedHashMap<CacheKey, List<CacheEntry>> entries = ((LinkedHashMap<CacheKey, List<CacheEntry>>) this.payload);
		final Object existing = entries.get(cacheKey);
		Object list;
		if (existing == null) {
			list = new ArrayList<CacheEntry>();
			entries.put(cacheKey, (List<CacheEntry>) list);
		} else {
			list = existing;
		}

		final List<CacheEntry> list2 = (List<CacheEntry>) list;
		final int identityHash = System.identityHashCode(referent);
		final CacheEntry entry = new CacheEntry(identityHash, new WeakReference<Bitmap>(referent), map, priority);
		final int size = list2.size();
		int index = 0;

		while (true) {
			if (index >= size) {
				list2.add(entry);
				break;
			}
			final CacheEntry cacheEntry = list2.get(index);

			// The new entry goes before the first entry whose priority is not higher. Inserting
			// priority 3 into [5, 3, 1] lands at index 1, ahead of the older 3, unless that entry
			// holds the same bitmap, in which case it is replaced.
			if (priority < cacheEntry.priority) {
				++index;
			} else {
				if (cacheEntry.hash == identityHash && cacheEntry.reference.get() == referent) {
					list2.set(index, entry);
				} else {
					list2.add(index, entry);
				}
				break;
			}
		}
		if (this.value++ >= 10) {
			this.trimCache();
		}
	}

	public ViewWrapper wrap(final AdapterWrapper viewTypeWrapper) {
		return new ViewWrapper(this, viewTypeWrapper);
	}

	public AdapterWrapper getWrapperForGlobalType(final int viewType) {
		final AdapterWrapper viewTypeWrapper = ((SparseArray<AdapterWrapper>) this.payload).get(viewType);
		if (viewTypeWrapper == null) {
			// An unknown view type fails with IllegalArgumentException instead of returning null.
			throw new IllegalArgumentException(FragmentUtilsKt.concatInt(viewType, "Cannot find the wrapper for global view type "));
		}
		return viewTypeWrapper;
	}

	public void onSocketFailure(final Throwable cause) {
		final NotificationSocketManager socketConnection = (NotificationSocketManager) this.payload;
		// value is the attempt number this listener belongs to; failures from superseded attempts
		// are ignored, so they cannot clear a newer socket.
		if (this.value != socketConnection.attemptCount) {
			return;
		}
		((NotificationSocketManager) this.payload).socket = null;
		Log.w("NotificationSocket", "Notification socket failure: " + cause.getMessage());
		((NotificationSocketManager) this.payload).scheduleReconnect();
	}

	public void addValue(final Object key, final Object value) {
		// Nulls are rejected before the map is touched, so a failed call leaves it unchanged.
		if (key == null || value == null) {
			throw new NullPointerException("null key in entry: " + key + "=" + value);
		}
		Map objectMap;
		if ((objectMap = (Map) this.payload) == null) {
			// The map is created on first use and keeps keys in insertion order, which snapshot
			// then follows.
			objectMap = new LinkedHashMap();
			this.payload = objectMap;
		}
		Collection values;
		final Collection valueList = values = (Collection) objectMap.get(key);
		if (valueList == null) {
			// value is the initial capacity of each new per-key list.
			values = new ArrayList(this.value);
			Map objectMap2;
			if ((objectMap2 = (Map) this.payload) == null) {
				objectMap2 = new LinkedHashMap();
				this.payload = objectMap2;
			}
			objectMap2.put(key, values);
		}
		values.add(value);
	}

	public void onSelectionChanged() {
		final Loader loader = (Loader) this.payload;
		final int index = this.value;
		final SelectionState selection = loader.selection;
		synchronized (selection) {
			// Both checks run under the selection lock: index must be a known page, and a current
			// page must be selected.
			Assertions.checkTrue(selection.fragments.indexOfKey(index) >= 0);
			Assertions.checkTrue(selection.current != -1);
			((PageState) selection.fragments.get(index)).loaded = true;
			boolean allLoaded = true;
			for (int j = 0; j < selection.fragments.size(); ++j) {
				if (!((PageState) selection.fragments.valueAt(j)).loaded) {
					allLoaded = false;
					break;
				}
			}
			selection.allLoaded = allLoaded;
			// When the current page has no content, it is reset if it is the page that just
			// loaded, and completion is reported once every page has loaded.
			if (((PageState) selection.fragments.get(selection.current)).pages.isEmpty()) {
				if (index == selection.current) {
					selection.reset();
				}
				if (allLoaded) {
					selection.host.notifyComplete();
					return;
				}
			}
			// A non-current page that has just loaded exactly one item gets a scroll task posted
			// through selection.poster.
			if (index != selection.current
					&& ((PageState) selection.fragments.get(index)).pages.size() == 1) {
				selection.poster.post(new ScrollTask(selection, 0), true);
			}
		}
	}

	@Override
	public String toString() {
		switch (variant) {
			default:
				return super.toString();
			case 0: {
				final StringBuilder builder = new StringBuilder("AnimationResult(endReason=");
				final int reason = this.value;
				// endReason 1 prints BoundReached, 2 prints Finished, and any other value prints
				// null.
				return builder.append(reason != 1 ? reason != 2 ? "null" : "Finished" : "BoundReached")
						.append(", endState=").append(this.payload).append(')').toString();
			}
			case 15:
				final ImmutableIntArray brandList = (ImmutableIntArray) this.payload;
				final ArrayList<String> list = new ArrayList<String>(brandList.length());
				for (int i = 0; i < brandList.length(); ++i) {
					final int brand = brandList.get(i);
					// Each int is printed as four ASCII characters, high byte first: 0x41424344
					// becomes ABCD.
					list.add(new String(new byte[]{(byte) (brand >> 24), (byte) (brand >> 16), (byte) (brand >> 8),
							(byte) brand}, StandardCharsets.US_ASCII));
				}
				final int value = this.value;
				return "UnsupportedBrands{major=" + new String(new byte[]{(byte) (value >> 24),
						(byte) (value >> 16), (byte) (value >> 8), (byte) value}, StandardCharsets.US_ASCII)
						+ ", compatible=" + list + "}";
		}
	}

	// The first set bit of the first byte tells how many further bytes follow
	public long readVarInt(ExtractorInput input) throws IOException {
		final ParsableByteArray reader = (ParsableByteArray) this.payload;
		int read = 0;
		input.readFully(reader.getData(), 0, 1, false);
		final int first = reader.getData()[0] & 0xFF;
		// A zero first byte has no length marker, so Long.MIN_VALUE is returned without reading
		// further.
		if (first == 0) {
			return Long.MIN_VALUE;
		}
		int mask = 128;
		int extraBytes = 0;
		while ((first & mask) == 0) {
			mask >>= 1;
			extraBytes++;
		}
		// The marker bit is cleared and the remaining bits become the top of the value. A first
		// byte of 0x81 gives 1 with no extra bytes, while 0x40 followed by 0x05 gives 5.
		long result = first & ~mask;
		// A nonzero first byte stops the scan by mask 1 at the latest, so at most seven extra
		// bytes are read and the total fits the eight-byte buffer.
		input.readFully(reader.getData(), 1, extraBytes, false);
		while (read < extraBytes) {
			read++;
			result = (reader.getData()[read] & 0xFF) + (result << 8);
		}
		// value accumulates the number of bytes consumed across calls.
		this.value = extraBytes + 1 + this.value;
		return result;
	}

	public VariantHolder(final int value, final int variant, final Object payload) {
		this.variant = variant;
		this.payload = payload;
		this.value = value;
	}

	public VariantHolder(final int value, final Serializable serializable, final int variant) {
		this.variant = variant;
		this.value = value;
		this.payload = serializable;
	}

	public VariantHolder(final int[] array, final int value) {
		this.variant = 15;
		this.value = value;
		ImmutableIntArray payload;
		// A null or empty array becomes an empty ImmutableIntArray; otherwise the ints are copied.
		if (array == null || array.length == 0) {
			payload = ImmutableIntArray.of();
		} else {
			payload = ImmutableIntArray.copyOf(array);
		}
		this.payload = payload;
	}

	public VariantHolder(final int variant, final boolean flag) {
		// The flag is ignored, so payload stays null and value stays 0.
		this.variant = variant;
	}

	public VariantHolder(final Bundle payload) {
		this.variant = 7;
		this.value = 2;
		this.payload = payload;
	}

	public VariantHolder(final Object descriptor, int styleResId) {
		this.variant = 17;
		// A null descriptor throws NullPointerException before payload and value are set.
		java.util.Objects.requireNonNull(descriptor);
		this.payload = descriptor;
		this.value = styleResId;
	}

	public VariantHolder(final int variant) {
		this.variant = variant;
		// Variant 13 gets an eight-byte buffer for readVarInt and variant 12 an empty bitmap cache
		// map. Any other variant gets JPEG at quality 100 for compressBitmap.
		switch (variant) {
			case 13:
				this.payload = new ParsableByteArray(8);
				break;
			case 12:
				this.payload = new LinkedHashMap();
				break;
			default:
				this.payload = Bitmap.CompressFormat.JPEG;
				this.value = 100;
				break;
		}
	}

	/** In the role of a main-thread dispatcher, payload is its android.os.Handler: drops a posted callback. */
	public void removeCallbacks(Runnable callback) {
		((android.os.Handler) this.payload).removeCallbacks(callback);
	}
}
