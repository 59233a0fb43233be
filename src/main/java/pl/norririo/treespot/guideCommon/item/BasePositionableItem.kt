package pl.norririo.treespot.guideCommon.item

import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterValue
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

/**
 * An item of the guide that has a place on the map.
 */
interface BasePositionableItem : BaseItem, Positionable {

    /** Values of the item's parameters (attributes) */
    suspend fun getParameters(repository: ParameterRepository): List<ParameterValue> =
        repository.getValuesForItem(id)
}
