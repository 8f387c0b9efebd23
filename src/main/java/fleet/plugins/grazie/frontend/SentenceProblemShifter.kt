/*
 * Maps each problem through withOffset, using one fixed sentence start offset.
 */
package fleet.plugins.grazie.frontend

import ai.grazie.gec.model.problem.Problem

class SentenceProblemShifter(private val sentenceStartOffset: Int) : (Problem) -> Problem by {
  it.withOffset(sentenceStartOffset)
}
