// Stand-in for the grammar service's problem: a range in the checked text, a message and replacements.
package ai.grazie.gec.model.problem

data class Problem(val start: Int, val end: Int, val message: String, val replacements: List<String>) {
  fun withOffset(offset: Int): Problem = copy(start = start + offset, end = end + offset)
}
