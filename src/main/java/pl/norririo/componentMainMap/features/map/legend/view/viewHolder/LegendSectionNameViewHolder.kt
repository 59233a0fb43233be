/*
 * Shows a section heading in the legend list. Each bind copies the section's name into the row's
 * text view, so a reused holder always displays its current section.
 */
package pl.norririo.componentMainMap.features.map.legend.view.viewHolder

import pl.norririo.componentMainMap.databinding.LegendSectionNameBinding
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder

class LegendSectionNameViewHolder(private val binding: LegendSectionNameBinding) :
    BaseViewHolder<LegendListRow.SectionName>(binding.root) {

    override fun bind(position: Int, entity: LegendListRow.SectionName) {
        binding.name.text = entity.name
    }
}
