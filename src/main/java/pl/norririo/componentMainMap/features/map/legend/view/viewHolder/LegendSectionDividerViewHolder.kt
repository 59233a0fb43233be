/*
 * Holds a divider row in the legend list. The divider carries no data, so bind does nothing and
 * the row shows only its inflated layout.
 */
package pl.norririo.componentMainMap.features.map.legend.view.viewHolder

import pl.norririo.componentMainMap.databinding.LegendSectionDividerBinding
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder

class LegendSectionDividerViewHolder(private val binding: LegendSectionDividerBinding) :
    BaseViewHolder<LegendListRow.SectionDivider>(binding.root) {

    override fun bind(position: Int, entity: LegendListRow.SectionDivider) = Unit
}
