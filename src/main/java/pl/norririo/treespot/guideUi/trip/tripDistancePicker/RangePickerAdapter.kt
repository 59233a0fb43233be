package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import kotlin.math.roundToInt
import pl.norririo.library.units.distance.Distance

/**
 * Maps the percent range of a [ProgressRangePicker] to distances between [leftValue] and [rightValue]
 * (the whole range), and back.
 */
internal class RangePickerAdapter(
    private val progressPicker: ProgressRangePicker,
    leftValue: Distance,
    rightValue: Distance,
) {

    private val minimum = leftValue
    private val range = rightValue - leftValue

    /** The distance the left end of the picked range stands at. */
    val leftValue: Distance
        get() = valueForPercent(progressPicker.currentPercentRange.leftValue)

    /** The distance the right end of the picked range stands at. */
    val rightValue: Distance
        get() = valueForPercent(progressPicker.currentPercentRange.rightValue)

    fun getPercentForValue(value: Distance): Int {
        if (range.inMeters <= 0.0) return 0
        return ((value - minimum) / range * 100).roundToInt().coerceIn(0, 100)
    }

    private fun valueForPercent(percent: Int): Distance = minimum + range * (percent / 100.0)
}
