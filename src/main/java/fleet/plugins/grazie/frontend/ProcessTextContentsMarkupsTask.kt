/*
 * Processes many text contents of one document concurrently, one daemon call per content.
 */
package fleet.plugins.grazie.frontend

import fleet.common.document.DocumentEntity
import fleet.protocol.code.daemon.DaemonApi

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class ProcessTextContentsMarkupsTask(
  private val contents: List<TextContent>,
  private val daemon: GrazieCheckerDaemon,
  private val document: DocumentEntity,
) {

  suspend operator fun invoke(scope: CoroutineScope): List<List<DaemonApi.Highlight.Markup>> =
    contents.map { content -> scope.async { ProcessTextContentTask(daemon, document, content)() } }.awaitAll()
}
