/*
 * Runs the spellchecker through the daemon twice, once with no language id and once as Markdown,
 * and expects the same highlights, fixes and edit both times.
 */
package fleet.plugins.grazie.frontend

import fleet.common.document.DocumentEntity
import fleet.plugins.grazie.frontend.GrazieSettings.Keys

import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals

class SpellcheckingTest {
  @Test
  fun `misspelled words get highlights with fixes, as plain text and through the syntax tree`() = runBlocking {
    set(true, Keys.EnableDaemon, Keys.EnableSpellchecking)
    for (languageId in listOf(null, "md")) {
      val document = DocumentEntity("I recieve it becuase of you.", languageId)
      val markup = daemon.start(document).awaitHighlights(document) { it.isNotEmpty() }

      // "recieve" spans 2 to 9 and "becuase" spans 13 to 20.
      assertEquals(listOf(2 to 9, 13 to 20), markup.map { it.startOffset to it.endOffset }, "$languageId")
      // The first description is the generic one; the second is the replacement word.
      assertEquals(listOf("Incorrect spelling", "because"), markup.map { it.description })
      assertEquals(listOf(listOf("receive", "relieve"), listOf("because")), markup.map { m -> m.quickfixes.map { it.name } })
      val operation = markup[1].quickfixes.single().response.actions.single().diff.textFileDocumentChanges.getValue(document.uid).operation
      // The fix's operation replaces the old word with the suggestion at the word's document
      // start, 13.
      assertEquals(listOf<Any>(13L, "becuase", "because"), listOf(operation.start, operation.oldString, operation.newString))
    }
  }
}
