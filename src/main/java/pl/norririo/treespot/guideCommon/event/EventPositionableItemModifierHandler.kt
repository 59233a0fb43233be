/*
 * Applies item modifiers in list order to positionable events, running the work on the default
 * dispatcher. handle only switches context, and handleModifiers keeps one working list that each
 * modifier either sorts in place or replaces. Each later modifier sees the result of the earlier
 * ones, so the order of modifiers decides the result. Unrecognised modifiers leave the list
 * unchanged.
 */
package pl.norririo.treespot.guideCommon.event

import kotlin.math.abs
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.ItemOutModifierHandler
import pl.norririo.treespot.treespotCommon.filter.NameQueryFilter

class EventPositionableItemModifierHandler<T: BasePositionableEvent> : ItemOutModifierHandler<T> {
    override suspend fun handle(
        modifiers: List<ItemModifier>,
        currentItems: List<T>
    ): List<T> =
        withContext(DispatcherProvider.default) { handleModifiers(currentItems, modifiers) }

    private fun handleModifiers(
        currentItems: List<T>,
        modifiers: List<ItemModifier>
    ): List<T> {
        // Works on a copy, so in-place sorts never reorder the caller's list.
        var list = currentItems.toMutableList()
        modifiers.forEach { filter ->
            when (filter) {
                is ItemModifier.Sort.UserLocation -> {
                    // sortBy is stable, so events at equal distance keep their previous order; the
                    // nearest event comes first.
                    if (list.size > 1) list.sortBy { it.position.distanceToPoint(filter.latLngAlt) } else Unit
                }

                is ItemModifier.Name -> {
                    // Replaces the working list, so any sort after this sees only the matching
                    // events.
                    list = NameQueryFilter(filter.name).filter(list).toMutableList()
                }

                is ItemModifier.Sort.EventsByMinDays -> {
                    // Events whose end minus minDays falls before the given date go first
                    val earlier = mutableListOf<T>()
                    val later = mutableListOf<T>()
                    list.forEach { event ->
                        val duration = event.endDate.time.toDuration(DurationUnit.MILLISECONDS) -
                                filter.minDays.toDuration(DurationUnit.DAYS)
                        // Example: with minDays 14 and an end ten days after date, end minus 14
                        // days is four days before date, so the event goes into earlier.
                        if (duration < filter.date.time.toDuration(DurationUnit.MILLISECONDS)) {
                            earlier.add(event)
                        } else
                            later.add(event)
                    }
                    // Within each group, events keep their earlier relative order.
                    list = (earlier + later).toMutableList()
                }

                is ItemModifier.Sort.ClosestStartDate -> {
                    val now = Clock.System.now().toEpochMilliseconds()
                    // The absolute gap ranks past and future starts alike, so a start two hours
                    // ago comes before one three hours ahead.
                    if (list.size > 1) list.sortBy {
                        abs(it.startDate.time - now)
                    }
                }

                else -> Unit
            }
        }
        return list
    }
}
