/*
 * Holds one target object and acts for it through many callback and helper interfaces. Which
 * methods apply depends on the tag fixed at construction. Each method casts target to the type its
 * role needs, such as a notification Bundle, an OpenHashMap of scopes, a LongSparseArray of
 * pointer states, a RecyclerView layout manager, a stream session or a fragment or activity. Most
 * callbacks only forward their event to that target. The larger ones build values: notification
 * strings, pointer change sets and scope maps. Nothing is shared between instances; each method
 * reads or mutates only its own target.
 */
package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewConfiguration
import android.view.WindowInsetsController
import android.widget.Button
import android.widget.Toast
import androidx.collection.LongSparseArray
import androidx.compose.ui.unit.Density
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.media3.common.Format
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.eltatro.R
import com.eltatro.activities.MainActivity
import com.eltatro.activities.ProductDetailsActivity
import com.eltatro.activities.SellerProductsActivity
import com.eltatro.activities.SellerProfileActivity
import com.eltatro.models.Product
import com.eltatro.models.User
import com.eltatro.utils.DataManager
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.ArrayList
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.MissingFormatArgumentException
import java.util.Optional
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Multi-purpose holder: [tag] selects which role the wrapped [target] plays.
 */
class TaggedWrapper : LoadEventListener, MenuCallback, ValueMapper, ChildBoundsProvider, ProductsLoadCallback,
    Encoder<InputStream>, BroadcastCallback, RequestCallback, TimestampSource, UserListener, DialogCallback,
    ProgressListener, Callback, OnProductClickListener, PagedSource {

    /**
     * The tag is fixed for the life of the object. Calling a method that casts target to a type
     * other than the one this tag was built with fails with a ClassCastException.
     */
    @JvmField
    val tag: Int

    /**
     * The target is var so that it can be replaced after construction. Every method reads it at
     * call time.
     */
    @JvmField
    var target: Any?

    constructor(tag: Int, target: Any?) {
        this.tag = tag
        this.target = target
    }

    constructor(tag: Int, flag: Boolean) {
        this.tag = tag
        this.target = null
    }

    /**
     * Tag 23 stores a FlingModel built from the platform scroll friction and the screen density.
     */
    constructor(density: Density) {
        tag = 23
        val friction = ViewConfiguration.getScrollFriction()
        // gravity (in/s²) converted to pixels for the given density
        val params = FlingModel(friction, density.density)
        target = params
    }

    /**
     * Tag 22 stores the compat insets controller of the given view. This is the same role as the
     * WindowInsetsController constructor below.
     */
    constructor(view: View) {
        tag = 22
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ViewCompat.getWindowInsetsController(view)
            target = controller
        } else {
            target = ViewCompat.getWindowInsetsController(view)
        }
    }

    /**
     * The bundle is copied, so later puts or removes on the caller's bundle do not change the
     * values the notification getters read.
     */
    constructor(bundle: Bundle) {
        tag = 4
        target = Bundle(bundle)
    }

    /**
     * Wraps a platform controller so that tag 22 holds the same compat type whichever constructor
     * built it.
     */
    constructor(insetsController: WindowInsetsController) {
        tag = 22
        val controller = WindowInsetsControllerCompat.toWindowInsetsControllerCompat(insetsController)
        target = controller
    }

    /**
     * Tag 16 gets a LinkedHashSet and tag 17 gets the OpenHashMap used by add, remove and
     * removeScope. Every other tag gets the LongSparseArray of pointer states that produce
     * expects.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            16 -> target = LinkedHashSet<Any?>()
            17 -> target = OpenHashMap()
            else -> target = LongSparseArray<Any?>()
        }
    }

    /**
     * Returns the top padding as the start, so these bounds run along the vertical axis, matching
     * getParentEnd, getChildStart and getChildEnd.
     */
    override fun getParentStart(): Int {
        return (target as RecyclerView.LayoutManager).getPaddingTop()
    }

    /**
     * The activity's list is refreshed only on success. A false result changes nothing.
     */
    override fun onResult(done: Boolean) {
        if (done) {
            val activity = target as SellerProductsActivity
            activity.updateList()
        }
    }

    /**
     * The child's outer bottom is its bottom plus the decoration below it plus its bottom margin.
     * For example, 200 + 8 + 4 gives 212.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as RecyclerView.LayoutParams
        return view.bottom + (target as RecyclerView.LayoutManager).getBottomDecorationHeight(view) + layoutParams.bottomMargin
    }

    /**
     * Copies the whole stream into the file. It returns true only if every read, write and the
     * close succeeded. An IOException leaves a partial file and returns false.
     */
    override fun encode(data: InputStream, file: File, options: Options): Boolean {
        val stream = data
        val pool = target as ArrayPool
        // Takes a 64 KiB buffer from the shared pool instead of allocating one per copy.
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside try lets a close failure count as a failed encode before success is
            // set. The close in finally covers the paths that threw earlier.
            output.close()
            success = true
        } catch (e: IOException) {
            // a failed write is reported through the return value
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (ignored: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, including failure.
            pool.put(buffer)
        }
        return success
    }

    /**
     * First tries the plain value for key. Failing that, it reads key + "_loc_key" as the name of
     * a string resource in packageName and formats it with the JSON array under key + "_loc_args".
     * For "gcm.n.title" those keys are "gcm.n.title_loc_key" and "gcm.n.title_loc_args". It
     * returns null when neither path yields a value.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getString(key + "_loc_key")
        var result: String? = null
        if (!TextUtils.isEmpty(locKey)) {
            val identifier = resources.getIdentifier(locKey, "string", packageName)
            // getIdentifier returns 0 when no such resource exists. Result then stays null, so the
            // caller falls back to its default.
            if (identifier == 0) {
                Log.w(
                    "NotificationParams",
                    userFriendlyKey(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
                )
            } else {
                val array = getJSONArray(key + "_loc_args")
                val args: Array<String>?
                if (array == null) {
                    args = null
                } else {
                    // Each array element becomes a string with optString. A non-string element is
                    // converted to text, not skipped.
                    args = Array(array.length()) { array.optString(it) }
                }
                if (args == null) {
                    result = resources.getString(identifier)
                } else {
                    try {
                        result = resources.getString(identifier, *args)
                    } catch (e: MissingFormatArgumentException) {
                        Log.w(
                            "NotificationParams",
                            "Missing format argument for " + userFriendlyKey(key) + ": " + Arrays.toString(args) +
                                " Default value will be used.",
                            e
                        )
                    }
                }
            }
        }
        return result
    }

    /**
     * Reads a string from the target Bundle. A missing key with the short "gcm.n." prefix is
     * retried with the long form. For example, "gcm.n.body" falls back to "gcm.notification.body",
     * but only if that key exists. Otherwise the original key is read and yields null.
     */
    fun getString(key: String): String? {
        val bundle = target as Bundle
        var lookupKey = key
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val alternateKey: String
            if (!lookupKey.startsWith("gcm.n.")) {
                alternateKey = lookupKey
            } else {
                alternateKey = lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternateKey)) {
                lookupKey = alternateKey
            }
        }
        return bundle.getString(lookupKey)
    }

    /**
     * Sends request code 3 to the remote service and reads the reply. A RemoteException is
     * rethrown unchecked as RemoteCallException.
     */
    fun queryResult(): ParcelableResult? {
        try {
            val proxy = target as ResultServiceProxy
            val parcel = proxy.transactForReply(proxy.obtainRequest(), 3)
            val creator = ParcelableResult.CREATOR
            // The reply starts with a presence int. A value of 0 means no result was written, so
            // null is returned without reading further.
            val result = (if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)) as ParcelableResult?
            parcel.recycle()
            return result
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    /**
     * Refreshes the selection bar of MyProductsFragment for a new selected count. Each view is
     * null-checked, so this is a no-op for views the fragment has not bound.
     */
    fun onUpdateSelectedCount(count: Int) {
        val fragment = target as MyProductsFragment
        val previous = fragment.lastSelectedCount
        if (count != previous) {
            // -1 is the initial count. The tip card is hidden only when an already-recorded count
            // changes, not on the first update.
            if (previous != -1) {
                val tipView = fragment.tipCard
                if (tipView != null) {
                    tipView.visibility = View.GONE
                }
            }
            fragment.lastSelectedCount = count
        }
        val countView = fragment.selectedCountText
        if (countView != null) {
            countView.text = fragment.formatString(R.string.label_products_selected_count, count)
        }
        val hintView = fragment.selectionHintText
        if (hintView != null && fragment.getContext() != null) {
            // The hint depends on both the selection and the saved broadcast contact count. The
            // contacts are loaded again on each call.
            val size = DataManager.getInstance().loadBroadcastContacts().size
            // The hint is picked in this order: none selected, then no contacts, then one product,
            // then several products. For example, count 3 with 5 contacts takes the collage plural
            // for 5.
            val hint = if (count == 0) fragment.getString(R.string.mp_notify_hint_pick)
            else if (size == 0) fragment.getString(R.string.mp_notify_hint_no_contacts)
            else if (count == 1) fragment.getResources().getQuantityString(R.plurals.mp_notify_hint_single, size, size)
            else fragment.getResources().getQuantityString(R.plurals.mp_notify_hint_collage, size, size)
            fragment.selectionHintText.text = hint
        }
        val notifyButton = fragment.notifyButton
        if (notifyButton != null) {
            // The button is enabled only when at least one product is selected and no send is in
            // progress.
            notifyButton.isEnabled = !(count <= 0 || fragment.isSendingNotify)
        }
        val selectAllView = fragment.selectAllText
        if (selectAllView != null) {
            val adapter = fragment.productAdapter
            if (adapter != null) {
                // The label offers the opposite of the current state, so it reads deselect all
                // when everything is selected.
                selectAllView.setText(if (adapter.isAllSelected()) R.string.action_deselect_all else R.string.action_select_all)
            }
        }
    }

    /**
     * Returns a copy of the bundle that keeps only the "from" key and keys starting "google.c.a.".
     * The target bundle is left unchanged.
     */
    fun filter(): Bundle {
        val source = target as Bundle
        val bundle = Bundle(source)
        // The loop walks the source's keys but removes from the copy, so the key set being
        // iterated is never modified.
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * Only settings_version 3 gets the version 3 transform. Any other version logs an error and
     * builds settings through the fallback transform instead of failing. A missing
     * settings_version throws JSONException.
     */
    @Throws(JSONException::class)
    fun parseSettings(json: JSONObject): AppSettings {
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e(
                "FirebaseCrashlytics",
                "Could not determine SettingsJsonTransform for settings version " + version +
                    ". Using default settings values.",
                null
            )
            transform = FallbackSettingsTransform(29)
        } else {
            transform = SettingsV3Transform(18)
        }
        return transform.buildFromJson(target as TimeSource, json)
    }

    /**
     * Turns one raw pointer event into a set of changes. Each change pairs a pointer's current
     * data with its previous uptime, position and down state. Those previous values come from the
     * per-pointer state this object keeps between calls in target.
     */
    fun produce(event: PointerEvent, calculator: PositionMapper): PointerChangeSet {
        val pointers = event.pointers as List<*>
        val size = pointers.size
        val changes = LongSparseArray<Any?>(size)
        val count = pointers.size
        for (i in 0 until count) {
            val data = pointers[i] as RawPointerData
            val previousId = data.id
            val previousStates = target as LongSparseArray<Any?>
            val previous = previousStates.get(previousId) as LastPointerState?
            val previousUptime: Long
            val previousPosition: Long
            val previousDown: Boolean
            // A pointer with no stored state counts as newly seen. Its previous uptime and
            // position equal the current ones and previous down is false, so it reads as just
            // pressed.
            if (previous == null) {
                previousUptime = data.uptime
                previousPosition = data.position
                previousDown = false
            } else {
                // The previous position is kept in screen coordinates and mapped back through the
                // host. This keeps the delta correct if the view moved between events.
                previousPosition = (calculator as HostView).screenToLocal(previous.positionOnScreen)
                previousUptime = previous.uptime
                previousDown = previous.down
            }
            val originalPosition = data.originalPosition
            val historical = data.historical as ArrayList<*>
            val id = data.id
            val uptime = data.uptime
            val position = data.position
            val down = data.down
            val pressure = data.pressure
            val type = data.type
            val scrollDelta = data.scrollDelta
            changes.put(
                id,
                PointerChange(
                    id, uptime, position, down, pressure, previousUptime, previousPosition, previousDown,
                    type, historical, scrollDelta, originalPosition
                )
            )
            val stateId = data.id
            val isDown = data.down
            // State is stored only while the pointer is down. On release the entry is removed, so
            // the next press of the same id starts fresh.
            if (isDown) {
                val stateUptime = data.uptime
                val positionOnScreen = data.positionOnScreen
                previousStates.put(stateId, LastPointerState(stateUptime, positionOnScreen, isDown))
            } else {
                previousStates.remove(stateId)
            }
        }
        return PointerChangeSet(changes, 20, event)
    }

    /**
     * Removes scope from key's entry. When the entry is a set, key is dropped once the set is
     * empty. When the entry is a single value, key is dropped if that value equals scope. It
     * returns whether anything was removed.
     */
    fun remove(key: Any?, scope: Any?): Boolean {
        val map = target as OpenHashMap
        val value = map.get(key)
        var removed = false
        if (value == null) {
            return false
        }
        if (value is OpenHashSet) {
            val result = value.remove(scope)
            if (result && value.isEmpty()) {
                map.remove(key)
            }
            return result
        }
        if (value == scope) {
            map.remove(key)
            removed = true
        }
        return removed
    }

    /**
     * Removes scope from every entry of the map by walking the control bytes of the map eight
     * slots at a time. Entries whose set becomes empty, or whose single value is scope itself, are
     * deleted.
     */
    fun removeScope(scope: Any?) {
        val map = target as OpenHashMap
        val metadata = map.metadata
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = metadata[i]
                // skip groups of 8 control bytes that hold no occupied slot
                if (((slot.inv() shl 7) and slot and -9187201950435737472L) != -9187201950435737472L) {
                    // Every group holds 8 slots except the last, which holds 7. When i equals
                    // lastIndex, (0).inv() ushr 31 is 1, giving 8 - 1 = 7. For any earlier i the
                    // difference is negative, its inverse is non-negative and the shift gives 0.
                    val slotCount = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until slotCount) {
                        // A control byte below 128 marks an occupied slot. The slot's index in
                        // keys and values is group * 8 + j.
                        if ((slot and 0xffL) < 128L) {
                            val index = (i shl 3) + j
                            val key = map.keys[index]
                            val value = map.values[index]
                            val shouldRemove: Boolean
                            if (value is OpenHashSet) {
                                value.remove(scope)
                                shouldRemove = value.isEmpty()
                            } else {
                                shouldRemove = value === scope
                            }
                            if (shouldRemove) {
                                map.removeValueAt(index)
                            }
                        }
                        // Shifts the next slot's control byte into the low eight bits.
                        slot = slot shr 8
                    }
                    // A group with fewer than 8 slots can only be the last, so the scan ends
                    // there.
                    if (slotCount != 8) {
                        return
                    }
                }
                if (i == lastIndex) {
                    return
                }
                i++
            }
        }
    }

    /**
     * Sends the flag as the int 1 or 0 in a one-way transaction with code 1. No reply is read. A
     * RemoteException is rethrown unchecked as RemoteCallException.
     */
    fun sendFlag(value: Boolean) {
        try {
            val proxy = target as FlagServiceProxy
            val parcel = proxy.obtainRequest()
            parcel.writeInt(if (value) 1 else 0)
            proxy.transactOneWay(parcel, 1)
            return
        } catch (e: RemoteException) {
            throw RemoteCallException(e)
        }
    }

    /**
     * The failure is handled according to tag. Tag 1 ends a product broadcast. Tag 11 re-enables
     * the profile dialog. Every other tag is treated as the seller profile lookup.
     */
    override fun onError(message: String?) {
        when (tag) {
            1 -> {
                val state = target as BroadcastCallbackState
                (state.dialog as AppDialog).dismiss()
                // The dialog is dismissed and the sending state cleared before the context check,
                // so a detached fragment is not left in the sending state.
                val fragment = state.host as MyProductsFragment
                fragment.setSendingState(false)
                if (fragment.getContext() != null) {
                    MyProductsFragment.showNotifyError(
                        fragment,
                        fragment.formatString(R.string.whatsapp_api_broadcast_failed, message)
                    )
                }
                return
            }
            11 -> {
                val state = target as DialogCallbackState
                // The dialog is made usable again only while the fragment is still added. This
                // lets the user retry or cancel it.
                if ((state.host as ProfileFragment).isAdded()) {
                    (state.confirmButton as Button).isEnabled = true
                    (state.dialog as AlertDialog).setCancelable(true)
                    (state.dialog as AlertDialog).setCanceledOnTouchOutside(true)
                    AppUtils.showToast((state.host as ProfileFragment).requireContext(), message, 1)
                }
                return
            }
            else -> {
                val activity = target as SellerProfileActivity
                // The screen closes only when no seller was loaded before, so a later failure does
                // not close a screen that already shows one. Toast length 0 is LENGTH_SHORT.
                if (activity.seller == null && !activity.isFinishing) {
                    Toast.makeText(activity, R.string.msg_seller_mobile_unavailable, 0).show()
                    activity.finish()
                }
                return
            }
        }
    }

    /**
     * Adds the progress to the session stats and then asks the current progress watcher to
     * refresh.
     */
    override fun onProgress(value: Long) {
        val session = target as StreamSession
        session.stats.addProgress(value)
        val watcher = session.progressWatcher
        watcher.refresh()
    }

    /**
     * Records scope under key. The first scope is stored bare. A second, different scope turns the
     * entry into an OpenHashSet that holds both. Adding the same instance again leaves a single
     * value unchanged.
     */
    fun add(key: Any?, scope: Any?) {
        val map = target as OpenHashMap
        val index = map.findInsertIndex(key)
        // A negative index from findInsertIndex means key is absent. Its inverse is the free slot
        // to fill, so -5 gives slot 4.
        val absent = index < 0
        val existing: Any?
        if (absent) {
            existing = null
        } else {
            existing = map.values[index]
        }
        var newValue = scope
        // A set grows in place. A different single value is wrapped with scope into a new set. The
        // same instance, compared by identity, is kept as it is.
        if (existing != null) {
            if (existing is OpenHashSet) {
                existing.add(scope)
                newValue = existing
            } else if (existing !== scope) {
                val set = OpenHashSet()
                set.add(existing)
                set.add(scope)
                newValue = set
            } else {
                newValue = existing
            }
        }
        if (absent) {
            val slot = index.inv()
            map.keys[slot] = key
            map.values[slot] = newValue
        } else {
            map.values[index] = newValue
        }
    }

    override fun onDurationKnown(value: Long) {
        (target as StreamSession).stats.setDuration(value)
    }

    /**
     * Both "1" and a case-insensitive "true" count as true. A missing key gives null, which
     * parseBoolean treats as false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    fun onItemsUpdated(list: ArrayList<*>) {
        (target as SellerProductsActivity).updateList()
    }

    /**
     * Returns null for a missing or empty value and for text that is not an int. Only the parse
     * failure is logged.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                Log.w("NotificationParams", "Couldn't parse value of " + userFriendlyKey(key) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    /**
     * Returns null for a missing or empty value and for malformed JSON. Only the parse failure is
     * logged.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                Log.w("NotificationParams", "Malformed JSON for key " + userFriendlyKey(key) + ": " + value + ", falling back to default")
                return null
            }
        }
        return null
    }

    /**
     * Closes the progress dialog and clears the sending state. Once the fragment is attached
     * again, it resets the notify state and reports the sent count, adding the skipped count only
     * when some contacts were skipped.
     */
    override fun onBroadcastSent(sentCount: Int, skipped: List<*>) {
        val state = target as BroadcastCallbackState
        (state.dialog as AppDialog).dismiss()
        val fragment = state.host as MyProductsFragment
        fragment.setSendingState(false)
        // A detached fragment has no context for the toast, so only the dialog and sending state
        // are cleared.
        if (fragment.getContext() == null) {
            return
        }
        fragment.resetNotifyState()
        val message = if (skipped.isEmpty()) fragment.formatString(R.string.whatsapp_api_broadcast_sent, sentCount)
        else fragment.formatString(R.string.whatsapp_api_broadcast_sent_with_skipped, sentCount, skipped.size)
        AppUtils.showToast(fragment.requireContext(), message, 0)
    }

    override fun getTimestamp(): Long {
        return (target as TimedValue).timestamp
    }

    /**
     * The end is the layout manager's height minus its bottom padding. For example, 800 - 16 gives
     * 784.
     */
    override fun getParentEnd(): Int {
        val manager = target as RecyclerView.LayoutManager
        return manager.height - manager.getPaddingBottom()
    }

    /**
     * Both the success and failure callbacks run the same Runnable, so the response content is not
     * examined here.
     */
    override fun onResponse(call: Call, response: Response) {
        (target as Runnable).run()
    }

    /**
     * Handles a bottom navigation tap. The chat and profile tabs require sign-in. The tab's
     * fragment is created on first use and then shown. The previous tab is hidden, not removed, so
     * its state survives.
     */
    override fun onMenuItemSelected(menu: androidx.appcompat.view.menu.MenuBuilder, item: MenuItem): Boolean {
        val bar = target as TabBarView
        val listener = bar.itemSelectedListener
        var handled = false
        if (listener != null) {
            val handler = listener as TabSelectionHandler
            val activity = handler.owner as MainActivity
            val itemId = item.itemId
            // If either sign-in check fails, the switch is skipped and the method returns true.
            if ((itemId != R.id.nav_talk_now || AppUtils.ensureSignedIn(activity, R.string.guest_why_chat)) &&
                (itemId != R.id.nav_profile || AppUtils.ensureSignedIn(activity, R.string.guest_why_account))
            ) {
                val fragment: Fragment?
                if (itemId == R.id.nav_home) {
                    fragment = activity.homeFragment
                } else if (itemId == R.id.nav_offer_zone) {
                    if (activity.offerZoneFragment == null) {
                        activity.offerZoneFragment = OffersFragment()
                    }
                    fragment = activity.offerZoneFragment
                } else if (itemId == R.id.nav_nearby) {
                    if (activity.nearbyFragment == null) {
                        activity.nearbyFragment = NearbyReelsFragment()
                    }
                    fragment = activity.nearbyFragment
                } else if (itemId == R.id.nav_talk_now) {
                    if (activity.talkNowFragment == null) {
                        activity.talkNowFragment = ConversationsFragment()
                    }
                    fragment = activity.talkNowFragment
                } else if (itemId == R.id.nav_profile) {
                    if (activity.profileFragment == null) {
                        activity.profileFragment = ProfileFragment()
                    }
                    fragment = activity.profileFragment
                } else {
                    fragment = null
                }
                if (fragment != null) {
                    // Tapping the tab that is already showing returns without a transaction.
                    if (fragment !== activity.currentFragment) {
                        val manager = handler.manager as FragmentManager
                        val transaction = manager.beginTransaction()
                        val current = activity.currentFragment
                        val owner = manager
                        // Hiding or showing a fragment owned by another FragmentManager throws,
                        // matching the checks FragmentTransaction itself makes.
                        if (current != null) {
                            val attached = current.fragmentManager
                            if (attached != null && attached !== owner) {
                                throw IllegalStateException(
                                    "Cannot hide Fragment attached to a different FragmentManager. Fragment " +
                                        current.toString() + " is already attached to a FragmentManager."
                                )
                            }
                            transaction.hide(current)
                        }
                        if (fragment.isAdded()) {
                            val attached = fragment.fragmentManager
                            if (attached != null && attached !== owner) {
                                throw IllegalStateException(
                                    "Cannot show Fragment attached to a different FragmentManager. Fragment " +
                                        fragment.toString() + " is already attached to a FragmentManager."
                                )
                            }
                            transaction.show(fragment)
                        } else {
                            // A fragment not yet added is placed in the container under a per-tab
                            // tag. Any item ID not matched above uses "tab_home".
                            transaction.add(
                                R.id.fragmentContainer, fragment,
                                if (itemId == R.id.nav_offer_zone) "tab_offer_zone"
                                else if (itemId == R.id.nav_nearby) "tab_nearby"
                                else if (itemId == R.id.nav_talk_now) "tab_talk_now"
                                else if (itemId == R.id.nav_profile) "tab_profile" else "tab_home"
                            )
                        }
                        // Tab switches stay off the back stack, so back does not step through
                        // earlier tabs.
                        transaction.disallowAddToBackStack()
                        transaction.commit()
                        activity.currentFragment = fragment
                        return handled
                    }
                    return handled
                }
            }
            // This is reached when sign-in was refused or the item matched no tab. In both cases
            // the method returns true. After a switch, or a tap on the current tab, it returns
            // false.
            handled = true
        }
        return handled
    }

    override fun onCancelled() {
        (target as StreamSession).listener.notifyCancelled()
    }

    /**
     * Records the finish in the metrics. Error code 7003 clears the request and watcher, resets
     * the stats to state 6 and restarts the session without telling the listener. Any other error
     * is stored and reported with a stats snapshot.
     */
    override fun onTransactionFailed(request: Any, first: String?, second: String?, error: LoadError) {
        val session = target as StreamSession
        SessionMetrics.recordFinish(session.stats, request, first, second)
        val code = error.code
        val stats = session.stats
        if (code == 7003) {
            session.activeRequest = null
            session.progressWatcher = null
            stats.reset()
            stats.state = 6
            StreamSession.restart(session)
            return
        }
        stats.lastError = error
        val snapshot = stats.snapshot()
        session.listener.notifyFailed(snapshot, error)
    }

    override fun getChildStart(view: View): Int {
        val layoutParams: ViewGroup.MarginLayoutParams = view.layoutParams as RecyclerView.LayoutParams
        return view.top - (target as RecyclerView.LayoutManager).getTopDecorationHeight(view) - layoutParams.topMargin
    }

    override fun onFailure(call: Call, error: IOException) {
        (target as Runnable).run()
    }

    /**
     * Wraps the inner mapper's result in Optional, so a null result becomes an empty Optional.
     */
    override fun map(value: Any?): Any? {
        val key = value
        return Optional.ofNullable((target as ValueMapper).map(key))
    }

    /**
     * Records the finish and drops the progress watcher, then acts on the session phase. Phase 1
     * moves to phase 2 and reloads a manifest trimmed at the seek point. Phase 2 clears the seek
     * point, sets the stats state to 1 and reports completion. Any other phase reports completion
     * as it is.
     */
    override fun onTransactionCompleted(request: Any, first: String?, second: String?) {
        val session = target as StreamSession
        SessionMetrics.recordFinish(session.stats, request, first, second)
        session.progressWatcher = null
        val phase = session.phase
        if (phase == 1) {
            session.phase = 2
            val manifest = session.manifest
            AppUtils.checkNotNull(manifest)
            // Only the first entry of the first period is used to find the timing that the trim
            // and offset are based on.
            val entry = (manifest.periods[0] as ManifestPeriod).entries[0] as PeriodEntry
            val seekPoint = session.seekPoint
            AppUtils.checkNotNull(seekPoint)
            val timing = entry.representation.timing
            val startMs = timing.startMs
            val trimmed = ManifestUtils.trim(session.manifest, seekPoint.positionMs, timing.durationMs, seekPoint.reference, true, true)
            AppUtils.checkNotNull(session.activeRequest)
            session.activeRequest!!.restart()
            // The load starts at an offset from the representation start. For example, a seek at
            // 5000 ms with a start of 2000 ms gives 3000 ms.
            session.startLoad(trimmed, session.activeRequest, seekPoint.positionMs - startMs)
        } else {
            val listener = session.listener
            val stats = session.stats
            if (phase == 2) {
                session.seekPoint = null
                stats.state = 1
                listener.notifyCompleted(stats.snapshot())
            } else {
                listener.notifyCompleted(stats.snapshot())
            }
        }
    }

    /**
     * Nothing happens once the fragment is detached. Otherwise the dialog is closed and the user
     * is asked to log in again.
     */
    override fun onDialogDismissed() {
        val state = target as DialogCallbackState
        if (!(state.host as ProfileFragment).isAdded()) {
            return
        }
        (state.dialog as AlertDialog).dismiss()
        AppUtils.showToast((state.host as ProfileFragment).requireContext(), R.string.msg_login_again_mobile, 1)
    }

    override fun getChildAt(index: Int): View? {
        return (target as RecyclerView.LayoutManager).getChildAt(index)
    }

    override fun onFormatEvent(trackType: Int, format: Format?, reason: Int, extra: Int) {
        SessionMetrics.recordEvent((target as StreamSession).stats, trackType, format, reason, extra)
    }

    /**
     * The result is dropped if the activity is finishing or destroyed. A null user is stored and
     * bound just like a real one.
     */
    override fun onUserFetched(user: User?) {
        val activity = target as SellerProfileActivity
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.seller = user
            activity.bindSeller()
        }
    }

    override fun onMenuClosed(menu: androidx.appcompat.view.menu.MenuBuilder) {
    }

    /** Tag 10: the WhatsApp connection status (a String) arrived; the profile row shows it. */
    override fun onResult(result: Any?) {
        CategoryFilterAction(this, 29, result).run()
    }

    /** Tag 10: without a status the row keeps its text. */
    override fun onFailure(message: String?) {
    }

    /** Tags 3 (nearby reels) and 5 (offer zone): a tapped product opens its details screen. */
    override fun onProductSelected(product: Product) {
        val fragment = target as Fragment
        // The product goes into the intent under the "product" extra, which the details screen
        // reads.
        fragment.startActivity(Intent(fragment.requireContext(), ProductDetailsActivity::class.java).putExtra("product", product))
    }

    /** Tag 19: one page of a seller's products (SellerProductsActivity's paginator). */
    override fun fetchPage(page: Int): ApiCall<*> {
        val activity = target as SellerProductsActivity
        // The seller ID is read from the activity each time, and the page number is passed through
        // unchanged.
        return EltatroRepository.getInstance().api.listBySeller(activity.sellerId, page, 50)
    }

    companion object {
        @JvmStatic
        fun isNotification(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") ||
                "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        @JvmStatic
        fun userFriendlyKey(key: String): String {
            return if (key.startsWith("gcm.n.")) key.substring(6) else key
        }
    }
}
