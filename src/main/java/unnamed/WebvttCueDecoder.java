/*
 * Holds two stores and several separate jobs that work over them. decode parses a WebVTT byte
 * range: it checks the header, skips the header lines, then reads blocks in turn, turning STYLE
 * blocks found before any cue into CueStyle rules and cue blocks into ParsedCue objects, and
 * finally hands them to Checks.emit. storeCue, popCue, clearKeyFlag and removeEntry keep
 * per-holder records with flag bits in an IndexedMap and recycle the records through
 * HolderRecord.POOL. removeListener unregisters a handler under the registry's lock, and toString
 * prints bounds for kind 3.
 */
package unnamed;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.media3.extractor.text.SubtitleParser.OutputOptions;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stores' types depend on kind. Kind 2 decodes WebVTT with BitReader and CssParser, and kind
 * 4 uses SparseIntArray and SharedMapping. Any other kind uses IndexedMap and SparseValueArray for
 * storeCue, popCue and removeEntry. Each method casts its stores, so it only works for the
 * matching kind.
 */
public final class WebvttCueDecoder implements CueParser, CompletedTaskListener
{
	public final Object primaryStore;
	public final Object secondaryStore;
	public final int kind;

	public WebvttCueDecoder(int verticalType)
	{
		kind = verticalType;
		switch (verticalType) {
			case 2:
				primaryStore = new BitReader();
				secondaryStore = new CssParser();
				break;
			case 4:
				primaryStore = new SparseIntArray();
				secondaryStore = SharedMapping.INSTANCE;
				break;
			default:
				primaryStore = new IndexedMap();
				secondaryStore = new SparseValueArray();
				break;
		}
	}

	/**
	 * Takes both stores as given; removeListener and the kind 3 toString cast them to
	 * ListenerRegistry, RegisteredListener and BoundValue.
	 */
	public WebvttCueDecoder(Object store, int verticalType, Object mutex)
	{
		kind = verticalType;
		primaryStore = store;
		secondaryStore = mutex;
	}

	/**
	 * Creates a pooled record the first time a key is seen, then sets its post info and the POST
	 * bit 8, keeping any pre info and other bits.
	 */
	public final void storeCue(BaseViewHolder key, HolderInfo cue)
	{
		IndexedMap map = (IndexedMap) primaryStore;
		HolderRecord rendition = (HolderRecord) map.get(key);

		if (rendition == null) {
			rendition = HolderRecord.obtain();
			map.put(key, rendition);
		}

		rendition.postInfo = cue;
		rendition.flags |= 8;
	}

	/**
	 * Returns and clears one phase, 4 for pre or 8 for post, and returns null if the key is absent
	 * or that bit is not set. E.g. flags 12 and flag 4 leave 8 and return the pre info while
	 * keeping the record; a later flag 8 leaves 0, returns the post info and releases the record.
	 * Other bits such as 1 don't keep a record alive.
	 */
	public final HolderInfo popCue(BaseViewHolder key, int flag)
	{
		IndexedMap map = (IndexedMap) primaryStore;
		int index = map.indexOfKey(key);
		if (index < 0) {
			return null;
		}

		HolderRecord rendition = (HolderRecord) map.valueAt(index);
		if (rendition == null || (rendition.flags & flag) == 0) {
			return null;
		}

		int newFlags = rendition.flags &= ~flag;
		HolderInfo cue;

		if (flag == 4) {
			cue = rendition.preInfo;
		} else if (flag == 8) {
			cue = rendition.postInfo;
		} else {
			throw new IllegalArgumentException("Must provide flag PRE or POST");
		}

		// 0xC is 4 and 8 together, so the record is released once neither phase remains.
		if ((newFlags & 0xC) == 0) {
			map.removeAt(index);
			rendition.flags = 0;
			rendition.preInfo = null;
			rendition.postInfo = null;
			HolderRecord.POOL.release(rendition);
		}

		return cue;
	}

	public final void clearKeyFlag(BaseViewHolder key)
	{
		HolderRecord rendition = (HolderRecord) ((IndexedMap) primaryStore).get(key);
		if (rendition == null) {
			return;
		}
		// -2 clears only the bit of value 1; the PRE and POST bits and the record itself stay in
		// place.
		rendition.flags &= -2;
	}

	/**
	 * Drops the holder from both stores. The last matching slot in the sparse array is marked
	 * deleted, then the map record is removed, reset and returned to the pool.
	 */
	public final void removeEntry(BaseViewHolder key)
	{
		SparseValueArray set = (SparseValueArray) secondaryStore;
		for (int i = set.size() - 1; i >= 0; --i) {
			// Compares by identity, not equals.
			if (key == set.valueAt(i)) {
				// mark the slot as deleted and flag the array for compaction
				Object[] values = set.values;
				Object removed = values[i];
				Object missing = NameFormatter.LOCK;
				// A slot already holding the deleted marker is left alone, so garbage is set only
				// by a real removal.
				if (removed != missing) {
					values[i] = missing;
					set.garbage = true;
				}
				break;
			}
		}

		IndexedMap map = (IndexedMap) primaryStore;
		HolderRecord rendition = (HolderRecord) map.remove(key);
		if (rendition != null) {
			rendition.flags = 0;
			rendition.preInfo = null;
			rendition.postInfo = null;
			HolderRecord.POOL.release(rendition);
		}
	}

	@Override
	public final void removeListener(CompletedTask listener)
	{
		ListenerRegistry map = (ListenerRegistry) primaryStore;
		RegisteredListener handler = (RegisteredListener) secondaryStore;
		// Removal holds the registry's lock, so it can't interleave with other code that takes the
		// same lock.
		synchronized (map.lock) {
			map.listeners.remove(handler);
		}
	}

	@Override
	public final void decode(byte[] data, int offset, int length, CueConsumer callbacks, OutputOptions connection)
	{
		BitReader byteReader = (BitReader) primaryStore;

		// The limit is offset + length, so reading stops at the end of the given range rather than
		// the end of the array.
		byteReader.reset(offset + length, data);
		byteReader.setPosition(offset);

		ArrayList response = new ArrayList();
		try {
			WebvttHeader.validate(byteReader);
		} catch (Preconditions2 e1) {
			// A failed header check is rethrown as IllegalArgumentException with the original as
			// its cause.
			throw new IllegalArgumentException(e1);
		}
		// Skips the remaining header lines up to the first empty line, or to the end of input when
		// readLine returns null.
		while (!TextUtils.isEmpty(byteReader.readLine(StandardCharsets.UTF_8))) {
		}
		ArrayList cues = new ArrayList();

		while (true) {
			// block types: 0 = end of input, 1 = NOTE, 2 = STYLE, 3 = cue
			int position = 0;
			int blockType = -1;
			while (blockType == -1) {
				// Each pass classifies a single line, and every branch sets blockType, so the loop
				// runs once; an empty or unrecognised line counts as a cue block.
				position = byteReader.position;
				String line = byteReader.readLine(StandardCharsets.UTF_8);
				if (line == null) {
					blockType = 0;
				} else if ("STYLE".equals(line)) {
					blockType = 2;
				} else {
					blockType = line.startsWith("NOTE") ? 1 : 3;
				}
			}
			// Rewinds to the start of the block so each handler reads the block from its first
			// line.
			byteReader.setPosition(position);
			if (blockType == 0) {
				break;
			}
			if (blockType == 1) {
				while (!TextUtils.isEmpty(byteReader.readLine(StandardCharsets.UTF_8))) {
				}
			} else if (blockType == 2) {
				// Styles must come before every cue, so a STYLE block after a parsed cue fails the
				// whole decode.
				if (!cues.isEmpty()) {
					throw new IllegalArgumentException("A style block was found after the first cue.");
				}
				byteReader.readLine(StandardCharsets.UTF_8);
				CssParser parser = (CssParser) secondaryStore;
				StringBuilder tokenBuilder = parser.tokenBuilder;
				tokenBuilder.setLength(0);
				// The style text runs from after the STYLE line to after its closing empty line;
				// styleReader is reset to that slice of the same buffer, so CSS parsing cannot
				// read into the cues.
				int styleStart = byteReader.position;

				while (!TextUtils.isEmpty(byteReader.readLine(StandardCharsets.UTF_8))) {
				}

				byte[] buffer = byteReader.data;
				int styleEnd = byteReader.position;
				BitReader styleReader = parser.reader;
				styleReader.reset(styleEnd, buffer);
				styleReader.setPosition(styleStart);

				ArrayList result = new ArrayList();
				while (true) {
					String selector;
					CssParser.skipWhitespace(styleReader);
					// Each rule must begin with ::cue; anything else ends style parsing for this
					// block, and any later rules in it are dropped.
					if (styleReader.bytesLeft() >= 5 && "::cue".equals(styleReader.readString(5, StandardCharsets.UTF_8))) {
						int savedPos = styleReader.position;
						String token = CssParser.nextToken(styleReader, tokenBuilder);

						if (token == null) {
							selector = null;
						} else if ("{".equals(token)) {
							styleReader.setPosition(savedPos);
							selector = "";
						} else {
							selector = null;
							if ("(".equals(token)) {
								int scanPos = styleReader.position;
								int scanLimit = styleReader.limit;
								for (boolean found = false; scanPos < scanLimit && !found; scanPos++) {
									byte b = styleReader.data[scanPos];
									found = (char) b == ')';
								}
								// The scan stops one past the ')', so the length excludes it; e.g.
								// with 'v' at position 6 and ')' at 7, scanPos ends at 8 and reads
								// 8 - 1 - 6 = 1 byte, 'v'. The ')' is then read as the next token.
								selector = styleReader.readString((scanPos - 1) - styleReader.position, StandardCharsets.UTF_8).trim();
							}
							if (!")".equals(CssParser.nextToken(styleReader, tokenBuilder))) {
								selector = null;
							}
						}
					} else {
						selector = null;
					}

					if (selector == null || !"{".equals(CssParser.nextToken(styleReader, tokenBuilder))) {
						break;
					}

					CueStyle style = new CueStyle();
					style.id = "";
					style.tag = "";
					style.classes = Collections.emptySet();
					style.voice = "";
					style.fontFamily = null;
					style.hasFontColor = false;
					style.hasBackgroundColor = false;
					style.lineThrough = -1;
					style.underline = -1;
					style.bold = -1;
					style.italic = -1;
					style.fontSizeUnit = -1;
					style.rubyPosition = -1;
					style.combineUpright = false;

					// A bracket suffix is matched against VOICE_PATTERN for the voice and is
					// dropped either way. The part before the first dot gives the tag and an
					// optional #id, and the remaining dot parts become classes; e.g.
					// 'v#intro.loud' gives tag 'v', id 'intro' and classes {loud}.
					if (!selector.isEmpty()) {
						int classIndex = selector.indexOf('[');
						if (classIndex != -1) {
							Matcher classMatcher = CssParser.VOICE_PATTERN.matcher(selector.substring(classIndex));
							if (classMatcher.matches()) {
								style.voice = classMatcher.group(1);
							}
							selector = selector.substring(0, classIndex);
						}
						String deviceInfo = PlatformInfo.DESCRIPTION;
						String[] parts = selector.split("\\.", -1);
						String base = parts[0];
						int hashIdx = base.indexOf('#');
						if (hashIdx != -1) {
							style.tag = base.substring(0, hashIdx);
							style.id = base.substring(hashIdx + 1);
						} else {
							style.tag = base;
						}
						if (parts.length > 1) {
							int newLen = parts.length;
							Assertions.check(newLen <= parts.length);
							String[] sub = Arrays.copyOfRange(parts, 1, newLen);
							style.classes = new HashSet(Arrays.asList(sub));
						}
					}

					String rule = null;
					boolean ended = false;
					// Reads 'name : value' declarations until a '}' token or the end of input;
					// each declaration ends with ';' or '}'.
					while (!ended) {
						int pos = styleReader.position;
						rule = CssParser.nextToken(styleReader, tokenBuilder);
						ended = rule == null || "}".equals(rule);
						if (ended) break;

						// Rewinds because the token just read may be the start of the property
						// name.
						styleReader.setPosition(pos);
						CssParser.skipWhitespace(styleReader);
						String prop = CssParser.readIdentifier(styleReader, tokenBuilder);
						if (!prop.isEmpty() && ":".equals(CssParser.nextToken(styleReader, tokenBuilder))) {
							CssParser.skipWhitespace(styleReader);
							StringBuilder valueAcc = new StringBuilder();
							String value = null;
							while (true) {
								// The value joins tokens up to ';' or '}' and rewinds so that
								// terminator is read again below; reaching the end of input leaves
								// value null, and the declaration is skipped.
								int savePos = styleReader.position;
								String tok = CssParser.nextToken(styleReader, tokenBuilder);
								if (tok == null) {
									break;
								}
								if ("}".equals(tok) || ";".equals(tok)) {
									styleReader.setPosition(savePos);
									value = valueAcc.toString();
									break;
								}
								valueAcc.append(tok);
							}

							if (value != null && !value.isEmpty()) {
								int after = styleReader.position;
								String part = CssParser.nextToken(styleReader, tokenBuilder);
								// A ';' is consumed, but a '}' is pushed back so the loop reads it
								// next and closes the rule; unknown properties and values are
								// ignored.
								if (";".equals(part) || "}".equals(part)) {
									if ("}".equals(part)) {
										styleReader.setPosition(after);
									}

									if ("color".equals(prop)) {
										style.fontColor = ColorParser.parse(value, true);
										style.hasFontColor = true;
									} else if ("background-color".equals(prop)) {
										style.backgroundColor = ColorParser.parse(value, true);
										style.hasBackgroundColor = true;
									} else if ("ruby-position".equals(prop)) {
										if ("over".equals(value)) {
											style.rubyPosition = 1;
										} else if ("under".equals(value)) {
											style.rubyPosition = 2;
										}
									} else if ("text-combine-upright".equals(prop)) {
										style.combineUpright = "all".equals(value) || value.startsWith("digits");
									} else if ("text-decoration".equals(prop)) {
										if ("underline".equals(value)) {
											style.underline = 1;
										}
									} else if ("font-family".equals(prop)) {
										style.fontFamily = DrawableFactory.normalize(value);
									} else if ("font-weight".equals(prop)) {
										if ("bold".equals(value)) {
											style.bold = 1;
										}
									} else if ("font-style".equals(prop)) {
										if ("italic".equals(value)) {
											style.italic = 1;
										}
									} else if ("font-size".equals(prop)) {
										String cleaned = DrawableFactory.normalize(value);
										Matcher sizeMatcher = CssParser.FONT_SIZE_PATTERN.matcher(cleaned);
										if (sizeMatcher.matches()) {
											String unit = sizeMatcher.group(2);
											unit.getClass();
											byte unitType = -1;
											// The case labels are the String hashCode values of
											// '%', 'px' and 'em', each rechecked with equals. They
											// map to units 3, 1 and 2, and any other captured unit
											// throws IllegalStateException.
											switch (unit.hashCode()) {
												case 37:
													if (unit.equals("%")) unitType = 0;
													break;
												case 3592:
													if (unit.equals("px")) unitType = 1;
													break;
												case 3240:
													if (unit.equals("em")) unitType = 2;
													break;
											}
											switch (unitType) {
												case 0:
													style.fontSizeUnit = 3;
													break;
												case 1:
													style.fontSizeUnit = 1;
													break;
												case 2:
													style.fontSizeUnit = 2;
													break;
												default:
													throw new IllegalStateException();
											}
											style.fontSize = Float.parseFloat(sizeMatcher.group(1));
										} else {
											DateUtils2.warn("WebvttCssParser", "Invalid font-size: '" + value + "'.");
										}
									}
								}
							}
						}
					}
					// Only rules closed by '}' are kept; reaching the end of input in the middle
					// of a rule drops that style.
					if ("}".equals(rule)) {
						result.add(style);
					}
				}
				// Styles go into response, which parseCue receives for every cue parsed afterward.
				response.addAll(result);
			} else if (blockType == 3) {
				ParsedCue cue;
				Pattern timing = CueBlockParser.TIMING_PATTERN;
				// A cue starts either with its timing line or with an identifier line followed by
				// a timing line, in which case the trimmed identifier is passed as the cue id; a
				// block matching neither is dropped after at most two lines.
				String line = byteReader.readLine(StandardCharsets.UTF_8);
				if (line == null) {
					cue = null;
				} else {
					Matcher timingMatcher = timing.matcher(line);
					if (timingMatcher.matches()) {
						cue = CueBlockParser.parseCue(null, timingMatcher, byteReader, response);
					} else {
						cue = null;
						String nextLine = byteReader.readLine(StandardCharsets.UTF_8);
						if (nextLine != null) {
							Matcher nextMatcher = timing.matcher(nextLine);
							if (nextMatcher.matches()) {
								cue = CueBlockParser.parseCue(line.trim(), nextMatcher, byteReader, response);
							}
						}
					}
				}
				if (cue != null) {
					cues.add(cue);
				}
			}
		}

		// All parsed cues are emitted together as a single CueCollection once the input is
		// exhausted.
		Checks.emit(new CueCollection(cues), callbacks, connection);
	}

	@Override
	public final String toString()
	{
		switch (kind) {
			case 3:
				// Kind 3 prints the two stores as lower and upper bounds; other kinds use Object's
				// default form.
				return "Bounds{lower=" + ((BoundValue) primaryStore) + " upper=" + ((BoundValue) secondaryStore) + "}";
			default:
				return super.toString();
		}
	}
}
