package fleet.plugins.grazie.frontend

import fleet.common.document.DocumentEntity
import fleet.common.settings.SettingsKey
import fleet.common.settings.setSettingsValue
import fleet.protocol.code.daemon.DaemonApi.Highlight.Markup
import fleet.protocol.code.daemon.DaemonStatus

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout

// The host's part in the tests: the plug-in is loaded once per JVM, and Surefire forks one per class.
val daemon by lazy { GrazieFrontendPlugin.load(CoroutineScope(Dispatchers.Default)) }

// Sets the keys as the host does, once the plug-in is loaded.
fun set(value: Boolean, vararg keys: SettingsKey<Boolean>) {
  daemon
  keys.forEach { setSettingsValue(it.key, value) }
}

// Waits for an UPDATE after which the document's highlights match.
suspend fun Flow<DaemonStatus>.awaitHighlights(document: DocumentEntity, matches: (List<Markup>) -> Boolean): List<Markup> {
  withTimeout(120_000) { first { matches(daemon.highlights(document)) } }
  return daemon.highlights(document)
}
