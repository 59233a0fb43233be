package pl.norririo.library.units.duration.extensions

import kotlin.time.Duration
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.kotlinUtils.number.withLeadingZero

/**
 * Whole minutes, with hours when there are any: "45 min", "1 h 05 min".
 */
fun Duration.toStringMinute(): String {
    val hours = inWholeHours
    val minutes = inWholeMinutes % 60
    return if (hours > 0) "$hours h ${minutes.withLeadingZero()} min" else "$minutes min"
}

/**
 * Whole seconds with the unit of [language]: "75 s" ("75 sek." in Polish).
 */
fun Duration.toStringSecond(language: Language): String = when (language) {
    Language.POLISH -> "$inWholeSeconds sek."
    else -> "$inWholeSeconds s"
}

/**
 * Clock form: "04:07", or "1:04:07" with hours.
 */
fun Duration.toStringColon(): String {
    val hours = inWholeHours
    val minutes = (inWholeMinutes % 60).withLeadingZero()
    val seconds = (inWholeSeconds % 60).withLeadingZero()
    return if (hours > 0) "$hours:$minutes:$seconds" else "$minutes:$seconds"
}

/**
 * Minutes and seconds marked with apostrophes: 4'07".
 */
fun Duration.toStringApostrophe(): String =
    "${inWholeMinutes}'${(inWholeSeconds % 60).withLeadingZero()}\""
