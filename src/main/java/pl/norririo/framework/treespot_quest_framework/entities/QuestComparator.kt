/*
 * Builds the quest sort options, each pairing a label read from the context's string resources
 * with a fixed id and an ascending comparison, and getComparators lists them name first, then
 * distance.
 */
package pl.norririo.framework.treespot_quest_framework.entities

import android.content.Context
import pl.norririo.framework.core_treespot_framework.collectionSort.CollectionComparator
import pl.norririo.library.treespotTranslationsLibrary.R

object QuestComparator {

    /**
     * String.compareTo is case-sensitive, so "Zebra" sorts before "apple".
     */
    fun getNameComparator(context: Context) = CollectionComparator<Quest>(
        name = context.getString(R.string.sort_by_name),
        id = 1,
        reversed = false
    ) { quest1, quest2 ->
        quest1.name.compareTo(other = quest2.name)
    }

    fun getDistanceComparator(context: Context) = CollectionComparator<Quest>(
        name = context.getString(R.string.sort_by_distance_from_current_location),
        id = 2,
        reversed = false
    ) { quest1, quest2 ->
        // An unknown distance (-1) is sorted after all known ones
        val distanceFromUser1 =
            if (quest1.numberDistanceFromUser == -1L) Long.MAX_VALUE else quest1.numberDistanceFromUser
        val distanceFromUser2 =
            if (quest2.numberDistanceFromUser == -1L) Long.MAX_VALUE else quest2.numberDistanceFromUser
        // Example: distances 500 and -1 become 500 and Long.MAX_VALUE, so the 500 quest comes
        // first.
        distanceFromUser1.compareTo(other = distanceFromUser2)
    }

    /**
     * Each call creates new comparator objects.
     */
    fun getComparators(context: Context) = listOf(
        getNameComparator(context),
        getDistanceComparator(context)
    )

}
