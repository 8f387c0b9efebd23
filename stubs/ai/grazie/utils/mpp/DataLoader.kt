// Stand-in for the speller library's resource loading: interfaces and a path.
package ai.grazie.utils.mpp

import java.io.InputStream

interface DataLoader {
  class Path(private val path: String) {
    fun toAbsolutePath(): String = "/" + path.removePrefix("/")
  }

  suspend fun bytes(path: Path): ByteArray

  suspend fun text(path: Path): String
}

interface RootStreamDataLoader : DataLoader {
  fun stream(path: DataLoader.Path): InputStream
}
