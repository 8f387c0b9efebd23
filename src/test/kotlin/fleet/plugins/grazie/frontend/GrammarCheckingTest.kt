/*
 * Checks cloud grammar results end to end through the daemon on a Markdown text with a leading
 * newline and indentation. It also checks that `CloudMarkupTask` returns nothing when its flag is
 * off.
 */
package fleet.plugins.grazie.frontend

import fleet.common.document.DocumentEntity
import fleet.plugins.grazie.frontend.GrazieSettings.Keys

import kotlinx.coroutines.runBlocking
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class GrammarCheckingTest {
  private val text = "\n  This is a example. I saw the the cat.\n"

  @Test
  fun `grammar problems get highlights at document offsets with their fixes`() = runBlocking {
    set(true, Keys.EnableDaemon, Keys.EnableCloudChecking)
    val document = DocumentEntity(text, "md")
    val markup = daemon.start(document).awaitHighlights(document) { it.isNotEmpty() }

    assertEquals(listOf("a", "the the"), markup.map { text.substring(it.startOffset, it.endOffset) })
    // The offsets count the newline and the two spaces that the content trims, so they are
    // document offsets: "a" is at content offset 8 and document offset 11, and "the the" is at 28.
    assertEquals(listOf(11, 28), markup.map { it.startOffset })
    assertEquals(listOf(listOf("an"), listOf("the")), markup.map { m -> m.quickfixes.map { it.name } })
  }

  @Test
  fun `cloud off does not call the service`() = runBlocking {
    val document = DocumentEntity(text, "md")
    assertEquals(emptyList(), CloudMarkupTask(false, daemon, document)())
    // With the flag on, the same text gives problems, so the empty result above comes from the
    // flag and not from the text.
    assertTrue(CloudMarkupTask(true, daemon, document)().isNotEmpty())
  }
}
