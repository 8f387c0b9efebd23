// Stand-in for the host's logging, on java.util.logging.
package fleet.util.logging

import java.util.logging.Logger

class KLogger(private val logger: Logger) {
  fun debug(message: () -> Any?) = logger.fine { message().toString() }

  fun trace(message: () -> Any?) = logger.finest { message().toString() }
}

object KLoggers {
  fun logger(): KLogger = KLogger(Logger.getLogger("grazie"))
}
