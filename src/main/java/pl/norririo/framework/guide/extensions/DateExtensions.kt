package pl.norririo.framework.guide.extensions

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

private val treespotDateFormats = listOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd")

/**
 * Parses a date as the treespot database and api write it ("yyyy-MM-dd HH:mm:ss", or its shorter forms).
 * @return null when the text is not such a date
 */
fun String.toTreespotDate(): Date? {
    for (pattern in treespotDateFormats) {
        try {
            return SimpleDateFormat(pattern, Locale.US).apply { isLenient = false }.parse(this) ?: continue
        } catch (e: ParseException) {
            continue
        }
    }
    return null
}
