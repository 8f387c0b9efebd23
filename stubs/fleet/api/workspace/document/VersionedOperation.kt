// Stand-in for the host's document edit at a version: plain data.
package fleet.api.workspace.document

import andel.operation.Operation

data class VersionedOperation(val timestamp: Long, val operation: Operation)
