// Stand-in for the host's daemon protocol: plain data.
package fleet.protocol.code.daemon

import fleet.api.codeinsight.GlobalDiff

object DaemonApi {
  enum class Severity { INFO }

  object Highlight {
    data class Markup(
      val id: Long,
      val startOffset: Int,
      val endOffset: Int,
      val severity: Severity,
      val attributesKey: String,
      val description: String,
      val quickfixes: List<QuickFix>,
    )
  }

  data class QuickFix(val name: String, val markupId: Long, val response: QuickFixResponse)

  data class QuickFixResponse(val actions: List<ApplyDiffAction>)

  data class ApplyDiffAction(val diff: GlobalDiff)
}

enum class DaemonStatus { UPDATE }
