/*
 * Lists the supported languages, each with an uppercase code; serialization goes through
 * LanguageCodeSerializer.
 */
package pl.norririo.library.kotlinUtils.languages

import kotlinx.serialization.Serializable

@Serializable(with = LanguageCodeSerializer::class)
enum class Language(val languageCode: String) {

	POLISH("PL"),
	ENGLISH("EN"),
	FRENCH("FR"),
	GERMAN("DE"),
	ITALIAN("IT"),
	CZECH("CS"),
	SLOVAK("SK"),
	RUSSIAN("RU"),
	LITHUANIAN("LT"),
	ROMANIAN("RO"),
	UKRAINIAN("UK");

	companion object {
		/**
		 * Uppercases the input first, so "pl" finds POLISH; an unknown code gives null.
		 */
		fun fromCode(code: String): Language? = values().firstOrNull { it.languageCode == code.uppercase() }
	}
}
