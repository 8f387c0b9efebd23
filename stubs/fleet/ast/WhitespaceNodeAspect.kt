// Stand-in for the host's marker of whitespace node types.
package fleet.ast

interface WhitespaceNodeAspect {
  object Id
}
