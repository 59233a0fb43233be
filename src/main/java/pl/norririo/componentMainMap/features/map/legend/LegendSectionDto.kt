/*
 * Serializable legend section; a null title adds no heading row.
 */
package pl.norririo.componentMainMap.features.map.legend

import kotlinx.serialization.Serializable

@Serializable
class LegendSectionDto(
    val title: String?,
    val items: List<LegendItemDto>
)
