/*
 * Adds to the generic query label what a route-query label needs: a letter badge, a drag handle
 * and a letter view for dragging, and a settable delete callback, all on a FrameLayout that
 * implementations fill with their own layout.
 */
package pl.norririo.library.findRoutePanelUiLibrary.queryLabel

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import pl.norririo.library.globalSearchLibrary.globalSearchView.queryLabel.QueryLabelView

abstract class FindRouteQueryLabel constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs), QueryLabelView {
    abstract fun setLetter(letter: String)
    abstract fun getDragHandle(): View
    abstract fun getLetterImage(): View
    abstract fun setOnDeleteClickedListener(listener: (() -> Unit)?)
    abstract fun getOnDeleteClickedListener(): (() -> Unit)?
}
