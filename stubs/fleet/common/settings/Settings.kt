// Stand-in for the host's settings: the value the host set by key name, else the key's default.
package fleet.common.settings

import fleet.api.Os
import fleet.kernel.rete.hostChanged
import java.util.concurrent.ConcurrentHashMap

enum class SettingsLocation { LOCAL }

class SettingsKey<T>(
  val key: String,
  val defaultValue: T,
  val supportContexts: Boolean,
  val locations: Set<SettingsLocation>,
  val operatingSystems: Set<Os>,
)

internal val registeredKeys = ConcurrentHashMap<String, SettingsKey<*>>()
private val values = ConcurrentHashMap<String, Any>()

@Suppress("UNCHECKED_CAST")
fun <T> querySettingsKey(key: SettingsKey<T>): T = (values[key.key] ?: key.defaultValue) as T

// The host sets a value, only for a registered key.
fun setSettingsValue(key: String, value: Any) {
  require(registeredKeys.containsKey(key)) { "Unknown settings key '$key'" }
  values[key] = value
  hostChanged()
}
