/*
 * Loads the English Hunspell dictionary resources through the dictionary descriptor class.
 */
package fleet.plugins.grazie.frontend.spellchecker

import ai.grazie.gec.spell.en.dict.HunspellEnglishLibraryDescriptor
import ai.grazie.utils.mpp.RootStreamDataLoader

internal object HunspellResourcesLoader : RootStreamDataLoader by ModuleAwareLoader(HunspellEnglishLibraryDescriptor::class.java)
