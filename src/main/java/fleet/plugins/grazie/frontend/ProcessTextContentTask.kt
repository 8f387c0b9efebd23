/*
 * Wraps a single daemon call that turns one text content of a document into highlight markup.
 */
package fleet.plugins.grazie.frontend

import fleet.common.document.DocumentEntity
import fleet.protocol.code.daemon.DaemonApi

class ProcessTextContentTask(
  private val daemon: GrazieCheckerDaemon,
  private val document: DocumentEntity,
  private val content: TextContent,
) {
  /**
   * The task adds no filtering or flag checks, so the caller decides whether processing should
   * run.
   */
  suspend operator fun invoke(): List<DaemonApi.Highlight.Markup> =
    daemon.processTextContent(document, content)
}
