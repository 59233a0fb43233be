package pl.norririo.library.kotlinUtils.languages.vocabulary

import pl.norririo.library.kotlinUtils.languages.Language

/**
 * A set of phrases translated into several languages.
 */
interface Vocabulary {
	/**
	 * Translations of [key] into [language], or `null` when there are none.
	 */
	fun getTranslation(key: String, language: Language): Translation?
}

/**
 * The translations found for [key] (distinct values, in the order they were found).
 */
data class Translation(val key: String, val values: List<String>)
