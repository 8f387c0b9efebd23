// Stand-in for the host's ids: unique ids and a counter.
package fleet.util

import java.util.concurrent.atomic.AtomicLong

private val counter = AtomicLong()

fun nextLongValue(): Long = counter.incrementAndGet()

data class UID(val id: Long = nextLongValue())
