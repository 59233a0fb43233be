/*
 * Decides which languages this build offers by mapping each Language constant to a BuildConfig
 * boolean. allEnabled builds its list from that same check.
 */
package pl.norririo.treespot.bydgoszcz.languageConfiguration

import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.treespot.bydgoszcz.BuildConfig
import pl.norririo.treespot.commonModel.languageConfiguration.LanguageConfiguration

object BuildConfigLanguageConfiguration : LanguageConfiguration {
    /**
     * The when has no else branch, so adding a Language constant breaks compilation until it gets
     * a mapping here.
     */
    override fun isEnabled(language: Language): Boolean {
        return when (language) {
            Language.POLISH -> BuildConfig.PL
            Language.ENGLISH -> BuildConfig.EN
            Language.FRENCH -> BuildConfig.FR
            Language.GERMAN -> BuildConfig.DE
            Language.ITALIAN -> BuildConfig.IT
            Language.CZECH -> BuildConfig.CS
            Language.SLOVAK -> BuildConfig.SK
            Language.RUSSIAN -> BuildConfig.RU
            Language.LITHUANIAN -> BuildConfig.LT
            Language.ROMANIAN -> BuildConfig.RO
            Language.UKRAINIAN -> BuildConfig.UK
        }
    }

    /**
     * Recomputed on each read, in Language declaration order; the list is empty if no language
     * flag is set.
     */
    override val allEnabled: List<Language>
        get() = Language.values().filter(::isEnabled)
}
