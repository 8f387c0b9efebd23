// Stand-in for the host's documents: created from a text and an optional language id, edited, removed.
package fleet.common.document

import andel.text.Text
import fleet.kernel.rete.hostChanged
import fleet.util.UID

class DocumentEntity(text: String, internal val language: String? = null) {
  val uid = UID()

  @Volatile var text = Text(text)
    private set

  @Volatile internal var version = 0L
    private set

  @Volatile var exists = true
    private set

  fun edit(newText: String) {
    text = Text(newText)
    version++
    hostChanged()
  }

  fun remove() {
    exists = false
    hostChanged()
  }
}

val DocumentEntity.languageId: String?
  get() = language

val DocumentEntity.timestamp: Long
  get() = version
