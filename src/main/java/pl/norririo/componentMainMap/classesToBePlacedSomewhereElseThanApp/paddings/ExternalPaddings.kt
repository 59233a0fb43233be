/*
 * Holds left, top, right and bottom paddings in pixels as Ints, which can be added edge by edge or
 * read from a WindowInsets' system bars. The platform level decides which insets API is used.
 */
package pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.paddings

import android.os.Build
import android.view.WindowInsets

data class ExternalPaddings(
    val left: Int = 0,
    val top: Int = 0,
    val right: Int = 0,
    val bottom: Int = 0,
) {

    /**
     * Adds each edge separately, with no clamping. For example (0, 24, 0, 48) + (8, 0, 8, 0) gives
     * (8, 24, 8, 48).
     */
    operator fun plus(additional: ExternalPaddings): ExternalPaddings =
        ExternalPaddings(
            left = this.left + additional.left,
            top = this.top + additional.top,
            right = this.right + additional.right,
            bottom = this.bottom + additional.bottom,
        )

    companion object {
        // Android R and later read the system-bar insets through getInsets. Older levels fall back
        // to the systemWindowInset getters.
        fun from(insets: WindowInsets) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            insets
                .getInsets(WindowInsets.Type.systemBars())
                .let {
                    ExternalPaddings(
                        left = it.left,
                        top = it.top,
                        right = it.right,
                        bottom = it.bottom,
                    )
                }
        } else {
            ExternalPaddings(
                left = insets.systemWindowInsetLeft,
                top = insets.systemWindowInsetTop,
                right = insets.systemWindowInsetRight,
                bottom = insets.systemWindowInsetBottom
            )
        }
    }
}
