/*
 * Gives a tokenizer only to leaf syntax nodes and returns null for all others. Leaf text shorter
 * than 3 or at least 36 characters, or blank, yields no tokens; otherwise tokenizePlainText splits
 * it.
 */
package fleet.plugins.grazie.frontend.spellchecker

import andel.text.shift
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow

internal object DefaultAstSpellcheckingStrategy : AstSpellcheckingStrategy {
  override suspend fun obtainTokenizer(element: SyntaxNode): Tokenizer? =
    if (element.isLeaf()) {
      object : Tokenizer {
        override suspend fun tokenize(element: SyntaxNode): Flow<Tokenizer.Token> {
          val text = element.text
          val length = text.length

          // skip texts that are too short, too long or blank
          if (length < 3 || length >= 36 || text.isBlank()) return emptyFlow()

          // Each token range is shifted by the leaf's startOffset, so a token at 2..5 in a leaf
          // starting at 100 becomes 102..105.
          val tokens =
            tokenizePlainText(text).map { token ->
              token.copy(range = token.range.shift(element.startOffset))
            }

          return tokens.asFlow()
        }
      }
    } else {
      null
    }
}
