/*
 * Defines how a syntax node is split into words with their text ranges, produced as a flow.
 */
package fleet.plugins.grazie.frontend.spellchecker

import andel.text.TextRange

import fleet.com.jetbrains.lang.syntax.SyntaxNode

import kotlinx.coroutines.flow.Flow

interface Tokenizer {
    data class Token(val text: CharSequence, val range: TextRange)

    suspend fun tokenize(element: SyntaxNode): Flow<Token>
}
