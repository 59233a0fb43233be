/*
 * Holds a date range; a null bound makes PriceSeason skip it.
 */
package pl.norririo.treespot.guideCommon.price

import java.util.Date

data class TimeInterval(
    val dateStart: Date?,
    val dateEnd: Date?
)
