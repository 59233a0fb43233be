/*
 * Formats a Distance as a kilometre string for a route. The decimal separator depends on the
 * language. Decimals are cut off rather than rounded, and a fraction of only zeros is dropped.
 */
@file:JvmName("RouteDistanceFormatKt")

package pl.norririo.library.route.stringFormats

import java.math.BigDecimal
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.units.distance.Distance

fun Distance.formatForRoute(language: Language): String {
    val separator = language.separator()
    return when {
        /*Not like > 1.01 or >= 1.01*/
        inKilometers <= 1 -> inKilometers.withPrecision(maxPrecision = 2, separator)
        inKilometers <= 100 -> inKilometers.withPrecision(maxPrecision = 1, separator)
        else -> inWholeKilometers().toString()
    } + " km"
}

private fun Language.separator() = when (this) {
    Language.POLISH -> ','
    else -> '.'
}

fun Double.withPrecision(maxPrecision: Int, separator: Char = '.'): String {
    // valueOf with toPlainString avoids scientific notation. NaN and infinities fall back to
    // toString.
    val self = if (isFinite()) BigDecimal.valueOf(this).toPlainString() else toString()
    val afterSeparator = self.substringAfter(".", "").take(maxPrecision)
    val beforeSeparator = self.substringBefore(".")

    // The fraction is dropped when it is empty or all zeros, e.g. 1.05 at precision 1 keeps "0",
    // so it yields "1".
    return if (!afterSeparator.isRelevant()) {
        beforeSeparator
    } else {
        beforeSeparator + separator + afterSeparator
    }
}

private fun String.isRelevant(): Boolean {
    val onlyZeros = all { decimalChar -> decimalChar == '0' }
    return !isBlank() && !onlyZeros
}
