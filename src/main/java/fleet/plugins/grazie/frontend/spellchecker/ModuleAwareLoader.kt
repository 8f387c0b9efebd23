/*
 * Reads resources through the given class as a stream, as bytes or as UTF-8 text; bytes and text
 * both build on stream.
 */
package fleet.plugins.grazie.frontend.spellchecker

import ai.grazie.utils.mpp.DataLoader
import ai.grazie.utils.mpp.RootStreamDataLoader
import java.io.InputStream

internal class ModuleAwareLoader(private val clazz: Class<*>) : RootStreamDataLoader {
  override fun stream(path: DataLoader.Path): InputStream =
    checkNotNull(clazz.getResourceAsStream(path.toAbsolutePath())) { "Missing '${path.toAbsolutePath()}'" }

  /**
   * use closes the stream after reading.
   */
  override suspend fun bytes(path: DataLoader.Path): ByteArray = stream(path).use { it.readBytes() }

  override suspend fun text(path: DataLoader.Path): String = bytes(path).toString(Charsets.UTF_8)
}
