/*
 * When inactive, removes the document's worker entry under the workers lock, then cancels the job
 * and waits for it to finish.
 */
package fleet.plugins.grazie.frontend

import fleet.util.UID

import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin

internal suspend fun GrazieCheckerDaemon.workerCancelCollector(
  task: Job,
  documentId: UID,
  isActive: Boolean,
) {
  if (!isActive) {
    synchronized(workers) { workers.remove(documentId) }
    task.cancelAndJoin()
  }
}
