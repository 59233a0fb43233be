/*
 * Connects a ProgressRangePicker to a distance range that runs from zero to the longest trip
 * distance. A RangePickerAdapter converts between the picker's percents and distances. Every range
 * change rewrites the text with the current bounds, and itemModifier reads the bounds again on
 * each access. Construction moves the picker to the previously picked range.
 */
package pl.norririo.treespot.guideUi.trip.tripDistancePicker

import android.widget.TextView
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.kilometers
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.viewRepresentation.ModifierViewRepresentation

internal class TripDistancePickerWidget(
    private val progressPicker: ProgressRangePicker,
    private val progressText: TextView,
    private val distanceRepresentation: ModifierViewRepresentation.TripDistance
) {

    private val longestTripDistanceInKm: Distance = distanceRepresentation.longestTripDistance

    private val rangePickerAdapter = RangePickerAdapter(
        progressPicker,
        leftValue = 0.0.kilometers,
        rightValue = longestTripDistanceInKm
    )

    init {
        // The listener is set before setRange below, so the range applied at construction is
        // written into the text straight away.
        progressPicker.rangePercentListener = {
            val leftValue = rangePickerAdapter.leftValue
            val rightValue = rangePickerAdapter.rightValue
            progressText.text = "${leftValue.toStringKmMetres()} - ${rightValue.toStringKmMetres()}"
        }
        // The saved distances are turned into percents through the adapter before they are handed
        // to the picker.
        val pickedFrom = distanceRepresentation.pickedFrom
        val pickedTo = distanceRepresentation.pickedTo
        progressPicker.setRange(
            rangePickerAdapter.getPercentForValue(pickedFrom),
            rangePickerAdapter.getPercentForValue(pickedTo)
        )
    }

    /**
     * Built fresh on every read from the adapter's current values, not cached.
     */
    val itemModifier: ItemModifier
        get() = ItemModifier.Distance(
            pickedFrom = rangePickerAdapter.leftValue,
            pickedTo = rangePickerAdapter.rightValue
        )

    /**
     * Both sides are compared as exact doubles in kilometres, so the range is default only when
     * the left bound is exactly 0 and the right bound equals the longest distance.
     */
    fun isDefault(): Boolean = rangePickerAdapter.leftValue.inKilometers == 0.0 &&
            rangePickerAdapter.rightValue.inKilometers == longestTripDistanceInKm.inKilometers

}
