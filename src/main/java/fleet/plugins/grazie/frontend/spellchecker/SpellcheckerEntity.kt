/*
 * Each constructed entity adds itself to a process-wide list. `singleOrNull` returns it only when
 * exactly one exists; none, or several, give null.
 */
package fleet.plugins.grazie.frontend.spellchecker

import ai.grazie.spell.GrazieSplittingSpeller

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Deferred

class SpellcheckerEntity(val speller: Deferred<GrazieSplittingSpeller>) {
  init {
    entities.add(this)
  }

  companion object {
    private val entities = CopyOnWriteArrayList<SpellcheckerEntity>()

    fun singleOrNull(): SpellcheckerEntity? = entities.singleOrNull()
  }
}
