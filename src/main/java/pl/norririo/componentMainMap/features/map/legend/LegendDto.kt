/*
 * Holds the serializable legend and flattens it into the rows the legend list shows. Sections are
 * walked in order: a title row if one is given, then one item row per entry, with its icon URL
 * built by prefixing TreespotApplication.baseUrl.
 */
package pl.norririo.componentMainMap.features.map.legend

import kotlinx.serialization.Serializable
import pl.norririo.componentMainMap.features.map.legend.view.LegendListRow
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.presentationUtils.photo.Photo

@Serializable
class LegendDto(
    val sections: List<LegendSectionDto>
) {
    fun listForRender(): MutableList<LegendListRow> =
        buildList {
            sections.forEachIndexed { i, section ->
                section.title?.let { titleString ->
                    add(LegendListRow.SectionName(titleString))
                }
                section.items.forEach { item ->
                    add(
                        LegendListRow.Item(
                            name = item.label,
                            icon = Photo.Url(TreespotApplication.baseUrl + item.imageUrlPart)
                        )
                    )
                }
                // Dividers go only between sections, so three sections give two dividers; an empty
                // list gives no rows.
                if (i != sections.lastIndex)
                    add(LegendListRow.SectionDivider)
            }
        }.toMutableList()
}
