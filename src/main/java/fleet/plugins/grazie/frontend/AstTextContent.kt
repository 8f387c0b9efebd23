/*
 * Joins a sequence of syntax tokens into one plain text and maps offsets both ways between that
 * text and the underlying document. Each token's start in the joined text is computed once.
 * Text-to-document lookups binary-search those starts, while document-to-text lookups scan the
 * token ranges. The build helpers trim whitespace tokens from both ends, and collectTextContent
 * searches the tree for nodes with content.
 */
package fleet.plugins.grazie.frontend

import andel.text.TextRange

import fleet.ast.WhitespaceNodeAspect
import fleet.com.jetbrains.lang.syntax.SyntaxNode
import fleet.com.jetbrains.lang.syntax.children
import fleet.frontend.lang.getAspectMap

data class AstTextContent(private val root: SyntaxNode, private val tokens: Array<AstToken>) : TextContent {
  /**
   * Running sums of token lengths: lengths 3, 1, 4 give starts 0, 3, 4.
   */
  private val tokenStartOffsets: IntArray = calculateTokenOffset(tokens)

  private fun calculateTokenOffset(tokens: Array<AstToken>): IntArray {
    var tokenStart = 0
    val offsets = IntArray(tokens.size)
    for ((index, token) in tokens.withIndex()) {
      offsets[index] = tokenStart
      tokenStart += token.length.toInt()
    }
    return offsets
  }

  override val text: String by lazy { tokens.joinToString("") { it.text() } }

  private fun findTokenIndex(textOffset: Int, tokenOffsets: IntArray): Int {
    // The end offset text.length is accepted; it misses every start and falls back to the last
    // token.
    if (textOffset !in 0..text.length) {
      error("Given offset ($textOffset) should be in [0, ${text.length}]")
    }

    // With starts 0, 3, 4, offset 2 has no exact match and returns -2, so index 0 is used.
    val index = tokenOffsets.binarySearch(textOffset)
    if (index < 0) {
      // here on index -i-1 we have the first element that is greater than textOffset,
      // therefore on -i-2 we have the element that has smaller start offset
      return -index - 2
    }
    return index
  }

  override fun translateTextOffset(offset: Long): Long {
    val index = findTokenIndex(offset.toInt(), tokenStartOffsets)
    // With starts 0, 3, 4, offset 5 is 1 past token 2's start, so it maps to that token's range
    // start plus 1.
    return tokens[index].range.start + (offset - tokenStartOffsets[index])
  }

  override fun translateUnderlyingOffset(offset: Long): Long? {
    // This is a linear scan, and the first token whose range holds the offset wins. Offsets
    // outside every range give null.
    val tokenIndex = tokens.indexOfFirst { it.range.contains(offset) }
    if (tokenIndex < 0) return null
    val token = tokens[tokenIndex]

    val tokenStartOffsetInText = tokenStartOffsets[tokenIndex]
    val textOffsetInToken = offset - token.range.start
    return tokenStartOffsetInText + textOffsetInToken
  }

  fun root(): SyntaxNode = root
  override fun ranges(): List<TextRange> = tokens.map { it.range }

  companion object {
    fun build(root: SyntaxNode, tokens: Iterable<AstToken>, isWhitespace: (SyntaxNode) -> Boolean): AstTextContent? {
      // Only leading and trailing whitespace tokens are dropped; whitespace inside the run stays
      // in the text.
      val withoutPrefix = tokens.dropWhile { isWhitespace(it.element) }
      val withoutSuffix = withoutPrefix.dropLastWhile { isWhitespace(it.element) }
      if (withoutSuffix.isEmpty()) return null
      return AstTextContent(root, withoutSuffix.toTypedArray())
    }

    fun build(root: SyntaxNode, tokens: Iterable<AstToken>): AstTextContent? {
      // A node counts as whitespace when its type has a registered whitespace aspect.
      val aspects = getAspectMap(WhitespaceNodeAspect.Id, WhitespaceNodeAspect::class)
      return build(root, tokens) { aspects.containsKey(it.type) }
    }
  }
}

suspend fun collectTextContent(root: SyntaxNode, extractor: TextContentExtractor): List<AstTextContent> {
  val content = extractor.collectTextContent(root)
  // Once a node yields content, its children are not searched, so nested nodes are not collected
  // again.
  if (content.isNotEmpty()) return content

  return buildList {
    for (child in root.children()) {
      addAll(collectTextContent(child, extractor))
    }
  }
}
