package pl.norririo.library.globalSearchLibrary.globalSearchView

import android.view.View
import android.view.ViewGroup
import pl.norririo.library.globalSearchLibrary.globalSearchView.search.GlobalSearchView

/**
 * Convenient function, that allows to center something vertically on label.
 */
fun GlobalSearchView<*>.centerHeightOf(view: View) {
    post { onSearchViewMeasured(view) }
}

private fun GlobalSearchView<*>.onSearchViewMeasured(view: View) {
    val newTopMargin = labelHeight / 2 + labelGlobalY - view.height / 2
    // view is centered vertically on label (center of label)
    (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
        topMargin = newTopMargin
        // notify that layout has changed
        view.layoutParams = this
    }
}
