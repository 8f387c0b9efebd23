/*
 * Turns one grammar Problem into a list of daemon markups for a given document and text content.
 */
package fleet.plugins.grazie.frontend

import ai.grazie.gec.model.problem.Problem

import fleet.common.document.DocumentEntity
import fleet.protocol.code.daemon.DaemonApi

class ProblemMarkupMapper(private val document: DocumentEntity, private val content: TextContent) : (Problem) -> List<DaemonApi.Highlight.Markup> by {
  /**
   * The result is a list, so one problem may yield several markups or none.
   */
  it.toDaemonMarkup(document, content)
}
