/*
 * Maps a percent-based range picker to trip durations, where 0 % is no duration and 100 % is the
 * longest trip's duration. On creation it sets the picker to the represented range and rewrites
 * the label on each range change. Callers read the current range back as an ItemModifier.
 */
package pl.norririo.treespot.guideUi.trip.tripDurationPicker

import android.widget.TextView
import kotlin.math.roundToInt
import kotlin.time.Duration
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation
import pl.norririo.treespot.guideUi.trip.tripDistancePicker.ProgressRangePicker

/**
 * Lets the user pick the range of trip durations, from none to the longest trip's, on a [ProgressRangePicker].
 */
internal class TripDurationPickerWidget(
    private val progressPicker: ProgressRangePicker,
    private val progressText: TextView,
    private val durationRepresentation: ModifierViewRepresentation.TripDuration
) {

    private val longestTripDuration: Duration = durationRepresentation.longestTripDuration

    /**
     * The percent scales the longest duration: with a 120-minute longest trip, a left value of 25
     * gives 30 minutes.
     */
    private val pickedFrom: Duration
        get() = longestTripDuration * (progressPicker.currentPercentRange.leftValue / 100.0)

    private val pickedTo: Duration
        get() = longestTripDuration * (progressPicker.currentPercentRange.rightValue / 100.0)

    init {
        progressPicker.rangePercentListener = {
            progressText.text = "${pickedFrom.toStringMinute()} - ${pickedTo.toStringMinute()}"
        }
        progressPicker.setRange(
            getPercentForValue(durationRepresentation.pickedFrom),
            getPercentForValue(durationRepresentation.pickedTo)
        )
    }

    val itemModifier: ItemModifier
        get() = ItemModifier.Duration(pickedFrom = pickedFrom, pickedTo = pickedTo)

    fun isDefault(): Boolean = progressPicker.currentPercentRange.isDefault()

    private fun getPercentForValue(value: Duration): Int {
        // If the longest duration is zero or negative, dividing by it is meaningless, so every
        // value maps to 0 %. Otherwise the result is clamped: 150 minutes out of 120 gives 125,
        // which is kept at 100.
        if (!longestTripDuration.isPositive()) return 0
        return (value / longestTripDuration * 100).roundToInt().coerceIn(0, 100)
    }
}
