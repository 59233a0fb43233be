package pl.norririo.library.lists.recyclerView.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * View holder of a child row of an expandable list.
 */
abstract class BaseChildViewHolder<P, C>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(parentPosition: Int, childPosition: Int, parent: P, child: C)
}
