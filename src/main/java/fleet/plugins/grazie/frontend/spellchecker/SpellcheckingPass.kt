/*
 * Finds misspelled words in a document and turns each one into an info-level highlight whose quick
 * fixes replace the word. performSpellchecking takes tokens from the document's first syntax tree
 * using a language strategy, or from plain text when no tree or language is known. It then checks
 * the tokens one at a time in flow order. Each flagged token gets a fresh markup id, which all of
 * its quick fixes carry.
 */
package fleet.plugins.grazie.frontend.spellchecker

import andel.operation.Operation

import fleet.api.codeinsight.GlobalDiff
import fleet.api.workspace.document.VersionedOperation
import fleet.common.document.DocumentEntity
import fleet.common.document.languageId
import fleet.common.document.timestamp
import fleet.frontend.lang.syntaxes
import fleet.plugins.grazie.frontend.spellchecker.Tokenizer.Token
import fleet.protocol.code.daemon.DaemonApi.ApplyDiffAction
import fleet.protocol.code.daemon.DaemonApi.Highlight.Markup
import fleet.protocol.code.daemon.DaemonApi.QuickFix
import fleet.protocol.code.daemon.DaemonApi.QuickFixResponse
import fleet.protocol.code.daemon.DaemonApi.Severity
import fleet.util.logging.KLoggers
import fleet.util.nextLongValue

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow

import noria.model.getEditorScheme

private val logger = KLoggers.logger()

private suspend fun collectAstTokens(document: DocumentEntity): Flow<Token>? {
  val container = document.syntaxes?.firstOrNull() ?: return null
  val lang = document.languageId ?: return null
  // A language with no registered strategy uses the default one, so having a language id never
  // leads to plain-text tokenizing.
  val strategy = findApplicableStrategy(lang) ?: DefaultAstSpellcheckingStrategy
  return collectTokens(container.getActualAst().root(), strategy)
}

private suspend fun collectTokens(document: DocumentEntity): Flow<Token> =
  collectAstTokens(document) ?: tokenizePlainText(document).asFlow()

suspend fun performSpellchecking(document: DocumentEntity): List<Markup> {
  logger.debug { "Performing spellchecking for ${document.uid}" }
  val tokens = collectTokens(document)
  val markup = processTokens(document, tokens)
  logger.debug { "Got ${markup.size} spellchecking markup items for ${document.uid}" }

  return markup
}

private suspend fun processTokens(document: DocumentEntity, tokens: Flow<Token>): List<Markup> = buildList {
  tokens.collect { token ->
    logger.trace { "Checking '$token'" }
    addAll(processToken(document, token))
  }
}

private suspend fun processToken(document: DocumentEntity, token: Token): List<Markup> {
  val isCorrect = Spellchecker.isCorrect(token.text)
  if (isCorrect) {
    logger.trace { "'$token' is correct" }
    return emptyList()
  }

  val fixes = Spellchecker.suggest(token.text)
  // A single suggestion becomes the description itself; with zero or several suggestions the
  // generic text is shown, and zero suggestions means no fixes.
  val description = fixes.singleOrNull() ?: "Incorrect spelling"

  // Each quick fix receives this same id, so every fix can be tied back to this markup.
  val id = nextLongValue()
  return listOf(
    Markup(
      id = id,
      startOffset = token.range.start.toInt(),
      endOffset = token.range.end.toInt(),
      severity = Severity.INFO,
      attributesKey = getEditorScheme().info.key.name,
      description = description,
      quickfixes = fixes.map { createSpellingQuickFix(id, document, token, it) }
    )
  )
}

internal fun createSpellingQuickFix(markupId: Long, document: DocumentEntity, token: Token, replacement: String): QuickFix {
  // The document's full character count is passed as the length, and only the token's range is
  // replaced.
  val operation = Operation.replaceAt(
    start = token.range.start,
    oldString = token.text.toString(),
    newString = replacement,
    length = document.text.charsCount()
  )
  // Only the text change for this document is set, and it is paired with the document timestamp
  // the token was taken from.
  val diff = GlobalDiff(
    createdDocuments = emptyMap(),
    removedDocuments = emptyMap(),
    changedMetadata = emptyMap(),
    notebookMetadataChanges = emptyMap(),
    textFileDocumentChanges = mapOf(document.uid to VersionedOperation(document.timestamp, operation))
  )
  return QuickFix(
    name = replacement,
    markupId = markupId,
    response = QuickFixResponse(actions = listOf(ApplyDiffAction(diff)))
  )
}
