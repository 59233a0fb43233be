/*
 * Serves lists with one row layout. Every item reports view type 0, and every holder comes from
 * the create function with the parent view group, ignoring the type and the inflater.
 */
package pl.norririo.library.lists.recyclerView.normal

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * [ViewHolderManager] of a list with a single view type.
 */
class SimpleViewHolderManager<T>(
    private val create: (ViewGroup) -> BaseViewHolder<T>
) : ViewHolderManager<T>() {

    override fun getType(item: T, position: Int): Int = 0

    override fun createViewHolder(viewType: Int, parent: ViewGroup, inflater: LayoutInflater): BaseViewHolder<T> =
        create(parent)
}
