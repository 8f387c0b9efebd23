/*
 * Lets non-suspending speller code see cancellation of the calling coroutine. runWithCancellation
 * binds the caller's Job to a thread-local while block runs, and isCurrentJobCancelled reads that
 * Job.
 */
package fleet.plugins.grazie.frontend.spellchecker

import kotlinx.coroutines.Job
import kotlinx.coroutines.asContextElement
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext

internal object HunspellCoroutineCancellation {
  private val CurrentThreadJob = ThreadLocal<Job>()

  /**
   * Throws, rather than returning false, when no Job has been bound.
   */
  fun isCurrentJobCancelled(): Boolean =
    CurrentThreadJob.get()?.isCancelled
      ?: error("Should be called only under the HunspellCoroutineCancellation.runWithCancellation")

  suspend fun <ResultType> runWithCancellation(block: () -> ResultType): ResultType {
    // Fails when the coroutine context has no Job.
    val job = currentCoroutineContext()[Job] ?: error("There is no job in the current coroutine context")

    return withContext(CurrentThreadJob.asContextElement(job)) { block() }
  }
}
