/*
 * Shows PagedList items in a RecyclerView, letting a manager choose each item's view type and
 * create the matching holder, while holders bind their own data. A submitted list is recorded in
 * items and then passed to the paging base class. Each holder's click handler maps its current
 * position back to an item. Binds with payloads go to bindWithPayload; binds without payloads fall
 * back to a full bindViewHolder.
 */
package pl.norririo.treespot.publicTransportRepository

import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager
import pl.norririo.library.lists.recyclerView.system.DefaultItemCallback

/**
 * Paged list adapter that creates its view holders through a [ViewHolderManager]
 * and reports item clicks through [onViewClicked].
 */
open class DifferentialPagedAdapter<T : IdentifiableEntity>(
    viewHolderManager: ViewHolderManager<out T>,
    diffCallback: DiffUtil.ItemCallback<T> = DefaultItemCallback(),
    val disableClicks: Boolean = false
) : PagedListAdapter<T, BaseViewHolder<T>>(diffCallback) {

    /**
     * Last submitted list, or null when none was submitted or the list was empty; only submitList
     * sets it.
     */
    var items: PagedList<T>? = null
        private set

    /**
     * The unchecked cast lets items typed as T be passed to the manager; nothing checks this at
     * runtime.
     */
    @Suppress("UNCHECKED_CAST")
    private val viewHolderManager: ViewHolderManager<T> = viewHolderManager as ViewHolderManager<T>

    open var onViewClicked: ((viewType: Int, position: Int, data: T) -> Unit)? = null

    override fun submitList(pagedList: PagedList<T>?) {
        items = pagedList?.run {
            if (isEmpty()) null else this
        }
        super.submitList(pagedList)
    }

    /**
     * Returns null instead of throwing when position falls outside the current list.
     */
    fun getItemOnPosition(position: Int): T? {
        return try {
            getItem(position)
        } catch (e: IndexOutOfBoundsException) {
            null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<T> {
        val holder = viewHolderManager.create(viewType, parent) as BaseViewHolder<T>
        if (disableClicks) {
            // Clears any click listener so disabled adapters never report clicks.
            holder.setOnClick(null)
        } else {
            holder.setOnClick {
                // Position is read at click time because a holder is reused for many items;
                // NO_POSITION and null items are ignored.
                holder.adapterPosition.takeIf { it != RecyclerView.NO_POSITION }?.let { position ->
                    getItem(position)?.let { data ->
                        onViewClicked?.invoke(viewType, position, data)
                    }
                }
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: BaseViewHolder<T>, position: Int) {
        getItem(position)?.let {
            holder.bindViewHolder(position, it)
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder<T>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if(payloads.isNotEmpty()) {
            getItem(position)?.let {
                holder.bindWithPayload(position, it, payloads)
            }
        } else {
            onBindViewHolder(holder, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item != null) {
            viewHolderManager.getType(item, position)
        } else {
            // A null item, such as an unloaded placeholder, has no data for the manager, so the
            // base view type is used.
            super.getItemViewType(position)
        }
    }
}
