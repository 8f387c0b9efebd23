// Stand-in for the host renderer's editor scheme: a fixed scheme.
package noria.model

class AttributesKey(val name: String)

class Attributes(val key: AttributesKey)

class EditorScheme(val info: Attributes)

fun getEditorScheme() = EditorScheme(Attributes(AttributesKey("INFO")))
