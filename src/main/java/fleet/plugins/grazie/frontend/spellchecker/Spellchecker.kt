/*
 * Checks words and gives suggestions with the speller from SpellcheckerEntity, awaiting it when it
 * is not ready. With no entity, every word counts as correct and no suggestions are returned.
 * Speller calls run under runWithCancellation, so isCurrentJobCancelled can see the caller's Job.
 */
package fleet.plugins.grazie.frontend.spellchecker

import ai.grazie.spell.GrazieSplittingSpeller

internal object Spellchecker {
  private suspend fun obtainSpeller(): GrazieSplittingSpeller? {
    val entity = SpellcheckerEntity.singleOrNull() ?: return null

    return entity.speller.await()
  }

  suspend fun isCorrect(word: CharSequence): Boolean {
    val speller = obtainSpeller() ?: return true

    return HunspellCoroutineCancellation.runWithCancellation { !speller.isMisspelled(word.toString()) }
  }

  suspend fun suggest(word: CharSequence): Set<String> {
    val speller = obtainSpeller() ?: return emptySet()

    return HunspellCoroutineCancellation.runWithCancellation {
      speller.suggest(word.toString())
    }
  }
}
