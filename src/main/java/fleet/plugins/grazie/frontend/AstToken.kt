/*
 * Describes one slice of a syntax node's text, tagged as text or markup. Its document range is the
 * in-node range shifted by the node's start offset.
 */
package fleet.plugins.grazie.frontend

import andel.text.TextRange
import andel.text.shift

import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.length

data class AstToken(val element: SyntaxNode, val rangeInElement: TextRange, val kind: Kind) {
  /**
   * This constructor covers the whole node.
   */
  constructor(element: SyntaxNode, kind: Kind) : this(element, TextRange(0, element.length), kind)

  enum class Kind {
    Text,
    Markup
  }

  val length: Long
    get() = range.length

  val range: TextRange = rangeInElement.shift(element.startOffset)

  fun text(): CharSequence = element.text.subSequence(rangeInElement.start.toInt(), rangeInElement.end.toInt())
}
