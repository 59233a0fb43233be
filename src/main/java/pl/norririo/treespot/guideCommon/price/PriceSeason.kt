/*
 * Describes a named pricing season for an item as a list of date intervals, and tests whether a
 * date falls inside any interval by day of year, ignoring the year.
 */
package pl.norririo.treespot.guideCommon.price

import java.util.Calendar
import java.util.Date

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.treespotCommon.baseItem.Named

data class PriceSeason(
    val id: PriceSeasonId,
    val itemId: ItemId,
    override val name: String,
    val reducedPrices: Boolean,
    val timeIntervals: List<TimeInterval>
) : IdentifiableEntity, Named {

    override fun equalsById(other: IdentifiableEntity): Boolean {
        return (other as? PriceSeason)?.id == id
    }

    /**
     * True if any interval contains the date; an empty list gives false.
     */
    fun isDateInSeason(date: Date): Boolean {
        return timeIntervals.any {
            isBetweenDates(date, it.dateStart, it.dateEnd)

        }
    }

    /**
     * Null bounds give false. Days of year are read in the default time zone, so a start of 1 Dec
     * (day 335 in a non-leap year) and an end of 28 Feb (day 59) match 15 Jan (day 15) through the
     * wrap branch.
     */
    private fun isBetweenDates(date: Date, dateStart: Date?, dateEnd: Date?): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = date

        if (dateStart == null || dateEnd == null) {
            return false
        }

        val startDate = Calendar.getInstance()
        startDate.timeInMillis = dateStart.time


        val endDate = Calendar.getInstance()
        endDate.timeInMillis = dateEnd.time

        val day = calendar.get(Calendar.DAY_OF_YEAR)
        val startDay = startDate.get(Calendar.DAY_OF_YEAR)
        val endDay = endDate.get(Calendar.DAY_OF_YEAR)

        // A season whose start day is after its end day wraps around the new year
        return if (startDay <= endDay) startDay <= day && endDay >= day
        else startDay <= day || endDay >= day
    }
}
