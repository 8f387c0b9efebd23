// Stand-in for the host's language support: aspects by node type and a plain syntax tree per document.
package fleet.frontend.lang

import fleet.ast.WhitespaceNodeAspect
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.common.document.DocumentEntity
import fleet.common.document.languageId
import kotlin.reflect.KClass

private val aspects: Map<Any, Map<Any, Any>> = mapOf(WhitespaceNodeAspect.Id to mapOf("WHITE_SPACE" to object : WhitespaceNodeAspect {}))

@Suppress("UNCHECKED_CAST")
fun <T : Any> getAspectMap(id: Any, kclass: KClass<T>): Map<Any, T> =
  aspects[id].orEmpty().filterValues { kclass.isInstance(it) } as Map<Any, T>

class SyntaxTree(private val root: SyntaxNode) {
  fun root(): SyntaxNode = root
}

class SyntaxContainer(private val text: String) {
  // A root with one leaf per run of whitespace and one per run of other characters.
  fun getActualAst(): SyntaxTree {
    val leaves = Regex("\\s+|\\S+").findAll(text).map {
      SyntaxNode(if (it.value.isBlank()) "WHITE_SPACE" else "TEXT", it.value, it.range.first.toLong())
    }
    return SyntaxTree(SyntaxNode("FILE", text, 0, leaves.toList()))
  }
}

val DocumentEntity.syntaxes: List<SyntaxContainer>?
  get() = if (languageId == null) null else listOf(SyntaxContainer(text.string))
