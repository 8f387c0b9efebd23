@file:JvmName("AstTextContentKt")

package fleet.plugins.grazie.frontend

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.children

suspend fun collectTextContent(root: SyntaxNode, extractor: TextContentExtractor): List<AstTextContent> {
  // Content found at this node stops the descent; otherwise each child is searched in order.
  val content = extractor.collectTextContent(root)
  if (content.isNotEmpty()) return content

  return buildList {
    for (child in root.children()) {
      addAll(collectTextContent(child, extractor))
    }
  }
}
