package pl.norririo.treespot.commonModel.languageConfiguration

import pl.norririo.library.kotlinUtils.languages.Language

/**
 * Tells which languages the application offers.
 */
interface LanguageConfiguration {

    fun isEnabled(language: Language): Boolean

    /** Every enabled language, in the order of [Language]. */
    val allEnabled: List<Language>
}
