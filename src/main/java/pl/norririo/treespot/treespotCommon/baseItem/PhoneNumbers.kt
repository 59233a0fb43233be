/*
 * Wraps a list of phone numbers and offers a way to call them: a chooser dialog for several, the
 * dialer directly for one.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import androidx.fragment.app.FragmentManager
import pl.norririo.framework.core.phoneDialog.PhoneDialog
import pl.norririo.library.androidUtilsLibrary.openDialer

@JvmInline
value class PhoneNumbers(val numbers: List<String>) {

    fun isEmpty() = numbers.isEmpty()
    fun isNotEmpty() = numbers.isNotEmpty()
    fun openDialer(context: Context, fragmentManager: FragmentManager) {
        // An empty list does nothing; the dialog receives a copy of the list as an ArrayList.
        when {
            numbers.size > 1 -> PhoneDialog.create(ArrayList(numbers))
                .show(fragmentManager, "phoneDialog")

            numbers.size == 1 -> context.openDialer(numbers[0])
        }
    }

    /**
     * Joins the numbers with a comma and space, e.g. [a, b, c] gives "a, b, c"; an empty list
     * gives an empty string.
     */
    fun toPrettyString(): String {
        val stringBuilder = StringBuilder()
        this.numbers.forEachIndexed { index, s ->
            if (index < this.numbers.size - 1) {
                stringBuilder.append("$s, ")
            } else {
                stringBuilder.append(s)
            }
        }
        return stringBuilder.toString()
    }
}
