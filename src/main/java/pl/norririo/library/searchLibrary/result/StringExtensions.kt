/*
 * Normalizes text for searching by lowercasing it and folding Polish diacritics to plain letters.
 */
package pl.norririo.library.searchLibrary.result

private val replacementMap = mapOf(
    'ą' to 'a',
    'ć' to 'c',
    'ę' to 'e',
    'ł' to 'l',
    'ń' to 'n',
    'ó' to 'o',
    'ś' to 's',
    'ź' to 'z',
    'ż' to 'z'
)

fun String.removePolishSignsAndLowerCase(): String {

    val builder = StringBuilder()

    this.indices.forEach { index ->
        val char = this[index]
        val lowerChar = char.lowercaseChar()
        // The lookup runs after lowercasing, so 'Ż' becomes 'ż' and then 'z'. Unmapped characters
        // pass through unchanged.
        val newChar = replacementMap[lowerChar] ?: lowerChar
        builder.append(newChar)
    }

    return builder.toString()
}
