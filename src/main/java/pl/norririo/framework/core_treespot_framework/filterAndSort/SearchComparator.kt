/*
 * Matches a search phrase against a text after normalising both: each space-separated search word
 * must be a substring of some word in the text.
 */
package pl.norririo.framework.core_treespot_framework.filterAndSort

import pl.norririo.library.androidUtilsLibrary.removePolishSignsAndLowerCase

object SearchComparator {

    fun compare(searchText: String, dataText: String): Boolean {
        searchText.removePolishSignsAndLowerCase().apply search@{
            // Finishing the loop yields true through let, so a blank search matches anything; for
            // example, "par ci" matches "city park".
            return dataText.removePolishSignsAndLowerCase().apply {
                val searchList = this@search.split(" ").filter { it.isNotEmpty() }
                val dataList = split(" ").filter { it.isNotEmpty() }
                // every search word must occur inside some word of the data text
                searchList.forEach { searchItem ->
                    if (!dataList.any { it.contains(searchItem) }) {
                        return false
                    }
                }
            }.let { true }
        }
    }
}
