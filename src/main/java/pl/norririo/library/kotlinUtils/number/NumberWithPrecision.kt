/*
 * Renders a number as plain decimal text, cutting the fraction to maxPrecision digits without
 * rounding and dropping it when it is all zeros.
 */
package pl.norririo.library.kotlinUtils.number

import java.math.BigDecimal

fun Number.withPrecision(maxPrecision:Int): String {
	val double = toDouble()
	val value = if (double.isFinite()) BigDecimal.valueOf(double).toPlainString() else double.toString()
	val decimals = value.substringAfter(".", "").take(maxPrecision)
	val whole = value.substringBefore(".")
	return when {
		// For example, 2.001 with precision 2 keeps "00", so only "2" is returned.
		!decimals.isRelevant() -> whole
		else -> "$whole.$decimals"
	}
}

private fun String.isRelevant(): Boolean {
	return !all { it == '0' } && this.isNotBlank()
}
