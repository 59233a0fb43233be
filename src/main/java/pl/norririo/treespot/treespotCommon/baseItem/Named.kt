package pl.norririo.treespot.treespotCommon.baseItem

import pl.norririo.library.androidUtilsLibrary.removePolishSignsAndLowerCase
import java.util.Locale

interface Named {
    fun getName(): String
    fun getWordsTable() = getName().lowercase(Locale.getDefault()).removePolishSignsAndLowerCase().split(" ")
        .filter { it.isNotEmpty() }
}
