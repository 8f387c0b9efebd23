/*
 * Produces spellchecker markup for one document, or nothing when spellchecking is off.
 */
package fleet.plugins.grazie.frontend

import fleet.common.document.DocumentEntity
import fleet.plugins.grazie.frontend.spellchecker.performSpellchecking
import fleet.protocol.code.daemon.DaemonApi

class SpellcheckerMarkupTask(
  private val isSpellcheckingEnabled: Boolean,
  private val document: DocumentEntity,
) {
  /**
   * The flag is fixed at construction. When it is false, performSpellchecking is never called.
   */
  suspend operator fun invoke(): List<DaemonApi.Highlight.Markup> =
    if (isSpellcheckingEnabled) performSpellchecking(document)
    else emptyList()
}
