// Stand-in for the host's settings registration.
package fleet.frontend.settings

import fleet.common.settings.SettingsKey
import fleet.common.settings.registeredKeys

class SettingsBuilder {
  fun setting(key: SettingsKey<*>) {
    registeredKeys[key.key] = key
  }
}

fun settings(block: SettingsBuilder.() -> Unit) = SettingsBuilder().block()
