/*
 * Wraps a URL string, checks it against Android's web URL pattern, and opens it in a browser.
 */
package pl.norririo.treespot.treespotCommon.baseItem

import android.content.Context
import android.util.Patterns
import pl.norririo.library.androidUtilsLibrary.openBrowser

@JvmInline
value class Www(val url: String) {
    /**
     * matches() requires the entire string to fit WEB_URL, so a URL with surrounding text fails.
     */
    fun isValid() = Patterns.WEB_URL.matcher(url).matches()

    fun openInBrowser(context: Context) {
        context.openBrowser(url)
    }
}
