/*
 * Derives normalized search words from queryKey, recomputing them on every wordsTable read.
 */
package pl.norririo.library.searchLibrary.result

interface NamedResult {

    val queryKey: String

    val wordsTable: List<String>
        get() = queryKey
            .removePolishSignsAndLowerCase()
            .split(" ")
            .filter { it.isNotEmpty() }

}
