package pl.norririo.library.kotlinUtils.languages.vocabulary

import java.util.Locale
import pl.norririo.library.kotlinUtils.languages.Language

/**
 * A CSV vocabulary scheme has key in first column and then separate columns pointing to translation for different languages.
 * Values are split on commas and trimmed; quotes are not handled.
 * Example:
 *  keyPhrase,pl,en,fr
 * 	word,Słowo,Word,le mot
 * 	word list,Lista słów,Word list,liste de mots
 *
 * To get Vocabulary from CSV create CsvVocabulary(content)
 */
class CsvVocabulary(csvContent:String): Vocabulary {

	internal val translations:List<TranslationLine> = createTranslationLines(csvContent)

	private fun createTranslationLines(csvContent: String): List<TranslationLine> {
		fun createTranslationLine(line: String, languages: List<String>): TranslationLine {
			val part = line.split(",").map { it.trim() }
			val key = part.first()
			val values =
				part.drop(1)
					.mapIndexed { index, value -> languages[index] to value.capitalize() }
					.toMap()
			return TranslationLine(key, values)
		}

		val lines = csvContent.lines()
		val languages = lines.first().split(",").drop(1).map { it.lowercase(Locale.ROOT).trim() }

		return lines.drop(1).map { createTranslationLine(it, languages) }
	}

	override fun getTranslation(key: String, language: Language): Translation? {
		val translationMatched = translations.filter { it.key == key }
		val result = translationMatched.mapNotNull { line -> line.values[language.languageCode.lowercase(Locale.ROOT)] }
		return if (result.isEmpty()) {
			null
		} else Translation(key, result.distinct())
	}

	data class TranslationLine(val key:String, val values:Map<String, String>)
}
