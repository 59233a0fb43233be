/*
 * Flattens parents and their children into one RecyclerView row list. Each row holds a parent
 * position plus either a child position or -1 for the parent itself. The set of expanded parent
 * indices decides which children appear. Every change to the parents or to that set must be
 * followed by rebuildRows before RecyclerView is notified, because count, view types and binding
 * all read rows. View holders come from the ExpandableViewHolderManager, which receives a back
 * reference to this adapter on construction.
 */
package pl.norririo.library.lists.recyclerView.expandable

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * Adapter of a two level list: parent rows that expand to show their children.
 * A click on a parent with children expands or collapses it.
 */
abstract class BaseExpandableRecyclerAdapter<P : Parent<C>, C>(
    parentList: List<P>,
    private val viewHolderManager: ExpandableViewHolderManager<P, C>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * childPosition is -1 for a parent row. For example, parent 2 expanded with three children
     * yields the rows (2,-1), (2,0), (2,1), (2,2).
     */
    private class Row(val parentPosition: Int, val childPosition: Int) {
        val isParent: Boolean get() = childPosition < 0
    }

    private var parents: List<P> = parentList
    /**
     * Holds parent indices, not parent objects. When a new list is set with expansion preserved,
     * each index keeps its state even if a different parent now sits there.
     */
    private val expandedParents = mutableSetOf<Int>()
    /**
     * Collects every view type returned for a parent row, so onCreateViewHolder can tell parent
     * types from child types. Parent and child view types must therefore differ.
     */
    private val parentViewTypes = mutableSetOf<Int>()
    private var rows: List<Row> = emptyList()

    val parentList: List<P>
        get() = parents

    init {
        viewHolderManager.adapter = this
        expandInitially()
        rebuildRows()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setParentList(parentList: List<P>, preserveExpansionState: Boolean) {
        parents = parentList
        if (!preserveExpansionState) {
            expandedParents.clear()
            expandInitially()
        } else {
            // Drops indices past the end of the new list. For example, expanded {1, 4} with three
            // parents keeps only {1}.
            expandedParents.retainAll(parents.indices.toSet())
        }
        rebuildRows()
        notifyDataSetChanged()
    }

    fun notifyParentChanged(parentPosition: Int) {
        val start = rows.indexOfFirst { it.isParent && it.parentPosition == parentPosition }
        if (start < 0) return
        // Counts the parent row together with its visible children, which follow it contiguously,
        // so the range covers the whole group.
        val count = rows.count { it.parentPosition == parentPosition }
        notifyItemRangeChanged(start, count)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun expandAllParents() {
        expandedParents.addAll(parents.indices)
        rebuildRows()
        notifyDataSetChanged()
    }

    @SuppressLint("NotifyDataSetChanged")
    fun collapseAllParents() {
        expandedParents.clear()
        rebuildRows()
        notifyDataSetChanged()
    }

    open fun onBindParentViewHolder(
        parentViewHolder: BaseParentViewHolder<P, C>,
        parentPosition: Int,
        parent: P
    ) {
        // The listener is set again on every bind and captures the position of this bind. A click
        // on a parent without children does nothing in toggle.
        parentViewHolder.itemView.setOnClickListener { toggle(parentPosition) }
        parentViewHolder.bind(parentPosition, parent)
    }

    open fun onBindChildViewHolder(
        childViewHolder: BaseChildViewHolder<in P, C>,
        parentPosition: Int,
        childPosition: Int,
        child: C
    ) {
        childViewHolder.bind(parentPosition, childPosition, parents[parentPosition], child)
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int {
        val row = rows[position]
        return if (row.isParent) {
            viewHolderManager.getParentType(row.parentPosition, parents[row.parentPosition])
                .also { parentViewTypes.add(it) }
        } else {
            val parent = parents[row.parentPosition]
            viewHolderManager.getChildType(row.parentPosition, row.childPosition, parent.childList[row.childPosition])
        }
    }

    /**
     * Relies on getItemViewType having already run for parent rows, which RecyclerView does before
     * it creates a holder for a position.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType in parentViewTypes) {
            viewHolderManager.createParentViewHolder(viewType, parent)
        } else {
            viewHolderManager.createChildViewHolder(viewType, parent)
        }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        val parent = parents[row.parentPosition]
        if (row.isParent) {
            onBindParentViewHolder(holder as BaseParentViewHolder<P, C>, row.parentPosition, parent)
        } else {
            onBindChildViewHolder(
                holder as BaseChildViewHolder<P, C>,
                row.parentPosition,
                row.childPosition,
                parent.childList[row.childPosition]
            )
        }
    }

    private fun toggle(parentPosition: Int) {
        val childCount = parents[parentPosition].childList.size
        if (childCount == 0) return
        // Children start right after the parent row. For example, for parent 1 at row 3 with four
        // children, rows 4 to 7 are inserted or removed.
        val start = rows.indexOfFirst { it.isParent && it.parentPosition == parentPosition } + 1
        // remove returns true only when the parent was expanded, so this one call both tests the
        // state and collapses the parent.
        if (expandedParents.remove(parentPosition)) {
            rebuildRows()
            notifyItemRangeRemoved(start, childCount)
        } else {
            expandedParents.add(parentPosition)
            rebuildRows()
            notifyItemRangeInserted(start, childCount)
        }
    }

    private fun expandInitially() {
        parents.forEachIndexed { index, parent -> if (parent.isInitiallyExpanded) expandedParents.add(index) }
    }

    private fun rebuildRows() {
        rows = parents.flatMapIndexed { parentPosition, parent ->
            val parentRow = listOf(Row(parentPosition, -1))
            if (parentPosition in expandedParents) {
                parentRow + parent.childList.indices.map { Row(parentPosition, it) }
            } else {
                parentRow
            }
        }
    }
}
