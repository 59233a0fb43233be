/*
 * Displays one legend entry in a list row. Each bind writes the entry's name into the name view
 * and passes the icon view to loadInto on the entry's icon.
 */
package pl.norririo.componentMainMap.features.map.legend.view.viewHolder

import pl.norririo.componentMainMap.databinding.RowLegendItemBinding
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.photoUtilsLibrary.loadInto

class LegendItemViewHolder(private val binding: RowLegendItemBinding) :
    BaseViewHolder<LegendListRow.Item>(binding.root) {


    override fun bind(position: Int, entity: LegendListRow.Item) {
        binding.name.text = entity.name
        // Both views are set on every bind, so a reused holder never keeps the previous entry's
        // content.
        entity.icon.loadInto(binding.icon)
    }
}
