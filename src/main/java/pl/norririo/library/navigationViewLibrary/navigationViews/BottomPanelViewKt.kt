/*
 * Renders a LocalDateTime's hour and minute, each passed through withLeadingZero and joined by the
 * separator; seconds are never included.
 */
@file:JvmName("BottomPanelViewKt")

package pl.norririo.library.navigationViewLibrary.navigationViews

import kotlinx.datetime.LocalDateTime

import pl.norririo.library.kotlinUtils.number.withLeadingZero

/**
 * With the default separator, the result is hour, colon, minute.
 */
fun LocalDateTime.timeFormatMinutes(
    hourMinuteSecondSeparator: String = ":"
): String {
    return hour.withLeadingZero() + hourMinuteSecondSeparator + minute.withLeadingZero()
}
