// Stand-in for the host's reactive queries: the value now, then after each host change when it differs.
package fleet.kernel.rete

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

private val changes = MutableStateFlow(0L)

internal fun hostChanged() = changes.update { it + 1 }

class Query<T>(internal val read: () -> T)

fun <T> query(read: () -> T): Query<T> = Query(read)

fun <T> Query<T>.matchesFlow(): Flow<T> = changes.map { read() }.distinctUntilChanged()
