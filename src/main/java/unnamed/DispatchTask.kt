/*
 * Runs one deferred callback picked by kind, casting target and payload to the types that branch
 * needs and passing arg along as an id or code. Kinds 0 and 1 feed activity results into a
 * registry, with kind 1 turning a failed IntentSender launch into a result. Kinds 2, 3, 4 and the
 * fallback forward data to relays, receivers and listeners. Kind 5 reverse-geocodes off the UI
 * thread and posts kind 6, which shows the address.
 */
package unnamed

import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import androidx.activity.result.ActivityResult
import com.google.android.gms.maps.model.LatLng
import com.eltatro.activities.LocationPickerActivity
import com.eltatro.models.Message
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

class DispatchTask(val target: Any?, val arg: Int, val payload: Any?, val kind: Int) : Runnable {

    /**
     * Takes payload before arg but fills the same fields, so both argument orders build the same
     * task.
     */
    constructor(target: Any?, payload: Any?, arg: Int, kind: Int) : this(target, arg, payload, kind)

    override fun run() {
        val callbackId = arg
        val callbackData = payload
        when (kind) {
            0 -> {
                val registry = target as ResultRegistry?
                val activityResult = callbackData as ActivityResult
                // A request code with no mapped key is silently dropped.
                val resultKey = registry!!.codeToKey.get(callbackId)
                if (resultKey != null) {
                    val callbackRecord = registry.callbacks.get(resultKey) as ContractCallback?
                    if (callbackRecord?.callback == null) {
                        // With no live callback, the result data is kept in pendingResults for
                        // later delivery, replacing any saved state for that key.
                        registry.savedState.remove(resultKey)
                        registry.pendingResults.put(resultKey, activityResult.data)
                    } else if (registry.callbackKeys.remove(resultKey)) {
                        // remove returns true only if the key was still registered, so the
                        // callback fires at most once per key.
                        callbackRecord.callback!!.onResult(activityResult.data)
                    }
                }
            }
            1 -> {
                // The send failure is reported as a result with result code 0 and an intent
                // carrying the exception as an extra.
                val resultRegistry = target as ResultRegistry?
                val ex: IntentSender.SendIntentException? = callbackData as IntentSender.SendIntentException?
                resultRegistry!!.onActivityResult(arg, 0, Intent()
                        .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", ex))
            }
            2 -> (target as Relay).channel.send(callbackId, callbackData as Serializable)
            3 -> {
                val aBridge = target as Bridge?
                val message = aBridge!!.resultNotification
                val bundle = aBridge.payload
                val consumer = callbackData as Receiver<*>
                consumer.deliver(message, bundle, callbackId)
            }
            4 -> {
                val set = target as CopyOnWriteArraySet<*>?
                val iterator: MutableIterator<*> = set!!.iterator()
                while (iterator.hasNext()) {
                    val activityResultLauncher = iterator.next() as Identity?
                    if (!activityResultLauncher!!.released) {
                        // An arg of -1 means there is no listener id to cancel.
                        if (callbackId != -1) {
                            activityResultLauncher.listeners.cancel(callbackId)
                        }
                        // dispatched is set before onValue runs, and released entries are skipped.
                        activityResultLauncher.dispatched = true
                        val value = activityResultLauncher.value
                        (callbackData as Listener?)!!.onValue(value)
                    }
                }
            }
            5 -> {
                val activity = target as LocationPickerActivity
                val latitude: LatLng? = callbackData as LatLng?
                val address = CoordinateFormatter.reverseGeocode(latitude!!.latitude, latitude.longitude, activity)
                // A null or empty address posts nothing, so the view keeps its old text.
                if (address != null && !address.isEmpty()) {
                    // The same callbackId is passed on so the UI step can spot stale lookups.
                    activity.runOnUiThread(DispatchTask(activity, callbackId, address, 6))
                }
            }
            6 -> {
                val activity2 = target as LocationPickerActivity?
                if (callbackId == activity2!!.requestCounter && !activity2.isFinishing) {
                    // Only the newest lookup wins: if requests 3 and 4 were started, a late result
                    // for 3 meets requestCounter 4 and is ignored.
                    activity2.addressView!!.text = callbackData as String?
                }
            }
            else -> {
                // Any kind outside 0 to 6 is handled here.
                val wrapper = target as Wrapper
                val consumer2 = wrapper.owner!!.consumer as Consumer
                val pair = callbackData as Pair<Int, Message>
                val code = pair.first!!
                val message = pair.second!!
                consumer2.accept(code, message, callbackId)
            }
        }
    }
}
