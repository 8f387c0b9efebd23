// Does the editor host's part: opens FILE as a document, loads the plug-in, applies the settings,
// starts the daemon on the document and prints its highlights once it reports UPDATE.
import fleet.common.document.DocumentEntity
import fleet.common.settings.setSettingsValue
import fleet.plugins.grazie.frontend.GrazieFrontendPlugin
import java.io.File
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

fun main(args: Array<String>) {
  val file = File(args.firstOrNull() ?: run { println("Usage: FILE [key=value ...]"); exitProcess(1) })
  val text = file.readText()
  val document = DocumentEntity(text, file.extension.ifEmpty { null })
  val daemon = GrazieFrontendPlugin.load(CoroutineScope(Dispatchers.Default))
  for (setting in args.drop(1)) {
    try {
      setSettingsValue(setting.substringBefore('='), setting.substringAfter('=', "").toBooleanStrict())
    } catch (e: IllegalArgumentException) {
      println("$setting: ${e.message}")
      exitProcess(1)
    }
  }
  runBlocking { daemon.start(document).first() }
  for (markup in daemon.highlights(document)) {
    val fixes = markup.quickfixes.joinToString { it.name }
    println("${markup.startOffset}-${markup.endOffset} '${text.substring(markup.startOffset, markup.endOffset)}': ${markup.description} [$fixes]")
  }
  exitProcess(0)
}
