// Stand-in for the cloud grammar service: hands on to LanguageTool (American English) on this machine.
package ai.grazie.gec.cloud

import ai.grazie.gec.model.problem.Problem
import org.languagetool.JLanguageTool
import org.languagetool.language.AmericanEnglish

object CloudGrammarChecker {
  // JLanguageTool is not thread-safe: every call holds this object's lock.
  private val tool by lazy { JLanguageTool(AmericanEnglish.getInstance()) }
  private val suggestionTag = Regex("</?suggestion>")

  // Each sentence of the text with its start offset.
  @Synchronized
  fun sentences(text: String): List<Pair<Int, String>> {
    var start = 0
    return tool.sentenceTokenize(text).map { sentence -> (start to sentence).also { start += sentence.length } }
  }

  // The problems of one sentence, with offsets in that sentence.
  @Synchronized
  fun check(sentence: String): List<Problem> = tool.check(sentence).map {
    Problem(it.fromPos, it.toPos, it.message.replace(suggestionTag, "\""), it.suggestedReplacements)
  }
}
