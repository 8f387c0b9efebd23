/*
 * Starts the document's checks, nesting collectLatest so each new setting or text value cancels
 * any running check and restarts it.
 */
package fleet.plugins.grazie.frontend

import fleet.common.document.DocumentEntity
import fleet.kernel.rete.matchesFlow
import fleet.kernel.rete.query
import fleet.protocol.code.daemon.DaemonStatus

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest

// Re-runs the checks whenever a setting or the document text changes.
internal suspend fun GrazieCheckerDaemon.startCollector(
  status: MutableSharedFlow<DaemonStatus>,
  document: DocumentEntity,
  isEnabled: Boolean,
) =
  if (!isEnabled) {
    // When disabled, only UPDATE is emitted and the function returns without collecting anything.
    status.emit(DaemonStatus.UPDATE)
  }
  else {
    // A new cloud-checking value cancels both inner collectors and subscribes them again.
    isCloudCheckingEnabled().collectLatest { cloudChecking ->
      isSpellcheckingEnabled().collectLatest { spellchecking ->
        query { document.text }.matchesFlow().collectLatest {
          withDaemonStatus(status) { performChecks(document, cloudChecking, spellchecking) }
        }
      }
    }
  }
