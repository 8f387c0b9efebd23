// Stand-in for the English dictionary library: the class its resources resolve through.
package ai.grazie.gec.spell.en.dict

object HunspellEnglishLibraryDescriptor
