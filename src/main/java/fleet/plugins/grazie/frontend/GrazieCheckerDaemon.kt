/*
 * Keeps a highlight list per document current, stored by document uid in a concurrent map that
 * `highlights` reads, with an empty list for unknown documents. `start` launches a worker that
 * reacts to each change of the daemon-enabled query through `collectLatest`. A second coroutine
 * waits until `workerActiveCheck` over the document's existence gives false, then hands the worker
 * to `workerCancelCollector` and drops the document's highlights. `performChecks` replaces the
 * stored list with the result of `PerformChecksMarkupTask`. Cloud checking walks the text contents
 * of the first syntax tree, sentence by sentence.
 */
package fleet.plugins.grazie.frontend

import ai.grazie.gec.cloud.CloudGrammarChecker

import fleet.common.document.DocumentEntity
import fleet.frontend.lang.syntaxes
import fleet.kernel.rete.matchesFlow
import fleet.kernel.rete.query
import fleet.protocol.code.daemon.DaemonApi
import fleet.protocol.code.daemon.DaemonStatus
import fleet.util.UID

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Runs one worker per document that keeps the document's highlights up to date.
 */
class GrazieCheckerDaemon(private val scope: CoroutineScope) {
  /**
   * A plain HashMap is not thread-safe on its own, so `start` and the tests lock on the map itself
   * before reading or writing it.
   */
  val workers = HashMap<UID, Job>()
  private val highlights = ConcurrentHashMap<UID, List<DaemonApi.Highlight.Markup>>()

  fun highlights(document: DocumentEntity): List<DaemonApi.Highlight.Markup> = highlights[document.uid].orEmpty()

  /**
   * The status flow replays the last status to a late collector.
   */
  fun start(document: DocumentEntity): SharedFlow<DaemonStatus> {
    // With replay = 1, a collector that subscribes after an UPDATE was emitted still receives it;
    // callers call `first()` only after `start` has returned.
    val status = MutableSharedFlow<DaemonStatus>(replay = 1)
    val worker = scope.launch {
      // `collectLatest` cancels the run still in progress when the setting changes. Disabling
      // clears the stored highlights before the collector restarts.
      query(DaemonEnabledQuery).matchesFlow().collectLatest { isEnabled ->
        if (!isEnabled) highlights.remove(document.uid)
        startCollector(status, document, isEnabled)
      }
    }
    synchronized(workers) { workers[document.uid] = worker }
    scope.launch {
      val isActive = query { document.exists }.matchesFlow().map { workerActiveCheck(it) }.first { !it }
      workerCancelCollector(worker, document.uid, isActive)
      highlights.remove(document.uid)
    }
    return status
  }

  fun isCloudCheckingEnabled(): Flow<Boolean> = query(CloudCheckingEnabledQuery).matchesFlow()

  fun isSpellcheckingEnabled(): Flow<Boolean> = query(SpellcheckingEnabledQuery).matchesFlow()

  suspend fun withDaemonStatus(status: MutableSharedFlow<DaemonStatus>, block: suspend () -> Unit) {
    block()
    // UPDATE is emitted only after the block returns, so a waiting collector sees finished
    // results; if the block throws, no UPDATE is sent.
    status.emit(DaemonStatus.UPDATE)
  }

  suspend fun performChecks(document: DocumentEntity, isCloudCheckingEnabled: Boolean, isSpellcheckingEnabled: Boolean) {
    // `coroutineScope` waits for every child the task launches, so the map gets only a complete
    // list. A cancelled run leaves the previous list in place.
    highlights[document.uid] = coroutineScope {
      PerformChecksMarkupTask(isCloudCheckingEnabled, this@GrazieCheckerDaemon, document, isSpellcheckingEnabled)(this)
    }
  }

  suspend fun performCloudGrammarChecking(document: DocumentEntity): List<DaemonApi.Highlight.Markup> {
    // With no syntax container, or no tree, there are no cloud highlights; only the first
    // container is used.
    val root = document.syntaxes?.firstOrNull()?.getActualAst()?.root() ?: return emptyList()
    val contents = collectTextContent(root, LeafTextContentExtractor)
    return coroutineScope { ProcessTextContentsMarkupsTask(contents, this@GrazieCheckerDaemon, document)(this).flatten() }
  }

  /**
   * Checks the content sentence by sentence; problems are shifted from sentence to content offsets.
   */
  suspend fun processTextContent(document: DocumentEntity, content: TextContent): List<DaemonApi.Highlight.Markup> =
    CloudGrammarChecker.sentences(content.text).flatMap { (start, sentence) ->
      CloudGrammarChecker.check(sentence).map(SentenceProblemShifter(start)).flatMap(ProblemMarkupMapper(document, content))
    }
}
