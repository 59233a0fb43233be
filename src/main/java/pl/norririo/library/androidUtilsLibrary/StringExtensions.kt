/*
 * Normalises strings: lowercasing with Polish diacritics mapped to Latin letters, lowercasing only
 * the first character, stripping URL schemes and www, and removing one leading and one trailing
 * double quote.
 */
package pl.norririo.library.androidUtilsLibrary

/**
 * Keys are lowercase only, so each character is lowercased before lookup.
 */
val replacementMap = mapOf(
    'ą' to 'a', 'ć' to 'c', 'ę' to 'e', 'ł' to 'l', 'ń' to 'n', 'ó' to 'o', 'ś' to 's', 'ź' to 'z', 'ż' to 'z'
)

fun String.removePolishSignsAndLowerCase(): String {
    return buildString {
        this@removePolishSignsAndLowerCase.forEach {
            val lowercaseSign = it.lowercaseChar()
            // For example, 'Ś' lowercases to 'ś', which maps to 's'; characters with no mapping
            // pass through unchanged.
            val normalSign = replacementMap[lowercaseSign] ?: lowercaseSign

            append(normalSign)
        }
    }
}

fun String.lowercaseFirstLetter(): String {
    if (isEmpty()) {
        return this
    }

    return buildString {
        forEachIndexed { index, char ->
            append(if (index == 0) char.lowercase() else char)
        }
    }
}

/**
 * Removes every occurrence anywhere in the string, not only a leading prefix.
 */
fun String.removeHTTPandHTTPS() = replace("http://", "").replace("https://", "")

fun String.removeWWW() = replace("www.", "")

fun String.trimBackslashSigns(): String {
    if (isEmpty()) {
        return this
    }

    return buildString {
        append(this@trimBackslashSigns)

        if (firstOrNull() == '\"') {
            replace(0, 1, "")
        }

        if (lastOrNull() == '\"') {
            replace(length - 1, length, "")
        }
    }
}
