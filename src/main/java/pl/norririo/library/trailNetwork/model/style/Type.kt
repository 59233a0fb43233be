/*
 * Gives each origin type a one-letter code; fromChar is case-sensitive, so 'C' yields Unknown.
 */
package pl.norririo.library.trailNetwork.model.style

enum class Type(val char: Char) {
    Category('c'),
    Parameter('p'),
    Unknown('u');
    companion object {
        fun fromChar(char: Char): Type = entries.firstOrNull { it.char == char } ?: Unknown
    }
}
