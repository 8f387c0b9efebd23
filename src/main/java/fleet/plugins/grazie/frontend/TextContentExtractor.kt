package fleet.plugins.grazie.frontend

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.children

interface TextContentExtractor {
  suspend fun collectTextContent(root: SyntaxNode): List<AstTextContent>
}

/**
 * A node whose children are all leaves gives one content of its leaves; other nodes give none, so
 * the search descends.
 */
object LeafTextContentExtractor : TextContentExtractor {
  override suspend fun collectTextContent(root: SyntaxNode): List<AstTextContent> {
    val children = root.children()
    if (!children.all { it.isLeaf() }) return emptyList()
    return listOfNotNull(AstTextContent.build(root, children.map { AstToken(it, AstToken.Kind.Text) }))
  }
}
