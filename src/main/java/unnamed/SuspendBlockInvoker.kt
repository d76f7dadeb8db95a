/*
 * Runs a suspending block as a two-step state machine. invokeSuspend builds a fresh invoker that
 * holds the receiver and then starts it. resumeWith uses label to tell a first start from a resume
 * after suspension. Whatever result it finishes with gets its completed flag set.
 */
package unnamed

class SuspendBlockInvoker(@JvmField val block: SuspendBlock, completion: ResumeHandle?) :
    SuspendBlockBase(2, completion), SuspendBlock {

    @JvmField
    var label: Int = 0

    @JvmField
    var receiver: Any? = null

    override fun invokeSuspend(data: Any?, data2: Any?): Any? {
        val state = data as CompletionFlagHolder?
        return (createCoroutine(data2 as ResumeHandle, state) as SuspendBlockInvoker).resumeWith(Unit)
    }

    /**
     * A new instance is made on each call, so label and receiver are never shared between runs of
     * the same block.
     */
    override fun createCoroutine(completion: ResumeHandle, data: Any?): ResumeHandle {
        val invoker = SuspendBlockInvoker(block, completion)
        invoker.receiver = data
        return invoker
    }

    override fun resumeWith(result: Any?): Any? {
        val coroutineSuspended = CoroutineSuspendMarker.COROUTINE_SUSPENDED
        // Label 0 is the first start and 1 is the resume after the block suspended. Any other
        // value means the invoker was resumed without being started through invokeSuspend.
        when (this.label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val data = this.receiver as CompletionFlagHolder?
                this.label = 1
                val invoke = this.block.invokeSuspend(data, this)
                if (invoke === coroutineSuspended) {
                    return coroutineSuspended
                }
                (invoke as CompletionFlagHolder).completed.set(true)
                return invoke
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
                (result as CompletionFlagHolder).completed.set(true)
                return result
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
    }
}
