// Stand-in for the host's workspace diff: plain data.
package fleet.api.codeinsight

import fleet.api.workspace.document.VersionedOperation
import fleet.util.UID

data class GlobalDiff(
  val createdDocuments: Map<UID, Any>,
  val removedDocuments: Map<UID, Any>,
  val changedMetadata: Map<UID, Any>,
  val notebookMetadataChanges: Map<UID, Any>,
  val textFileDocumentChanges: Map<UID, VersionedOperation>,
)
