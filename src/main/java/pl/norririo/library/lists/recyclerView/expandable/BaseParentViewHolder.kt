package pl.norririo.library.lists.recyclerView.expandable

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bignerdranch.expandablerecyclerview.model.Parent

/**
 * View holder of a parent row of an expandable list.
 */
abstract class BaseParentViewHolder<P : Parent<C>, C>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind(position: Int, parent: P)
}
