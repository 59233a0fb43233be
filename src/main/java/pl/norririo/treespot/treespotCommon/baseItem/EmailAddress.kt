/*
 * Wraps an email address string, checks it against Android's built-in email pattern, and hands it
 * to a Context extension to open.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import android.util.Patterns
import pl.norririo.library.androidUtilsLibrary.openEmail

@JvmInline
value class EmailAddress(val address: String) {
    fun isValid() = Patterns.EMAIL_ADDRESS.matcher(address).matches()

    fun writeTo(context: Context) {
        context.openEmail(address)
    }
}
