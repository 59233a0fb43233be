/*
 * Suspending lookup of an item's open schedules for a given time zone.
 */
package pl.norririo.treespot.guideCommon.openSchedule

import java.util.TimeZone
import pl.norririo.treespot.guideCommon.item.ItemId

interface OpenScheduleRepository {
    suspend fun getForItem(itemId: ItemId, timeZone: TimeZone): List<OpenSchedule>
}
