/*
 * Produces the daemon's cloud grammar markup for one document, or nothing when cloud checking is
 * off.
 */
package fleet.plugins.grazie.frontend

import fleet.common.document.DocumentEntity
import fleet.protocol.code.daemon.DaemonApi

class CloudMarkupTask(
  private val isCloudCheckingEnabled: Boolean,
  private val daemon: GrazieCheckerDaemon,
  private val document: DocumentEntity,
) {
  /**
   * The flag is fixed at construction, so a later settings change only affects newly built tasks.
   */
  suspend operator fun invoke(): List<DaemonApi.Highlight.Markup> =
    if (isCloudCheckingEnabled) daemon.performCloudGrammarChecking(document)
    else emptyList()
}
