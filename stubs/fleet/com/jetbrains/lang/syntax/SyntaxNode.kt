// Stand-in for the host's syntax tree: a plain tree node.
package fleet.com.jetbrains.lang.syntax

class SyntaxNode(val type: String, val text: CharSequence, val startOffset: Long, internal val nodes: List<SyntaxNode> = emptyList()) {
  fun isLeaf(): Boolean = nodes.isEmpty()
}

fun SyntaxNode.children(): List<SyntaxNode> = nodes

val SyntaxNode.length: Long
  get() = text.length.toLong()
