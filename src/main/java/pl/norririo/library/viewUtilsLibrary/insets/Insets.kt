/*
 * Pairs platform window insets with an optional extra Inset and exposes the four system-window
 * sides, each 0 when windowInsets is null.
 */
package pl.norririo.library.viewUtilsLibrary.insets

import android.view.WindowInsets

data class Insets(
    val windowInsets: WindowInsets?,
    val additionalInsets: Inset? = null
) {
    val systemWindowInsetBottom = windowInsets?.systemWindowInsetBottom ?: 0
    val systemWindowInsetTop = windowInsets?.systemWindowInsetTop ?: 0
    val systemWindowInsetRight = windowInsets?.systemWindowInsetRight ?: 0
    val systemWindowInsetLeft = windowInsets?.systemWindowInsetLeft ?: 0
}
