/*
 * Renders an opening schedule as two parallel text columns, one for the day names and one for the
 * hours. bind turns each same-hours weekday range into an OpenTimeRangeView and splits its
 * printable pair into name and value. It then writes the two halves into separate builders, so row
 * i of each column describes the same range.
 */
package pl.norririo.treespot.guideUi.openSchedule

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import pl.norririo.library.viewUtilsLibrary.layoutInflater
import pl.norririo.treespot.guideCommon.openSchedule.OpenSchedule
import pl.norririo.treespot.guideCommon.openSchedule.OpenTimeRangeView
import pl.norririo.treespot.guideUi.databinding.ViewOpenScheduleBinding

internal class OpenScheduleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val viewBinding = ViewOpenScheduleBinding.inflate(layoutInflater, this)

    fun bind(openSchedule: OpenSchedule) {
        val names = StringBuilder()
        val values = StringBuilder()
        // Only the first and last entries of days are passed on, so each row shows the span
        // between those two days.
        openSchedule.sameHoursWeekDayRanges.map { OpenTimeRangeView(it.days.first(), it.days.last(), it.open, it.close) }
            .forEach {
                names.append(it.toPrintable().first)
                values.append(it.toPrintable().second)
                // Both columns get a newline after every row, including the last, so they always
                // have the same line count and stay aligned.
                names.append("\n")
                values.append("\n")
            }
        with(viewBinding) {
            openScheduleContentGroupNames.text = names.toString()
            openScheduleContentGroupValues.text = values.toString()
        }
    }
}
