@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

/**
 * Runs [block] on the current thread with the context of [completion] installed
 * and resumes [completion] with the result, unless the block suspended.
 */
internal fun <T, R> runBlock(block: suspend (T) -> R, receiver: T, completion: Continuation<R>) {
    // Debug probes may wrap the completion, so every later resume goes through realCompletion
    // rather than completion.
    val realCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        // The completion's thread-context elements are set on this thread only while the block
        // runs synchronously, and the finally restores them even when it throws.
        val oldState = updateThreadContext(context, null)
        try {
            block.startCoroutineUninterceptedOrReturn(receiver, realCompletion)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        // A synchronous throw reaches the completion as a failure instead of the caller, and the
        // return keeps it from being resumed a second time.
        realCompletion.resumeWith(Result.failure(e))
        return
    }
    // A suspended block resumes realCompletion itself later, so resuming here would complete it
    // twice.
    if (result === COROUTINE_SUSPENDED) return
    realCompletion.resumeWith(Result.success(result as R))
}

/**
 * Runs [block] directly for [coroutine] and returns its final state,
 * or [COROUTINE_SUSPENDED] while the block or its children are still running.
 */
internal fun <T, R> invokeSafely(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        // A synchronous throw becomes an exceptional state so it goes through the same completion
        // path as a returned value.
        CompletedExceptionally(e)
    }

    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val state = coroutine.makeCompletingOnce(result)
    // Children are still active, so the coroutine finishes later and the caller must treat it as
    // suspended.
    if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
    if (state is CompletedExceptionally) throw state.cause
    return state.unboxState()
}
