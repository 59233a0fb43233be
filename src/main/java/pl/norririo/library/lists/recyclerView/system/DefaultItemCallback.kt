package pl.norririo.library.lists.recyclerView.system

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import pl.norririo.library.baseEntity.IdentifiableEntity

/**
 * Items are the same when they have the same id, their contents when they are equal.
 */
open class DefaultItemCallback<T : IdentifiableEntity> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(first: T, second: T): Boolean = first.equalsById(second)

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(first: T, second: T): Boolean = first == second
}
