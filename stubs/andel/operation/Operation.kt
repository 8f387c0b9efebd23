// Stand-in for the host's text edit: keep the start, old text, new text and the text length after them.
package andel.operation

data class Operation(val start: Long, val oldString: String, val newString: String, val lengthAfter: Long) {
  companion object {
    fun replaceAt(start: Long, oldString: String, newString: String, length: Long) =
      Operation(start, oldString, newString, length - start - oldString.length)
  }
}
