package pl.norririo.componentMainMap.features.map.pois

import pl.norririo.treespot.commonModel.map.MappableItem

/**
 * Allows to register additional items to be shown on the map.
 *
 * */
interface AdditionalPoiRepository {

    suspend fun getPois(): List<MappableItem>
}
