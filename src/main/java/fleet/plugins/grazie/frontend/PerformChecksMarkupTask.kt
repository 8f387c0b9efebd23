/*
 * Combines cloud grammar markup and spellchecker markup for one document into one list. Each check
 * is delegated to its own task, which returns an empty list when its flag is false.
 */
package fleet.plugins.grazie.frontend

import fleet.common.document.DocumentEntity
import fleet.protocol.code.daemon.DaemonApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class PerformChecksMarkupTask(
  private val isCloudCheckingEnabled: Boolean,
  private val daemon: GrazieCheckerDaemon,
  private val document: DocumentEntity,
  private val isSpellcheckingEnabled: Boolean,
) {
  suspend operator fun invoke(scope: CoroutineScope): List<DaemonApi.Highlight.Markup> {
    // Cloud checking and spellchecking run concurrently; cloud results come first.
    val cloudMarkup = scope.async {
      CloudMarkupTask(isCloudCheckingEnabled, daemon, document)()
    }
    val spellcheckerMarkup = scope.async {
      SpellcheckerMarkupTask(isSpellcheckingEnabled, document)()
    }
    // Both jobs have already started, so awaiting cloud first does not serialize them.
    return cloudMarkup.await() + spellcheckerMarkup.await()
  }

}
