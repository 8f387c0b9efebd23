/*
 * Reads three boolean Grazie toggles through querySettingsKey and declares the keys they come
 * from, each defaulting to false, stored only in the local location and offered on Linux, Windows
 * and macOS.
 */
package fleet.plugins.grazie.frontend

import fleet.api.Os
import fleet.common.settings.SettingsKey
import fleet.common.settings.SettingsLocation
import fleet.common.settings.querySettingsKey
import fleet.frontend.settings.settings

object GrazieSettings {
  fun isDaemonEnabled(): Boolean {
    return querySettingsKey(Keys.EnableDaemon)
  }

  fun isCloudCheckingEnabled(): Boolean {
    return querySettingsKey(Keys.EnableCloudChecking)
  }

  /**
   * The Boolean return type is inferred from the key's type parameter rather than declared as in
   * the two getters above.
   */
  fun isSpellcheckingEnabled() = querySettingsKey(Keys.EnableSpellchecking)

  /**
   * All three keys share every argument except the key string, so a change to the default,
   * location or platform set of one has to be repeated on the others.
   */
  object Keys {
    val EnableDaemon = SettingsKey<Boolean>(key = "grazie.daemon.enable",
                                            defaultValue = false,
                                            supportContexts = false,
                                            locations = setOf(SettingsLocation.LOCAL),
                                            operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos))

    val EnableCloudChecking = SettingsKey<Boolean>(key = "grazie.daemon.cloud.enable",
                                                   defaultValue = false,
                                                   supportContexts = false,
                                                   locations = setOf(SettingsLocation.LOCAL),
                                                   operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos))

    val EnableSpellchecking = SettingsKey<Boolean>(key = "grazie.daemon.spellchecking.enable",
                                                   defaultValue = false,
                                                   supportContexts = false,
                                                   locations = setOf(SettingsLocation.LOCAL),
                                                   operatingSystems = setOf(Os.Linux, Os.Windows, Os.Macos))
  }
}

// Registers the Grazie keys with the settings registry.
fun registerGrazieSettings() {
  // Lists the same three keys that the getters query; any key added to Keys needs its own setting
  // call here as well.
  settings {
    setting(GrazieSettings.Keys.EnableDaemon)
    setting(GrazieSettings.Keys.EnableCloudChecking)
    setting(GrazieSettings.Keys.EnableSpellchecking)
  }
}
