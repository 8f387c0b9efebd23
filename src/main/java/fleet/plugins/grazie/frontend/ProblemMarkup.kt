/*
 * Turns one grammar problem, whose offsets are in the content's text, into a single markup at
 * document offsets by passing both ends through `translateTextOffset`. The token given to the
 * quick fixes pairs the content's text with the document range. One fresh id serves as the
 * markup's id and is passed to every fix, one fix per replacement.
 */
package fleet.plugins.grazie.frontend

import ai.grazie.gec.model.problem.Problem
import andel.text.TextRange

import fleet.common.document.DocumentEntity
import fleet.plugins.grazie.frontend.spellchecker.Tokenizer
import fleet.plugins.grazie.frontend.spellchecker.createSpellingQuickFix
import fleet.protocol.code.daemon.DaemonApi
import fleet.util.nextLongValue

import noria.model.getEditorScheme

/**
 * One INFO markup at the document offsets of the problem, with a quick fix per replacement.
 */
fun Problem.toDaemonMarkup(document: DocumentEntity, content: TextContent): List<DaemonApi.Highlight.Markup> {
  val range = TextRange(content.translateTextOffset(start.toLong()), content.translateTextOffset(end.toLong()))
  val token = Tokenizer.Token(content.text.substring(start, end), range)
  val id = nextLongValue()
  return listOf(
    DaemonApi.Highlight.Markup(
      id = id,
      startOffset = range.start.toInt(),
      endOffset = range.end.toInt(),
      severity = DaemonApi.Severity.INFO,
      attributesKey = getEditorScheme().info.key.name,
      description = message,
      quickfixes = replacements.map { createSpellingQuickFix(id, document, token, it) }
    )
  )
}
