/*
 * For each Grazie key, the matching query reads false after the plug-in loads and then follows
 * each value the host sets. A key name that was never registered is rejected.
 */
package fleet.plugins.grazie.frontend

import fleet.common.settings.setSettingsValue
import fleet.plugins.grazie.frontend.GrazieSettings.Keys

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class SettingsTest {
  @Test
  fun `after the start the keys read false and each query follows the host`() {
    val queries = mapOf(Keys.EnableDaemon to DaemonEnabledQuery,
                        Keys.EnableCloudChecking to CloudCheckingEnabledQuery,
                        Keys.EnableSpellchecking to SpellcheckingEnabledQuery)
    set(false)
    for ((key, query) in queries) {
      assertEquals(false, query(), key.key)
      set(true, key)
      assertEquals(true, query(), key.key)
      set(false, key)
      assertEquals(false, query(), key.key)
    }
    // Only keys registered at load can be set; any other name fails the `require` check.
    assertFailsWith<IllegalArgumentException> { setSettingsValue("grazie.daemon.unknown", true) }
  }
}
