package fleet.plugins.grazie.frontend.spellchecker

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.children
import fleet.frontend.lang.getAspectMap

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

interface AstSpellcheckingStrategy {
  suspend fun obtainTokenizer(element: SyntaxNode): Tokenizer?
}

/**
 * The strategy the host registers for the language, if any.
 */
fun findApplicableStrategy(lang: String): AstSpellcheckingStrategy? =
  getAspectMap(AstSpellcheckingStrategy::class, AstSpellcheckingStrategy::class)[lang]

/**
 * In tree order: a node that gets a tokenizer gives its tokens, any other node its children's.
 */
fun collectTokens(root: SyntaxNode, strategy: AstSpellcheckingStrategy): Flow<Tokenizer.Token> = flow {
  val tokenizer = strategy.obtainTokenizer(root)
  if (tokenizer != null) emitAll(tokenizer.tokenize(root))
  else root.children().forEach { emitAll(collectTokens(it, strategy)) }
}
