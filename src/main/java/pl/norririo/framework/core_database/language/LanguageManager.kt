/*
 * Chooses the app's UI language from a fixed set of language codes, applies it and publishes
 * changes to it. Each instance picks a locale when it is built and hands it to AppCompatDelegate.
 * setLanguage later stores a new choice in preferences. The chosen locale lives in the companion's
 * currentLocale and is pushed through one shared state flow, so every instance shares that state.
 */
package pl.norririo.framework.core_database.language

import androidx.annotation.StringDef
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import java.util.Locale
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.update
import pl.norririo.framework.core_database.DatabaseApplication
import pl.norririo.library.androidSharedPreferencesLibrary.Preferences

class LanguageManager(
    defaultLanguage: String
) : Preferences(
    fileName = "language_memory",
    context = DatabaseApplication.application.applicationContext,
) {

    interface Language {

        companion object {
            const val Cs = "cs"
            const val De = "de"
            const val En = "en"
            const val Fr = "fr"
            const val Lt = "lt"
            const val Pl = "pl"
            const val Ru = "ru"
            const val Sk = "sk"
            const val Uk = "uk"

            val languages = listOf(Pl, En, De, Cs, Fr, Ru, Sk, Uk, Lt)
        }
    }

    private val defaultLocale = Locale(defaultLanguage)

    private var localeFromMemory: String by StringPref(key = "locale_key", defaultValue = "")

    private var supportedLocales: List<Locale> = Language.languages.map(::Locale)

    /**
     * Example: with nothing stored and a system locale of fr, fr is kept because it is supported;
     * with a system locale of it, the constructor's default is used instead. A stored code always
     * wins, though setCurrentLocale still swaps it for the default when it is unsupported.
     */
    init {
        val savedLocale = Locale.getDefault()
        val isSavedLocaleSupported = savedLocale.isSupported()

        val newLocale = when {
            localeFromMemory.isNotEmpty() -> Locale(localeFromMemory)
            !isSavedLocaleSupported -> defaultLocale
            else -> savedLocale
        }

        // Not saved here, so a locale taken from the system or the default does not become a
        // stored choice that would win over later system changes.
        setCurrentLocale(newLocale, saveToCache = false)

        // Only the first instance in the process seeds the flow; later instances update
        // currentLocale and the app locales but emit nothing.
        if (!wasInitialized ) {
            mutableData.update { newLocale }
            wasInitialized = true
        }
    }

    fun setLanguage(language: String) {

        val newLocale = Locale(language)
        // Persisted, so the next construction prefers this code over the system locale.
        setCurrentLocale(newLocale, saveToCache = true)
        mutableData.update { newLocale }
    }

    private fun setCurrentLocale(newCurrentLocale: Locale, saveToCache: Boolean) {

        // Support is judged by language code only, and only that code is passed to
        // AppCompatDelegate, so any country part of a locale is dropped.
        val locale = if (newCurrentLocale.isSupported()) newCurrentLocale else defaultLocale
        currentLocale = locale
        val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(locale.language)
        AppCompatDelegate.setApplicationLocales(appLocale)

        if (saveToCache) {
            localeFromMemory = currentLocale.language ?: defaultLocale.language
        }
    }

    private fun Locale.isSupported(): Boolean {
        return this@LanguageManager.supportedLocales.any { this.language == it.language }
    }

    companion object {
        private var wasInitialized = false

        var currentLocale: Locale = Locale(Language.Pl)

        /**
         * Skips the value that is current when collection starts, so collectors get only later
         * changes; a StateFlow also ignores updates equal to the current locale.
         */
        val data: Flow<Locale> get() = mutableData.drop(1)
        private val mutableData = MutableStateFlow(currentLocale)
    }

    @StringDef(
        Language.Pl,
        Language.En,
        Language.De,
        Language.Cs,
        Language.Fr,
        Language.Ru,
        Language.Sk,
        Language.Uk,
        Language.Lt,
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class SupportedLanguages
}
