// Stand-in for the speller library: hands on to morfologik with the en_US dictionary of english-pos-dict.
package ai.grazie.spell

import ai.grazie.utils.mpp.DataLoader.Path
import ai.grazie.utils.mpp.RootStreamDataLoader
import morfologik.speller.Speller
import morfologik.stemming.Dictionary
import kotlin.coroutines.cancellation.CancellationException

class GrazieSplittingSpeller(loader: RootStreamDataLoader, private val isCancelled: () -> Boolean) {
  private val speller = loader.stream(Path("$DIR/en_US.dict")).use { dict ->
    loader.stream(Path("$DIR/en_US.info")).use { info -> Speller(Dictionary.read(dict, info)) }
  }

  // A word is split at each change from lower to upper case, and is misspelled when a part is.
  @Synchronized
  fun isMisspelled(word: String): Boolean = word.split(CASE_CHANGE).any {
    checkCancelled()
    speller.isMisspelled(it)
  }

  @Synchronized
  fun suggest(word: String): Set<String> {
    checkCancelled()
    return speller.findReplacements(word).toSet()
  }

  private fun checkCancelled() {
    if (isCancelled()) throw CancellationException("Spellchecking was cancelled")
  }

  private companion object {
    const val DIR = "org/languagetool/resource/en/hunspell"
    val CASE_CHANGE = Regex("(?<=\\p{Ll})(?=\\p{Lu})")
  }
}
