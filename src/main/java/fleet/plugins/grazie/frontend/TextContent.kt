package fleet.plugins.grazie.frontend

import andel.text.TextRange

/**
 * A text built from parts of a document, with offsets mapped between the two.
 */
interface TextContent {
  val text: String

  fun translateTextOffset(offset: Long): Long

  fun translateUnderlyingOffset(offset: Long): Long?

  fun ranges(): List<TextRange>
}
