/*
 * A LinkedHashMap that can be frozen: clear, put, putAll and remove each call checkMutable first,
 * which throws UnsupportedOperationException once mutable is false. The no-argument constructor
 * gives a writable map. The copying constructor leaves mutable at its default false, so a copy
 * stays read-only unless the flag is set afterwards, as mutableCopy does. Equality and hashing
 * compare byte array keys and values by content.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedHashMap extends LinkedHashMap {
	public static final ImmutableLinkedHashMap EMPTY;
	public boolean mutable;

	public ImmutableLinkedHashMap() {
		this.mutable = true;
	}

	public ImmutableLinkedHashMap(final Map map) {
		super(map);
	}

	public final void checkMutable() {
		if (this.mutable) {
			return;
		}
		throw new UnsupportedOperationException();
	}

	/**
	 * Always returns a writable map; an empty source gives a new empty map instead of a copy, so
	 * copying EMPTY never yields a frozen result.
	 */
	public final ImmutableLinkedHashMap mutableCopy() {
		ImmutableLinkedHashMap immutableLinkedHashMap;
		if (this.isEmpty()) {
			immutableLinkedHashMap = new ImmutableLinkedHashMap();
		}
		else {
			immutableLinkedHashMap = new ImmutableLinkedHashMap((Map)this);
			immutableLinkedHashMap.mutable = true;
		}
		return immutableLinkedHashMap;
	}

	@Override
	public final void clear() {
		this.checkMutable();
		super.clear();
	}

	@Override
	public final Set entrySet() {
		Set entrySet;
		// An empty map reports the shared, unmodifiable empty set rather than the backing entry
		// view.
		if (this.isEmpty()) {
			entrySet = Collections.emptySet();
		}
		else {
			entrySet = super.entrySet();
		}
		return entrySet;
	}

	// Byte array values are compared by content
	@Override
	public final boolean equals(final Object o) {
		if (o instanceof Map) {
			final Map map = (Map)o;
			boolean same = true;
			if (this != map) {
				if (this.size() == map.size()) {
					final Iterator iterator = this.entrySet().iterator();
					while (iterator.hasNext()) {
						final Map.Entry entry = (Map.Entry)iterator.next();
						if (!map.containsKey(entry.getKey())) {
							same = false;
							break;
						}
						final Object value = entry.getValue();
						final Object value2 = map.get(entry.getKey());
						if (value instanceof byte[] && value2 instanceof byte[]) {
							if (!Arrays.equals((byte[])value, (byte[])value2)) {
								same = false;
								break;
							}
						}
						else if (!value.equals(value2)) {
							same = false;
							break;
						}
					}
				}
				else {
					same = false;
				}
			}
			return same;
		}
		return false;
	}

	// Byte array keys and values are hashed by content
	@Override
	public final int hashCode() {
		final Iterator iterator = this.entrySet().iterator();
		int hash = 0;
		while (iterator.hasNext()) {
			final Map.Entry entry = (Map.Entry)iterator.next();
			final Object key = entry.getKey();
			int keyHash;
			if (key instanceof byte[]) {
				final byte[] bytes = (byte[])key;
				final Charset charset = CharsetConstants.DEFAULT;
				// A byte array hash starts from the array length and folds in each byte: for {1,
				// 2} it goes 2, then 2*31+1 = 63, then 63*31+2 = 1955; a result of zero becomes 1.
				keyHash = bytes.length;
				for (int i = 0; i < bytes.length; i++) {
					keyHash = keyHash * 31 + bytes[i];
				}
				if (keyHash == 0) {
					keyHash = 1;
				}
			}
			else {
				keyHash = key.hashCode();
			}
			final Object value = entry.getValue();
			int valueHash;
			if (value instanceof byte[]) {
				final byte[] bytes = (byte[])value;
				final Charset charset = CharsetConstants.DEFAULT;
				valueHash = bytes.length;
				for (int i = 0; i < bytes.length; i++) {
					valueHash = valueHash * 31 + bytes[i];
				}
				if (valueHash == 0) {
					valueHash = 1;
				}
			}
			else {
				valueHash = value.hashCode();
			}
			// Each entry adds valueHash XOR keyHash to the sum, so the total does not depend on
			// iteration order.
			hash += (valueHash ^ keyHash);
		}
		return hash;
	}

	// Rejects null keys and values
	@Override
	public final Object put(final Object key, final Object value) {
		this.checkMutable();
		final Charset charset = CharsetConstants.DEFAULT;
		// getClass throws NullPointerException for a null key or value before anything is stored.
		key.getClass();
		value.getClass();
		return super.put(key, value);
	}

	@Override
	public final void putAll(final Map map) {
		this.checkMutable();
		// Every key and value is checked before copying begins, so a single null rejects the whole
		// call and adds no entries.
		final Iterator iterator = ((Iterable)map.keySet()).iterator();
		while (iterator.hasNext()) {
			final Object next = iterator.next();
			final Charset charset = CharsetConstants.DEFAULT;
			next.getClass();
			map.get(next).getClass();
		}
		super.putAll(map);
	}

	@Override
	public final Object remove(final Object o) {
		this.checkMutable();
		return super.remove(o);
	}

	static {
		// EMPTY is built writable and frozen at once, so it can never gain entries.
		EMPTY = new ImmutableLinkedHashMap();
		ImmutableLinkedHashMap.EMPTY.mutable = false;
	}
}
