package pl.norririo.library.lists.recyclerView

import androidx.recyclerview.widget.RecyclerView

/**
 * Scrolls the list back to its top when new rows come in; with [whenPositionStart] only when they
 * come in at the start of the list.
 */
class ScrollToTopAfterSubmitDataObserver(
    private val recyclerView: RecyclerView,
    private val whenPositionStart: Boolean
) : RecyclerView.AdapterDataObserver() {

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (!whenPositionStart || positionStart == 0) {
            recyclerView.scrollToPosition(0)
        }
    }
}
