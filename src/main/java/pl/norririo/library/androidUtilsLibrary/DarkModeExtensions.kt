/*
 * Reports dark mode by masking uiMode to its night bits; an undefined or any other value counts as
 * light.
 */
package pl.norririo.library.androidUtilsLibrary

import android.content.Context
import android.content.res.Configuration

fun Context.isDarkMode(): Boolean {
    return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        Configuration.UI_MODE_NIGHT_UNDEFINED -> false
        else -> false
    }
}
