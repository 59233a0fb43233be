/*
 * Matches named results against a free-text query. The query is normalized and split into words
 * once, at construction. An element passes when each query word is a substring of one of its own
 * words. filterLimit chooses between keeping all matches and keeping only the first few.
 */
package pl.norririo.library.searchLibrary.filter

import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.limit.NoLimit
import pl.norririo.library.searchLibrary.limit.NumberLimit
import pl.norririo.library.searchLibrary.result.NamedResult
import pl.norririo.library.searchLibrary.result.removePolishSignsAndLowerCase

class NameQueryFilter<T : NamedResult>(query: String) {

    private val normalizedQuery = query.removePolishSignsAndLowerCase()

    /**
     * Splitting on single spaces drops the empty pieces left by repeated spaces. A blank query
     * gives no words, so every element passes.
     */
    private val queryWordsTable = normalizedQuery.split(" ").filter { it.isNotEmpty() }

    fun filter(elements: List<T>): MutableList<T> =
        elements
            .filter { hasAnyWordInQueryTable(it) }
            .toMutableList()

    // True when every query word is contained in at least one of the element's words.
    private fun hasAnyWordInQueryTable(element: T): Boolean {

        return queryWordsTable.any { queryWord ->
            !element.wordsTable.any { elementWord ->
                elementWord.contains(queryWord)
            }
        }.not()
    }

    /**
     * The lazy sequence stops scanning once count matches are found and keeps them in input order.
     * A negative count makes take throw.
     */
    fun filterCount(places: List<T>, count: Int): MutableList<T> =
        places.asSequence()
            .filter { hasAnyWordInQueryTable(it) }
            .take(count)
            .toMutableList()

    fun filterLimit(
        entities: List<T>,
        limit: Limit
    ): MutableList<T> = when (limit) {
        // NoLimit keeps every match, while a NumberLimit caps how many are kept.
        NoLimit -> filter(entities)
        is NumberLimit -> filterCount(entities, limit.count)
    }


}
