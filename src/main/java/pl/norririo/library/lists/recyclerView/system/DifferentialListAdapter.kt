/*
 * Builds on ListAdapter, whose current list backs binding, view types and item lookup after
 * diffing. Holders come from the ViewHolderManager. Each gets a click handler at creation, which
 * resolves the clicked row at click time and passes its view type, position and data to the
 * setOnViewClicked listener.
 */
package pl.norririo.library.lists.recyclerView.system

import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

/**
 * List adapter that creates its view holders through a [ViewHolderManager], diffs submitted lists
 * and reports item clicks through [setOnViewClicked].
 */
open class DifferentialListAdapter<T : IdentifiableEntity>(
    viewHolderManager: ViewHolderManager<out T>,
    diffCallback: DiffUtil.ItemCallback<T> = DefaultItemCallback()
) : ListAdapter<T, BaseViewHolder<T>>(diffCallback) {

    /**
     * The manager is accepted as out T for callers. This cast lets holders and view types be
     * requested as T.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewHolderManager: ViewHolderManager<T> = viewHolderManager as ViewHolderManager<T>

    private var onViewClicked: ((viewType: Int, position: Int, data: T) -> Unit)? = null

    val items: List<T>
        get() = currentList

    fun setOnViewClicked(listener: ((viewType: Int, position: Int, data: T) -> Unit)?) {
        onViewClicked = listener
    }

    fun getItemOnPosition(position: Int): T? = currentList.getOrNull(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        @Suppress("UNCHECKED_CAST")
        val holder = viewHolderManager.create(viewType, parent) as BaseViewHolder<T>
        holder.setOnClick {
            // The position is read at click time, not at creation, because the holder is reused
            // for other rows. A click is dropped while the holder has no position or when no
            // listener is set.
            holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                getItemOnPosition(position)?.let { data -> onViewClicked?.invoke(viewType, position, data) }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        holder.bindViewHolder(position, getItem(position))
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int, payloads: MutableList<Any>) {
        // With payloads, only the changed parts are bound through bindWithPayload. Without
        // payloads, the whole row is rebound.
        if (payloads.isNotEmpty()) {
            holder.bindWithPayload(position, getItem(position), payloads)
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemViewType(position: Int): Int = viewHolderManager.getType(getItem(position), position)
}
