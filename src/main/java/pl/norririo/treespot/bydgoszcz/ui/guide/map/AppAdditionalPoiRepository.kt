/*
 * Supplies the map with extra points of interest; getPois always returns an empty list.
 */
package pl.norririo.treespot.bydgoszcz.ui.guide.map

import pl.norririo.componentMainMap.features.map.pois.AdditionalPoiRepository
import pl.norririo.treespot.commonModel.map.MappableItem

class AppAdditionalPoiRepository : AdditionalPoiRepository {
    override suspend fun getPois(): List<MappableItem> = emptyList()
}
