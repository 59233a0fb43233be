/*
 * Merges the IdentifiableEntity, Named, Photographed, Positionable and Markerable contracts into
 * one type, so any implementer also exposes an id of type Id.
 */
package pl.norririo.treespot.commonModel.map

import pl.norririo.framework.core.id.Id
import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.Markerable
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

interface MappableItem: IdentifiableEntity, Named, Photographed, Positionable, Markerable {
    val id: Id
}
