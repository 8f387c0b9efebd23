/*
 * Drives the shared daemon on one document through a settings toggle, a text edit and removal,
 * waiting for highlights after each step. It also checks the order in which
 * `PerformChecksMarkupTask` returns cloud and spelling markups.
 */
package fleet.plugins.grazie.frontend

import fleet.common.document.DocumentEntity
import fleet.plugins.grazie.frontend.GrazieSettings.Keys

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

class DaemonTest {
  @Test
  fun `the worker follows the setting, the text and the document`() = runBlocking {
    set(false, Keys.EnableDaemon)
    set(true, Keys.EnableSpellchecking)
    val document = DocumentEntity("Ths is fine.")
    val status = daemon.start(document)
    // Even with the daemon disabled an UPDATE arrives, and the highlights stay empty.
    status.first()
    assertEquals(emptyList(), daemon.highlights(document))
    assertTrue(synchronized(daemon.workers) { document.uid in daemon.workers })

    set(true, Keys.EnableDaemon)
    // "Ths" at offset 0 is the only misspelled word; after the edit, "fiine" starts at offset 6.
    status.awaitHighlights(document) { markup -> markup.map { it.startOffset } == listOf(0) }
    document.edit("It is fiine.")
    status.awaitHighlights(document) { markup -> markup.map { it.startOffset } == listOf(6) }
    set(false, Keys.EnableDaemon)
    status.awaitHighlights(document) { it.isEmpty() }

    document.remove()
    // The worker leaves the map asynchronously after removal, so this polls every 10 ms for up to
    // 10 s.
    withTimeout(10_000) { while (synchronized(daemon.workers) { document.uid in daemon.workers }) delay(10) }
  }

  @Test
  fun `cloud highlights come before spelling ones`() = runBlocking {
    val document = DocumentEntity("Speling is a example.", "md")
    val markup = coroutineScope { PerformChecksMarkupTask(true, daemon, document, true)(this) }
    // The cloud markups for "Speling" at 0 and "a" at 11 come first, followed by the speller's
    // markup for "Speling" at 0.
    assertEquals(listOf(0, 11, 0), markup.map { it.startOffset })
    assertEquals("Incorrect spelling", markup.last().description)
  }
}
