package unnamed

import java.util.Arrays
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.BufferOverflow

abstract class SlotAllocator {
    var slots: Array<Slot?>? = null // Allocated Slots
    var count = 0 // Allocated Slot count
    var nextIndex = 0
    var bufferFlow: BufferFlow? = null
    val bufferFlow2: BufferFlow
        get() = synchronized(this) {
            (bufferFlow ?: BufferFlow(1, Int.MAX_VALUE, BufferOverflow.DROP_OLDEST).apply {
                setSubscriptionCount(count)
                bufferFlow = this
            })
        }
    abstract fun newSlot(): Slot
    abstract fun newSlotArray(): Array<Slot?>

    /**
     * Allocates a free slot and returns it.
     */
    fun allocateSlot(): Slot {
        var bufferFlow: BufferFlow? = null
        var slot: Slot? = null
        synchronized(this) {
            // Create a new slot array if no slots have been allocated before
            // Else check if the array of slots has to be increased
            val array: Array<Slot?> = slots.let { current ->
                when {
                    current == null -> newSlotArray().also { slots = it }
                    // Grows by doubling once every slot is taken, for example 4 to 8.
                    count >= current.size -> Arrays.copyOf(current, current.size * 2).also { slots = it }
                    else -> current
                }
            }
            // The search starts at nextIndex and wraps to 0, so slots are tried in turn.
            var seed = nextIndex
            while (true) {
                slot = array[seed]
                if (slot == null) {
                    slot = newSlot()
                    array[seed] = slot
                }
                seed++
                if (seed >= array.size) seed = 0
                if (slot!!.tryAcquire(this)) break
            }

            // The next search starts just after the slot taken here.
            nextIndex = seed
            count += 1
            bufferFlow = this.bufferFlow // Get the sharing state while locked
        }
        // Update the subscription count outside of the lock
        bufferFlow?.adjustSubscriptionCount(1)
        return slot!!
    }

    /**
     * Marks a [slot] as free and resumes the continuations it released.
     */
    fun freeSlot(slot: Slot) {
        var bufferFlow: BufferFlow? = null
        val waiters: Array<Continuation<Unit>?>
        synchronized(this) {
            count -= 1
            bufferFlow = this.bufferFlow
            // Once no slot is in use, the search restarts at index 0.
            if (count == 0) nextIndex = 0
            waiters = slot.releaseAndCollect(this)
        }
        // Resume all waiters outside of the synchronized block
        waiters.forEach { runnable ->
            if (runnable != null) {
                runnable.resume(Unit)
            }
        }

        bufferFlow?.adjustSubscriptionCount(-1)
    }
}
