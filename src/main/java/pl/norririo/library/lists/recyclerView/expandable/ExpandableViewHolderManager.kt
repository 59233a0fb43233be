package pl.norririo.library.lists.recyclerView.expandable

import android.view.LayoutInflater
import android.view.ViewGroup
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * Tells the view types of parent and child rows and creates their view holders.
 */
abstract class ExpandableViewHolderManager<P : Parent<C>, C>(
    protected val layoutInflater: LayoutInflater
) {
    /** The adapter this manager creates rows for; set by the adapter. */
    var adapter: BaseExpandableRecyclerAdapter<P, C>? = null
        /**
         * Only code in this module can assign it, so a manager is tied to an adapter by that
         * adapter rather than by the manager's users.
         */
        internal set

    abstract fun getParentType(parentPosition: Int, parent: Parent<C>): Int

    abstract fun getChildType(parentPosition: Int, childPosition: Int, child: C): Int

    abstract fun createParentViewHolder(viewType: Int, parent: ViewGroup): BaseParentViewHolder<P, C>

    abstract fun createChildViewHolder(viewType: Int, parent: ViewGroup): BaseChildViewHolder<P, C>
}
