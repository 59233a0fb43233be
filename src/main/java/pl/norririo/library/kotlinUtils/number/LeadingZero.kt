/*
 * Formats a number as text, prefixing "0" when its integer part is 0 to 9, so 7 becomes "07".
 */
package pl.norririo.library.kotlinUtils.number

fun Number.withLeadingZero(): String = when (this.toInt()) {
	in (0..9) -> "0$this"
	else -> toString()
}
