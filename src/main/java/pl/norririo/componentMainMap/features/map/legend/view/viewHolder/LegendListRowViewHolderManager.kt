/*
 * Converts each legend row kind into a view-type number and turns that number into a view holder
 * over a freshly inflated binding. getType chooses the number from the row's kind, and
 * createViewHolder later receives it, so both when blocks must use the same typeNumber constants
 * for a row to get the right holder.
 */
package pl.norririo.componentMainMap.features.map.legend.view.viewHolder

import android.view.LayoutInflater
import android.view.ViewGroup
import pl.norririo.componentMainMap.databinding.LegendSectionDividerBinding
import pl.norririo.componentMainMap.databinding.LegendSectionNameBinding
import pl.norririo.componentMainMap.databinding.RowLegendItemBinding
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.library.lists.recyclerView.normal.BaseViewHolder
import pl.norririo.library.lists.recyclerView.normal.ViewHolderManager

class LegendListRowViewHolderManager : ViewHolderManager<LegendListRow>() {

    /**
     * An unmatched view-type number, one that no getType branch produced, throws
     * IllegalArgumentException.
     */
    @Suppress("IMPLICIT_CAST_TO_ANY")
    override fun createViewHolder(
        viewType: Int,
        parent: ViewGroup,
        inflater: LayoutInflater
    ): BaseViewHolder<out LegendListRow> =
        when (viewType) {
            LegendListRow.Item.typeNumber ->
                LegendItemViewHolder(createItemBinding(inflater, parent))

            LegendListRow.SectionDivider.typeNumber ->
                LegendSectionDividerViewHolder(
                    LegendSectionDividerBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )

            LegendListRow.SectionName.typeNumber -> LegendSectionNameViewHolder(
                LegendSectionNameBinding.inflate(
                    inflater,
                    parent,
                    false
                )
            )

            else -> throw IllegalArgumentException("Unknown type ")
        }

    /**
     * Passing false for attach makes the parent supply only layout parameters, and the new view is
     * returned without being added to it.
     */
    private fun createItemBinding(inflater: LayoutInflater, parent: ViewGroup) =
        RowLegendItemBinding.inflate(inflater, parent, false)


    /**
     * This when has no else branch, so it compiles only because it covers every subtype of
     * LegendListRow.
     */
    override fun getType(item: LegendListRow, position: Int): Int =
        when (item) {
            is LegendListRow.Item -> LegendListRow.Item.typeNumber
            is LegendListRow.SectionName -> LegendListRow.SectionName.typeNumber
            // SectionDivider is matched by equality rather than by a type check, so it is treated
            // as a single object value.
            LegendListRow.SectionDivider -> LegendListRow.SectionDivider.typeNumber
        }


}
