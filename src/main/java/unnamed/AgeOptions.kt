/*
 * Combines an abstract paged-collection base with a companion of separate helpers: age-string
 * parsing, image decoding with EXIF rotation, location ranking, XML and PSSH handling,
 * runtime-permission flows, touch-target enlarging, packed group-slot accessors, anchor binary
 * search, WorkManager content-trigger limits and media cache setup. The abstract class maps a
 * global position to a page through getIndex().locate, then reads the value or key at the offset
 * inside that page. The permission helpers share one SharedPreferences file, and
 * markPermissionAsked must run before a request so that isPermanentlyDenied can later tell a
 * never-asked permission from a refused one. The group accessors all read one IntArray laid out as
 * five ints per group. createCacheDataSource shares one lazily built cache across calls through
 * the volatile cache field.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.location.Location
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase
import com.eltatro.R
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.ByteArrayInputStream
import java.io.EOFException
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Subclasses supply paging, lookup and comparison. The base class only resolves positions to page
 * entries and uses kind to choose its toString form.
 */
abstract class AgeOptions(val kind: Int) {

    abstract fun lookupItem(node: Any): Any?
    abstract fun lookupNode(item: Any): Any?
    abstract fun getItem(): Any
    abstract fun getIndex(): ItemIndex<Any?>
    abstract fun getItemTotal(): Int
    abstract fun runOnThread(node: Any, item: Thread)
    abstract fun canMerge(childId: Int, siblingCount: Int): Boolean
    abstract fun canSplit(childId: Int, itemCount: Int): Boolean
    abstract fun swapNodes(node: Any, item: Any)
    open fun onRangeChanged(start: Int, count: Int) {}
    abstract fun getCount(): Int
    abstract fun isSameItem(node: Any, item: Any?, ageSpec: Any?): Boolean
    abstract fun isSameContent(node: Any, item: Any?, ageSpec: Any?): Boolean
    abstract fun isCompatible(node: Any, item: Any, ageSpec: Any): Boolean

    /**
     * Resolves a global position in two steps. locate returns the entry covering id, and
     * subtracting that entry's startIndex gives the offset inside the page. For example, id 7 in a
     * page starting at 5 reads offset 2 of the page's type values.
     */
    fun getItemAt(id: Int): Any? {
        val ageSpec: Item = getIndex().locate(id)
        val parentValue: Int = id - ageSpec.startIndex
        return (ageSpec.value as Page).type.valueAt(parentValue)
    }

    /**
     * Uses the same position-to-offset resolution as getItemAt but reads the page's key
     * collection, which may be absent. When there is no key collection, or it yields null, an
     * EmptyItem carrying the global index is returned, so the result is never null.
     */
    fun getKeyAt(index: Int): Any {
        val ageSpec: Item = getIndex().locate(index)
        val parentValue: Int = index - ageSpec.startIndex
        val ageLabel = (ageSpec.value as Page).key
        var item: Any? = null
        if (ageLabel != null) {
            item = ageLabel.valueAt(parentValue)
        }
        return item ?: EmptyItem(index)
    }

    override fun toString(): String {
        // Only kind 12 prints the item from getItem(). Every other kind falls back to the default
        // class-and-hash text.
        return when (kind) {
            12 -> getItem().toString()
            else -> super.toString()
        }
    }

    companion object {
        /**
         * The position returned by parseUnitPosition indexes both this array and the labels from
         * getAgeUnitLabels. Days, months and years must therefore stay at 0, 1 and 2.
         */
        val ageUnits = arrayOf("days", "months", "years")
        val easingNames = arrayOf("standard", "accelerate", "decelerate", "linear")

        fun getAgeUnitLabels(ctx: Context): Array<String> =
            arrayOf(ctx.getString(R.string.age_unit_days), ctx.getString(R.string.age_unit_months), ctx.getString(R.string.age_unit_years))

        /**
         * Reads the second whitespace-separated token as the unit, ignoring case, and returns its
         * position in ageUnits. For example, "3 Months" gives 1 and "10 years" gives 2. Blank
         * input, a single token such as "3" and an unknown unit such as "3 weeks" all fall back to
         * 0 after a warning. Any Throwable raised while logging is swallowed, so logging never
         * changes the result.
         */
        fun parseUnitPosition(age: String): Int {
            if (age.trim().isEmpty()) {
                try { Log.w("AgeUtils", "parseUnitPosition: empty/null age string, defaulting to days") } catch (_: Throwable) {}
                return 0
            }
            val parts = age.trim().split("\\s+".toRegex())
            if (parts.size < 2) {
                try { Log.w("AgeUtils", "parseUnitPosition: malformed age string \"$age\" (no unit token), defaulting to days") } catch (_: Throwable) {}
                return 0
            }
            val unit = parts[1].lowercase()
            val idx = ageUnits.indexOf(unit)
            if (idx >= 0) return idx

            try { Log.w("AgeUtils", "parseUnitPosition: unrecognized unit \"$unit\" in \"$age\", defaulting to days") } catch (_: Throwable) {}
            return 0
        }

        /**
         * Returns the first whitespace-separated token without checking that it is numeric. So "
         * 12 days" gives "12" and "abc" gives "abc". Blank input gives an empty string.
         */
        fun parseAgeValue(age: String): String {
            if (age.trim().isEmpty()) {
                try { Log.w("AgeUtils", "parseValue: empty/null age string") } catch (_: Throwable) {}
                return ""
            }
            val parts = age.trim().split("\\s+".toRegex())
            return if (parts.isNotEmpty()) parts[0] else ""
        }

        val EMPTY_STACK = emptyArray<StackTraceElement>()

        /** Returns true unless the method is GET or HEAD. */
        fun isUnsafeHttpMethod(method: String): Boolean {
            return method != "GET" && method != "HEAD"
        }

        /**
         * When maxSize is not -1, the image is decoded in two passes. A bounds-only pass reads the
         * dimensions, then inSampleSize doubles while the halved longest side still exceeds
         * maxSize. For a 4000-pixel side and maxSize 1000, 4000 gives 2, 2000 gives 4, and 1000
         * stops, so each side decodes at a quarter. With maxSize -1 the image decodes once with
         * the given options, which may be null.
         */
        @Throws(IOException::class)
        fun decodeOrientedBitmap(data: ByteArray, length: Int, options: BitmapFactory.Options?, maxSize: Int): Bitmap {
            var opts = options
            if (maxSize != -1) {
                if (opts == null) {
                    opts = BitmapFactory.Options()
                }
                opts.inJustDecodeBounds = true
                BitmapFactory.decodeByteArray(data, 0, length, opts)

                var targetSize = maxSize
                val currentSize = Math.max(opts.outWidth, opts.outHeight)
                opts.inJustDecodeBounds = false
                opts.inSampleSize = 1

                var size = currentSize
                while (size > targetSize) {
                    opts.inSampleSize *= 2
                    size /= 2
                }
            }

            var bitmap = BitmapFactory.decodeByteArray(data, 0, length, opts)
            // Resets the sample size on the options object, which may be the caller's, so that a
            // later decode with it starts unscaled.
            opts?.inSampleSize = 1

            // A null bitmap means BitmapFactory could not decode the bytes, and it is turned into
            // an exception instead of being returned.
            if (bitmap == null) throw IllegalStateException("Could not decode image data")

            var degrees = 0
            // EXIF data is read from a fresh stream over the same bytes. use closes that stream
            // once ExifInterface has parsed it.
            val exif = ByteArrayInputStream(data).use { androidx.exifinterface.media.ExifInterface(it) }

            // Only rotation is applied. Orientations 3 and 4 map to 180 degrees, 6 and 7 to 90,
            // and 5 and 8 to 270. Any other value leaves the bitmap as decoded.
            when (exif.getAttributeInt(androidx.exifinterface.media.ExifInterface.TAG_ORIENTATION, androidx.exifinterface.media.ExifInterface.ORIENTATION_NORMAL)) {
                3, 4 -> degrees = 180
                6, 7 -> degrees = 90
                5, 8 -> degrees = 270
            }

            if (degrees != 0) {
                val matrix = Matrix()
                matrix.postRotate(degrees.toFloat())
                // createBitmap returns a new rotated bitmap, whose width and height swap for 90
                // and 270 degrees.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }

            return bitmap
        }

        fun intsEqual(first: Int, second: Int): Boolean {
            return first == second
        }

        /**
         * Scans the current tag's attributes by local name, ignoring namespace. It returns the
         * first match, or null when none matches.
         */
        fun getAttributeValue(parser: XmlPullParser, name: String): String? {
            val attributeCount = parser.attributeCount
            for (i in 0 until attributeCount) {
                if (parser.getAttributeName(i) == name) {
                    return parser.getAttributeValue(i)
                }
            }
            return null
        }

        /**
         * action runs only when allowed is true. Otherwise the message appears in a settings
         * dialog if the permission counts as permanently denied, or in a toast if not.
         */
        fun runIfAllowed(activity: Activity, permission: String, allowed: Boolean, message: String, action: Runnable) {
            if (allowed) {
                action.run()
                return
            }
            if (isPermanentlyDenied(activity, permission)) {
                showSettingsDialog(activity, message)
            } else {
                AppUtils.showToast(activity, message, 1)
            }
        }

        /** Decides whether [location] should replace [current] as the best known fix. */
        fun isBetterLocation(location: Location, current: Location?): Boolean {
            // Any fix beats having none.
            if (current == null) {
                return true
            }
            val timeDelta = location.time - current.time
            // 120000 ms is two minutes. A fix that much newer wins outright and one that much
            // older loses outright, before accuracy is considered.
            val isSignificantlyNewer = timeDelta > 120000L
            val isSignificantlyOlder = timeDelta < -120000L
            val isNewer = timeDelta > 0L
            if (isSignificantlyNewer) {
                return true
            }
            if (isSignificantlyOlder) {
                return false
            }
            // Accuracy is a radius in meters, so a smaller value is better. The float difference
            // is truncated to Int, so a difference under one meter counts as equal.
            val accuracyDelta = (location.accuracy - current.accuracy).toInt()
            val isLessAccurate = accuracyDelta > 0
            val isMoreAccurate = accuracyDelta < 0
            val isSignificantlyLessAccurate = accuracyDelta > 200
            val isFromSameProvider = location.provider == current.provider
            // Within the two-minute window the rules apply in order. A more accurate fix wins
            // regardless of age. A newer fix that is not less accurate wins. A newer fix from the
            // same provider that is less accurate by at most 200 m also wins. For example, a fix
            // 30 s newer and 150 m less accurate is taken from the same provider, but not from a
            // different one.
            if (isMoreAccurate) {
                return true
            }
            if (isNewer && !isLessAccurate) {
                return true
            }
            return isNewer && !isSignificantlyLessAccurate && isFromSameProvider
        }

        /**
         * Tests only the parser's current event and never advances it, so callers must call next()
         * themselves between checks.
         */
        @Throws(XmlPullParserException::class)
        fun isEndTag(parser: XmlPullParser, name: String): Boolean {
            return parser.eventType == XmlPullParser.END_TAG && parser.name == name
        }

        /**
         * True only for content URIs whose authority is exactly media. A null URI gives false.
         */
        fun isMediaStoreUri(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        /**
         * A permission counts as permanently denied only when three things hold: it is not granted
         * (0 is PERMISSION_GRANTED), markPermissionAsked has recorded a request, and the system no
         * longer wants a rationale shown. The asked flag separates this state from a
         * never-requested permission, where shouldShowRequestPermissionRationale also returns
         * false.
         */
        fun isPermanentlyDenied(activity: Activity, permission: String): Boolean {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) == 0) {
                return false
            }
            if (!getPermissionPrefs(activity).getBoolean("asked_$permission", false)) {
                return false
            }
            return !androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }

        /**
         * Copies at most the first 64 bytes, so the source buffer is not consumed, and checks up
         * to 16 code points from that copy. Any ISO control character other than whitespace, such
         * as a NUL byte, marks the data as not text, while tabs and newlines pass. An EOFException
         * while reading is treated as not text.
         */
        fun isProbablyText(source: okio.Buffer): Boolean {
            return try {
                val prefix: okio.Buffer = okio.Buffer()
                val byteCount = if (source.size > 64L) 64L else source.size
                source.copyTo(prefix, 0L, byteCount)
                for (i in 0 until 16) {
                    if (prefix.exhausted()) break

                    val codePoint = prefix.readUtf8CodePoint()
                    if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                        return false
                    }
                }
                true
            } catch (_: EOFException) {
                false
            }
        }

        /**
         * Mirrors isEndTag for START_TAG. The name match is exact and case-sensitive.
         */
        @Throws(XmlPullParserException::class)
        fun isStartTag(parser: XmlPullParser, name: String): Boolean {
            return parser.eventType == XmlPullParser.START_TAG && parser.name == name
        }

        /**
         * Must be called before a permission request is launched, because isPermanentlyDenied
         * relies on the asked_ flag stored here.
         */
        fun markPermissionAsked(context: Context, permission: String) {
            getPermissionPrefs(context).edit().putBoolean("asked_$permission", true).apply()
        }

        /** Parses a PSSH atom, or returns null if [atom] is not a valid one. */
        fun parsePsshAtom(atom: ByteArray): DrawPaint? {
            val reader = androidx.media3.common.util.ParsableByteArray(atom)
            // 32 bytes is the smallest accepted atom: 12 bytes of size, type and version words, a
            // 16-byte system ID and a 4-byte data size.
            if (reader.limit() < 32) {
                return null
            }
            reader.setPosition(0)
            val bufferSize = reader.bytesLeft()
            // The leading size must equal the whole buffer, so trailing or missing bytes reject
            // the atom.
            val atomSize = reader.readInt()
            if (atomSize != bufferSize) {
                androidx.media3.common.util.Log.w("PsshAtomUtil", "Advertised atom size ($atomSize) does not match buffer size: $bufferSize")
                return null
            }
            val atomType = reader.readInt()
            // 1886614376 is the 'pssh' box type.
            if (atomType != 1886614376) {
                androidx.media3.common.util.Log.w("PsshAtomUtil", "Atom type is not pssh: $atomType")
                return null
            }
            // The version is the top byte of the full-box header word, and the lower 24 flag bits
            // are ignored. Only versions 0 and 1 are accepted.
            val version = (reader.readInt() shr 24) and 0xFF
            if (version > 1) {
                androidx.media3.common.util.Log.w("PsshAtomUtil", "Unsupported pssh version: $version")
                return null
            }
            val systemId = UUID(reader.readLong(), reader.readLong())
            // Version 1 adds a count followed by that many 16-byte key IDs. Version 0 has no key
            // IDs, so keyIds stays null.
            val keyIds: Array<UUID>? = if (version == 1) {
                val keyIdCount = reader.readUnsignedIntToInt()
                Array(keyIdCount) { UUID(reader.readLong(), reader.readLong()) }
            } else {
                null
            }
            val dataSize = reader.readUnsignedIntToInt()
            val bytesLeft = reader.bytesLeft()
            // The declared data size must match the remaining bytes exactly.
            if (dataSize != bytesLeft) {
                androidx.media3.common.util.Log.w("PsshAtomUtil", "Atom data size ($dataSize) does not match the bytes left: $bytesLeft")
                return null
            }
            val data = ByteArray(dataSize)
            reader.readBytes(data, 0, dataSize)
            // The system ID goes in first, the version in type, the data bytes in second and the
            // key IDs in third.
            val result = DrawPaint()
            result.first = systemId
            result.type = version
            result.second = data
            result.third = keyIds
            return result
        }

        /**
         * Returns the atom's data only when the atom parses and its system ID equals uuid.
         * Otherwise it returns null, logging a warning on a mismatch.
         */
        fun parseSchemeSpecificData(uuid: UUID, atom: ByteArray): ByteArray? {
            val parsed = parsePsshAtom(atom) ?: return null
            val systemId = parsed.first as UUID?
            if (uuid != systemId) {
                androidx.media3.common.util.Log.w("PsshAtomUtil", "UUID mismatch. Expected: $uuid, got: $systemId.")
                return null
            }
            return parsed.second as ByteArray?
        }

        // Group slots: five ints per group; the second int carries flag bits above the node count.
        fun containsMark(groups: IntArray, address: Int): Boolean {
            // Tests bit 26 of the flags word. The 26 bits below it hold the count that nodeCount
            // reads.
            return (groups[address * 5 + 1] and 0x4000000) != 0
        }

        /**
         * Any exception from creating or starting the player is logged and dropped, so a missing
         * sound never interrupts the caller. create returns a prepared player or null, and the
         * null case is logged rather than thrown.
         */
        fun playChatSound(context: Context, resId: Int) {
            try {
                val player = MediaPlayer.create(context, resId)
                if (player == null) {
                    Log.w("ChatSoundPlayer", "MediaPlayer.create() returned null for resource $resId")
                    return
                }
                // The listener is attached before start, so it is in place when playback
                // completes.
                player.setOnCompletionListener(ReleasePlayerListener())
                player.start()
            } catch (e: Exception) {
                Log.w("ChatSoundPlayer", "Skipping chat sound effect", e)
            }
        }

        fun newBoundedExecutor(isBackground: Boolean): ExecutorService {
            val factory = ThreadFactoryImpl(isBackground)
            // Pool size is one less than the processor count, clamped to 2..4. For example, 8
            // processors give 4, 4 give 3, and 2 give 1, which is raised to 2.
            val core = Math.max(2, Math.min(Runtime.getRuntime().availableProcessors() - 1, 4))
            return Executors.newFixedThreadPool(core, factory)
        }

        /**
         * One private file holds every asked_<permission> flag that markPermissionAsked writes.
         */
        fun getPermissionPrefs(context: Context): SharedPreferences {
            return context.getSharedPreferences("eltatro_permissions", Context.MODE_PRIVATE)
        }

        /**
         * Returns the fifth int of the group's five-int slot.
         */
        fun dataAnchor(groups: IntArray, address: Int): Int {
            return groups[address * 5 + 4]
        }

        /**
         * Returns the fourth int of the group's slot, which updateGroupSize writes.
         */
        fun groupSize(groups: IntArray, address: Int): Int {
            return groups[address * 5 + 3]
        }

        /**
         * Tests bit 28. slotAnchor counts this bit together with bits 29 and 30.
         */
        fun hasAux(groups: IntArray, address: Int): Boolean {
            return (groups[address * 5 + 1] and 0x10000000) != 0
        }

        /**
         * Checks run in order. A granted permission runs onGranted at once. If a rationale should
         * be shown, a dialog explains it and its continue button leads to the launcher. A
         * permanently denied permission gets the settings dialog. Otherwise the asked flag is
         * stored before the system prompt launches, which is what later lets isPermanentlyDenied
         * recognise a refusal.
         */
        fun requestPermission(activity: Activity, launcher: androidx.activity.result.ActivityResultLauncher<String>, permission: String, rationale: String, onGranted: Runnable) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(activity, permission) == 0) {
                onGranted.run()
                return
            }
            if (androidx.core.app.ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                val builder = DialogBuilder(activity)
                builder.setTitle(R.string.permission_rationale_title)
                builder.params.message = rationale
                builder.setPositiveButton(R.string.permission_continue, RationaleContinueListener(activity, permission, launcher))
                    .setNegativeButton(R.string.permission_not_now, null).show()
            } else if (isPermanentlyDenied(activity, permission)) {
                showSettingsDialog(activity, rationale)
            } else {
                markPermissionAsked(activity, permission)
                launcher.launch(permission)
            }
        }

        fun hasObjectKey(groups: IntArray, address: Int): Boolean {
            // Tests bit 29 of the flags word.
            return (groups[address * 5 + 1] and 0x20000000) != 0
        }

        /** Walks the view tree and enlarges clickable leaf views smaller than 48dp. */
        fun applyTouchTargets(view: View) {
            // A RecyclerView attaches its children after this walk, so it gets one child-attach
            // listener instead. The tag stops repeated walks from adding more listeners.
            if (view is RecyclerView) {
                if (view.getTag(R.id.tag_touch_targets_hooked) == null) {
                    view.setTag(R.id.tag_touch_targets_hooked, true)
                    view.addOnChildAttachStateChangeListener(TouchTargetAttachListener(0))
                }
            }
            // Only clickable leaves are enlarged. A ViewGroup with children is walked but not
            // resized itself.
            if (view.isClickable && (view !is ViewGroup || view.childCount <= 0)) {
                // Converts 48dp to pixels, rounded. At density 2.75 that is 132.
                val minSize = Math.round(48 * view.resources.displayMetrics.density)
                val layoutParams = view.layoutParams
                // A positive layout-params size is exact. MATCH_PARENT and WRAP_CONTENT are
                // negative, so the measured size is used instead. A view not yet laid out measures
                // 0 and is skipped.
                val width = if (layoutParams != null && layoutParams.width > 0) layoutParams.width else view.width
                val height = if (layoutParams != null && layoutParams.height > 0) layoutParams.height else view.height
                if (width > 0 && height > 0 && (width < minSize || height < minSize)
                    && view.getTag(R.id.tag_touch_targets_hooked) == null) {
                    // The tag keeps later walks from posting the adjustment again. The adjustment
                    // is posted to the view's queue instead of running during the walk.
                    view.setTag(R.id.tag_touch_targets_hooked, true)
                    view.post(ViewDelayedAction(view, 3))
                }
            }
            // Recurses into every child, so the whole subtree is visited depth first.
            if (view is ViewGroup) {
                var i = 0
                while (i < view.childCount) {
                    applyTouchTargets(view.getChildAt(i))
                    i++
                }
            }
        }

        fun isNode(groups: IntArray, address: Int): Boolean {
            // Tests bit 30 of the flags word.
            return (groups[address * 5 + 1] and 0x40000000) != 0
        }

        /**
         * Binary search over anchors sorted by effective location. A negative stored location
         * counts from the end, so -3 with effectiveSize 100 compares as 97. Returns the matching
         * index, or -(insertion point + 1) when there is no match. For example, anchors at 10 and
         * 20 searched for 15 end with low 1 and return -2.
         */
        fun binarySearchOffset(anchors: ArrayList<Anchor>, location: Int, effectiveSize: Int): Int {
            var low = 0
            var high = anchors.size - 1

            while (low <= high) {
                val mid = (low + high) ushr 1
                var midLocation = anchors[mid].location
                if (midLocation < 0) {
                    midLocation += effectiveSize
                }

                val comparison = midLocation.compareTo(location)

                if (comparison < 0) {
                    low = mid + 1
                } else if (comparison <= 0) {
                    return mid
                } else {
                    high = mid - 1
                }
            }

            return -(low + 1)
        }

        fun showSettingsDialog(context: Context, message: String) {
            val builder = DialogBuilder(context)
            builder.setTitle(R.string.permission_settings_title)
            builder.params.message = message
            builder.setPositiveButton(R.string.permission_open_settings, DialogActionListener(context, 2))
                .setNegativeButton(R.string.permission_cancel, null).show()
        }

        /**
         * Turns a miss from binarySearchOffset back into its insertion index, so -2 becomes 1, and
         * returns a hit unchanged. Either way, the result is the index where an anchor at location
         * belongs.
         */
        fun insertionPoint(anchors: ArrayList<Anchor>, location: Int, effectiveSize: Int): Int {
            val binarySearchResult = binarySearchOffset(anchors, location, effectiveSize)
            return if (binarySearchResult >= 0) binarySearchResult else -binarySearchResult - 1
        }

        /**
         * Anonymous classes have an empty simple name, so their full binary name is used instead.
         * The identity hash prints as at least seven hex digits, zero-padded.
         */
        fun toShortString(o: Any): String {
            return (if (o.javaClass.isAnonymousClass) o.javaClass.name else o.javaClass.simpleName) + "@" +
                String.format("%07x", System.identityHashCode(o))
        }

        /** Finds the nearest child of [node] whose kinds match [mask], stopping at a layout node. */
        fun localChild(node: NodeHandle, mask: Int): TreeNode? {
            // The cast assumes node is a TreeNode. When the first child's aggregate kind set
            // shares no bit with mask, the method returns null without walking. Only the chain
            // through child is followed, never siblings.
            var child = (node as TreeNode).node.child
            if (child == null || (child.aggregateChildKindSet and mask) == 0) {
                return null
            }
            while (child != null) {
                val kindSet = child.kindSet
                // This test comes before the mask test, so a child with bit 2 set ends the search
                // even if it would also match mask.
                if ((kindSet and 2) != 0) {
                    return null
                }
                if ((kindSet and mask) != 0) {
                    return child
                }
                child = child.child
            }
            return null
        }

        fun nodeCount(groups: IntArray, address: Int): Int {
            // Returns the low 26 bits of the flags word.
            return groups[address * 5 + 1] and 0x3ffffff
        }

        fun parentAnchor(groups: IntArray, address: Int): Int {
            return groups[address * 5 + 2]
        }

        /**
         * Adds the data anchor to the number of set flag bits among bits 28 to 30. With bits 28
         * and 30 set, shr 28 yields 5, which mapTypeToCategory turns into 2, so the result is the
         * data anchor plus 2.
         */
        fun slotAnchor(groups: IntArray, address: Int): Int {
            val base = address * 5
            val dataAnchor = groups[base + 4]
            return mapTypeToCategory(groups[base + 1] shr 28) + dataAnchor
        }

        fun updateGroupSize(address: Int, value: Int, groups: IntArray) {
            // check throws IllegalStateException on a negative size and leaves the array
            // untouched.
            check(value >= 0)
            groups[address * 5 + 3] = value
        }

        fun updateNodeCount(address: Int, value: Int, groups: IntArray) {
            // The count must fit below the 26-bit mask. Masking with 0xfc000000 keeps the top six
            // flag bits, and the new count is ORed in.
            check(value >= 0 && value < 67108863)
            val index = address * 5 + 1
            groups[index] = value or (groups[index] and 0xfc000000.toInt())
        }

        /**
         * Builds the layout that parsePsshAtom reads. The length is 32 fixed bytes plus the data,
         * plus a 4-byte count and 16 bytes per key ID when keyIds is given. For example, two key
         * IDs and 10 data bytes give 32 + 10 + 36 = 78.
         */
        fun buildPsshAtom(systemId: UUID, keyIds: Array<UUID>?, data: ByteArray?): ByteArray {
            val dataLength = if (data != null) data!!.size else 0
            var psshBoxLength = 32 + dataLength
            if (keyIds != null) {
                psshBoxLength += keyIds.size * 16 + 4
            }

            val result = ByteBuffer.allocate(psshBoxLength)
            result.putInt(psshBoxLength)
            result.putInt(1886614376)
            // 16777216 puts 1 in the top byte, which parsePsshAtom reads as version 1. Without key
            // IDs the word is 0, which reads as version 0.
            result.putInt(if (keyIds != null) 16777216 else 0)
            result.putLong(systemId.getMostSignificantBits())
            result.putLong(systemId.getLeastSignificantBits())

            if (keyIds != null) {
                result.putInt(keyIds.size)
                for (keyId in keyIds) {
                    result.putLong(keyId.getMostSignificantBits())
                    result.putLong(keyId.getLeastSignificantBits())
                }
            }

            // Null and empty data both write a data size of zero.
            if (data != null && data!!.isNotEmpty()) {
                result.putInt(data!!.size)
                result.put(data)
            } else {
                result.putInt(0)
            }

            return result.array()
        }

        /**
         * Walks the continuation and all its parents with an explicit stack, counting work
         * requests whose constraints include content URI triggers. If there are any, it adds the
         * number of stored work specs with such triggers not in states 2, 3 or 5. It throws
         * IllegalArgumentException when the total exceeds the configured limit, so limit 8 with 6
         * stored and 3 new gives 9 and throws.
         */
        fun checkContentTriggerLimit(workDatabase: WorkDatabase, config: Configuration2, operation: androidx.work.impl.WorkContinuationImpl) {
            val stack = mutableListOf(operation)

            var inputCount = 0
            while (stack.isNotEmpty()) {
                val currentOp = stack.removeLast()
                currentOp.parents?.let { stack.addAll(it) }
                val preds = currentOp.work
                inputCount += if (preds.isEmpty()) {
                    0
                } else {
                    var count = 0
                    for (pred in preds) {
                        // Count work requests that have content URI triggers.
                        if (pred.workSpec.constraints.contentUriTriggers.isNotEmpty()) {
                            // Guards the counter against wrapping past Int.MAX_VALUE.
                            if (++count < 0) throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                    count
                }
            }

            // With nothing new to count, the database is not queried, so enqueues without content
            // URI triggers never fail here.
            if (inputCount == 0) return

            val workSpecDao = workDatabase.workSpecDao()
            val query = androidx.room.RoomSQLiteQuery.acquire("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)", 0)

            var enqueuedCount = 0
            val db = workDatabase
            // Fails if called inside a suspending transaction, where this blocking query is not
            // allowed.
            db.assertNotSuspendingTransaction()
            val cursor: Cursor = db.query(query, null)
            try {
                if (cursor.moveToFirst()) {
                    enqueuedCount = cursor.getInt(0)
                }
            } finally {
                // The cursor is closed and the pooled query released even if reading the count
                // throws.
                cursor.close()
                query.release()
            }

            val limit = config.contentUriTriggerWorkersLimit
            if (enqueuedCount + inputCount > limit) {
                throw IllegalArgumentException(
                    "Too many workers with contentUriTriggers are enqueued:\n" +
                    "contentUriTrigger workers limit: $limit;\n" +
                    "already enqueued count: $enqueuedCount;\n" +
                    "current enqueue operation count: $inputCount.\n" +
                    "To address this issue you can: \n" +
                    "1. enqueue less workers or batch some of workers with content uri " +
                    "triggers together;\n" +
                    "2. increase limit via Configuration.Builder" +
                    ".setContentUriTriggerWorkersLimit;\n" +
                    "Please beware that workers with content uri triggers immediately " +
                    "occupy slots in JobScheduler so no updates to content uris are missed.")
            }
        }

        /**
         * newVector supplies the target, and the loop copies element by element up to the target's
         * size.
         */
        fun copyVector(vector: AnimationVector): AnimationVector {
            val copy = vector.newVector()
            val size = copy.size
            for (i in 0 until size) {
                copy.set(i, vector.get(i))
            }
            return copy
        }

        // Number of set bits in a three-bit value.
        fun mapTypeToCategory(bits: Int): Int {
            val b = when (bits) {
                0 -> 0
                1, 2, 4 -> 1
                3, 5, 6 -> 2
                else -> 3
            }
            return b
        }

        /**
         * Without restored state, the handle starts from defaultState's entries, or empty when
         * that is also null. With restored state, defaultState is ignored, and the bundle must
         * hold parallel keys and values lists of equal length. Anything else throws
         * IllegalStateException.
         */
        fun createStateHandle(restoredState: Bundle?, defaultState: Bundle?): androidx.lifecycle.SavedStateHandle {
            if (restoredState == null) {
                return if (defaultState == null) {
                    androidx.lifecycle.SavedStateHandle()
                } else {
                    val state = HashMap<String, Any?>()
                    for (key in defaultState.keySet()) {
                        state[key] = defaultState.get(key)
                    }
                    androidx.lifecycle.SavedStateHandle(state)
                }
            }
            val classLoader = androidx.lifecycle.SavedStateHandle::class.java.classLoader!!
            // The class loader is set before reading, so the bundle unparcels the stored values
            // with SavedStateHandle's loader.
            restoredState.classLoader = classLoader
            val keys = restoredState.getParcelableArrayList<Parcelable>("keys")
            val values = restoredState.getParcelableArrayList<Parcelable>("values")
            if (keys == null || values == null || keys.size != values.size) {
                throw IllegalStateException("Invalid bundle passed as restored state")
            }
            // LinkedHashMap keeps the restored keys in their saved order.
            val state = LinkedHashMap<String, Any?>()
            val size = keys.size
            for (i in 0 until size) {
                state[keys[i] as String] = values[i]
            }
            return androidx.lifecycle.SavedStateHandle(state)
        }

        /**
         * Builds a fresh result on every call but shares one process-wide SimpleCache, created on
         * first use with double-checked locking over the volatile cache field. The cache lives in
         * exoplayer_video_cache under the app cache directory and uses NoOpCacheEvictor, so
         * nothing is evicted by size. The result holds the cache in first, a StableIdStore in
         * second, the default data source factory over an HTTP factory in third, and 2 in type.
         */
        fun createCacheDataSource(context: Context): DrawPaint {
            val rule = androidx.media3.datasource.DefaultHttpDataSource.Factory()
            val sourceFactory = androidx.media3.datasource.DefaultDataSource.Factory(context, rule)
            val result: DrawPaint = DrawPaint()
            result.second = StableIdStore(5)
            if (AgeOptions.cache == null) {
                synchronized(AgeOptions::class.java) {
                    // The second null check inside the lock stops two threads that both passed the
                    // first check from building two caches on the same directory.
                    if (AgeOptions.cache == null) {
                        val appCtx = context.getApplicationContext()
                        val cacheDir = File(appCtx.getCacheDir(), "exoplayer_video_cache")
                        val cacheDb = androidx.media3.database.StandaloneDatabaseProvider(appCtx.getApplicationContext())
                        AgeOptions.cache = androidx.media3.datasource.cache.SimpleCache(cacheDir, androidx.media3.datasource.cache.NoOpCacheEvictor(), cacheDb)
                    }
                }
            }
            result.first = AgeOptions.cache
            result.third = sourceFactory
            result.type = 2
            return result
        }

        /**
         * Volatile, so a thread reading the field outside the lock sees a fully built cache.
         */
        @Volatile
        var cache: androidx.media3.datasource.cache.SimpleCache? = null

        val lock: Any = Any()
    }
}
