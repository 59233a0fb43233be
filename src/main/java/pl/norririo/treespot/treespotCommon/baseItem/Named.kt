/*
 * Splits a name into lowercase words, recomputed on each access; "Old  Oak" gives [old, oak] with
 * empty pieces dropped.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.androidUtilsLibrary.removePolishSignsAndLowerCase
import java.util.Locale

interface Named {
    val name: String
    val wordsTable: List<String> get() = name.lowercase(Locale.getDefault()).removePolishSignsAndLowerCase().split(" ")
        .filter { it.isNotEmpty() }
}
