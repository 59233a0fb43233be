/*
 * Wraps a lambda in either percent listener, so callers need no subclass.
 */
package pl.norririo.library.viewUtilsLibrary.views.scrollView

import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

fun ScrollView.addScrollPercentListener(
    offset: Float,
    max: Float,
    listener: (Float) -> Unit
) {
    // The tree observer reports scrolls from anywhere in this view's tree, but the fraction still
    // reads this ScrollView's scrollY.
    viewTreeObserver.addOnScrollChangedListener(
        object : ScrollViewPercentListener(
            this,
            offset,
            max
        ) {
            override fun animateByPercent(
                percent: Float
            ) {
                listener(percent)
            }
        }
    )
}

fun NestedScrollView.setScrollPercentListener(
    offset: Float,
    max: Float?,
    listener: (Float) -> Unit
) {
    // Replaces any earlier scroll-change listener on this view; a null max means the measured
    // height is used.
    setOnScrollChangeListener(
        object : NestedScrollViewPercentListener(
            offset,
            max
        ) {
            override fun animateByPercent(
                percent: Float
            ) {
                listener(percent)
            }
        }
    )
}
