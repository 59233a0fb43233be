/*
 * Lets a caller wire a diffing adapter, a layout manager and an optional snap helper into a
 * RecyclerView in one initialize call, then feed rows through submitList. Click and swipe hooks
 * read rows back from that same adapter. For this reason initialize must run before submitList,
 * onRowClickedListener or any swipe, or itemAdapter is still uninitialized.
 */
package pl.norririo.library.lists.recyclerView

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback
import pl.norririo.library.lists.recyclerView.system.DifferentialListAdapter

/**
 * Recycler view of rows of type [T], shown through a [DifferentialListAdapter].
 */
open class BaseRecyclerView<T : IdentifiableEntity>(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    protected lateinit var itemAdapter: DifferentialListAdapter<T>

    fun initialize(
        viewHolderManager: ViewHolderManager<out T>,
        layoutManager: LayoutManager,
        snapHelper: SnapHelper? = null,
        diffCallback: DiffUtil.ItemCallback<T>? = null,
    ) {
        // Without a diffCallback, rows are compared by DefaultItemCallback: the same id means the
        // same item, and equality means the same contents.
        itemAdapter = DifferentialListAdapter(viewHolderManager, diffCallback ?: DefaultItemCallback())
        this.layoutManager = layoutManager
        adapter = itemAdapter
        snapHelper?.attachToRecyclerView(this)
    }

    fun submitList(items: MutableList<T>?) {
        itemAdapter.submitList(items)
    }

    fun onRowClickedListener(listener: (T) -> Unit) {
        // Calling this again replaces the earlier listener. Only the row data reaches the caller;
        // the view type and position are dropped.
        itemAdapter.setOnViewClicked { _, _, data -> listener(data) }
    }

    /** A row the user swiped away. */
    class SwipedRow<T>(val item: T)

    /**
     * Lets the user swipe rows in [swipeDirs] (ItemTouchHelper directions); [onSwiped] gets the swiped row.
     */
    fun touchCallback(swipeDirs: Int, onSwiped: (SwipedRow<T>) -> Unit) {
        val callback = object : ItemTouchHelper.SimpleCallback(0, swipeDirs) {
            // The drag directions are 0 and onMove returns false, so rows can be swiped but never
            // reordered.
            override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean = false

            override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
                // getItemOnPosition returns null when the holder has no position (NO_POSITION, -1)
                // or is past the end of the list. In that case nothing is reported.
                itemAdapter.getItemOnPosition(viewHolder.adapterPosition)?.let { onSwiped(SwipedRow(it)) }
            }
        }
        ItemTouchHelper(callback).attachToRecyclerView(this)
    }
}
