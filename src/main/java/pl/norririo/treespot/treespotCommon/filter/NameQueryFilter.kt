package pl.norririo.treespot.treespotCommon.filter

import pl.norririo.library.androidUtilsLibrary.removePolishSignsAndLowerCase
import pl.norririo.treespot.treespotCommon.baseItem.Named

/**
 * Keeps the items whose names contain every word of [query] (case and Polish signs aside).
 */
class NameQueryFilter(query: String) {

    private val queryWords = query.removePolishSignsAndLowerCase().split(" ").filter { it.isNotEmpty() }

    fun <T : Named> filter(items: List<T>): List<T> = items.filter { item ->
        val words = item.wordsTable
        queryWords.all { queryWord -> words.any { it.contains(queryWord) } }
    }
}
