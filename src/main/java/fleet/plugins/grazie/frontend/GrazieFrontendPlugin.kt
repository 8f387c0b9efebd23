package fleet.plugins.grazie.frontend

import ai.grazie.spell.GrazieSplittingSpeller

import fleet.plugins.grazie.frontend.spellchecker.HunspellCoroutineCancellation
import fleet.plugins.grazie.frontend.spellchecker.HunspellResourcesLoader
import fleet.plugins.grazie.frontend.spellchecker.SpellcheckerEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * The plug-in's start: the host calls load once when it loads the plug-in.
 */
object GrazieFrontendPlugin {
  fun load(scope: CoroutineScope): GrazieCheckerDaemon {
    registerGrazieSettings()
    // The speller loads in the background; spellchecking waits for it.
    SpellcheckerEntity(scope.async(Dispatchers.IO) {
      GrazieSplittingSpeller(HunspellResourcesLoader, HunspellCoroutineCancellation::isCurrentJobCancelled)
    })
    return GrazieCheckerDaemon(scope)
  }
}
