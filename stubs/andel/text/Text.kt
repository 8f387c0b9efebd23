// Stand-in for the host's text types: document text and offset ranges.
package andel.text

data class Text(val string: String) {
  fun charsCount(): Long = string.length.toLong()
  override fun toString() = string
}

data class TextRange(val start: Long, val end: Long) {
  val length: Long
    get() = end - start

  fun contains(offset: Long): Boolean = offset in start..end
}

fun TextRange.shift(delta: Long): TextRange = TextRange(start + delta, end + delta)
