/*
 * Formats a duration for route display: hh:mm up to and including 24 hours, otherwise a day count
 * with a Polish or English unit.
 */
@file:JvmName("RouteDurationFormatKt")

package pl.norririo.library.route.stringFormats

import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.units.duration.Duration

fun Duration.formatForRoute(language: Language): String {
    return if (inHours <= 24) shortenThanDayFormat()
    else longerThanDayFormat(language)
}

private fun Duration.longerThanDayFormat(language: Language): String {
    // Adds one to the truncated day count, so 25 hours gives 2 days and 48 hours gives 3.
    val days = inDays.toInt() + 1
    return "$days ${language.days()}"
}

private fun Language.days(): String {
    return when (this) {
        Language.POLISH -> "dni"
        else -> "days"
    }
}

fun Duration.shortenThanDayFormat(): String {
    val hours = inHours.toInt()
    return if (hours < 1) {
        "00:${inMinutes.toInt().withLeadingZeroFix()}"
    } else {
        // Minutes left after whole hours, so 135 minutes with 2 hours gives 15.
        val minutes = (inMinutes - hours * 60).toInt()
        "${hours.withLeadingZeroFix()}:${minutes.withLeadingZeroFix()}"
    }
}

fun Number.withLeadingZeroFix(): String {
    return when (toInt()) {
        in 0..9 -> "0$this"
        else -> toString()
    }
}
