/*
 * Turns a Calendar into display text: one shared hour-minute pattern, plus a day label that
 * prefers a translated relative word over a full date.
 */
package pl.norririo.treespot.application_public_transport.screenImplementation.intro

import android.annotation.SuppressLint
import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import pl.norririo.library.androidUtilsLibrary.getFormattedDate
import pl.norririo.library.androidUtilsLibrary.isToday
import pl.norririo.library.androidUtilsLibrary.isTomorrow
import pl.norririo.library.androidUtilsLibrary.isYesterday
import pl.norririo.library.translationsLibrary.R

@SuppressLint("SimpleDateFormat")
object DateFormatter {

    /**
     * A single shared instance; "H" gives unpadded 24-hour hours, so 9:05 and 21:05 both print as
     * written.
     */
    val searchDateFormat = SimpleDateFormat("H:mm")


    /**
     * Checks run in order today, tomorrow, yesterday; only a date outside those three falls back
     * to getFormattedDate().
     */
    fun prepareDay(context: Context, calendar: Calendar) = when {
        calendar.isToday() -> context.getString(R.string.today)
        calendar.isTomorrow() -> context.getString(R.string.tomorrow)
        calendar.isYesterday() -> context.getString(R.string.yesterday)
        else -> calendar.getFormattedDate()
    }
}
