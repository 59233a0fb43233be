package pl.norririo.treespot.treespotCommon.language

import androidx.recyclerview.widget.DiffUtil
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.Named

/**
 * Rows are the same item when they have the same id, and need no redrawing while their name
 * (which changes with the language) stays the same.
 */
class NamedItemCallback<T> : DiffUtil.ItemCallback<T>() where T : IdentifiableEntity, T : Named {

    override fun areItemsTheSame(first: T, second: T): Boolean = first.equalsById(second)

    override fun areContentsTheSame(first: T, second: T): Boolean = first.name == second.name
}
