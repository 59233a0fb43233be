package pl.norririo.treespot.questCommon.quest

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.Distancable
import pl.norririo.treespot.treespotCommon.baseItem.Durationable
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

/** Id of a quest picture on the media server (0 = no picture). */
typealias ImageId = Int

/** Id of the user who created a quest (0 = created by the editors). */
typealias UserId = Int

/**
 * A quest as lists, maps and its detail show it.
 */
interface BaseQuest : IdentifiableEntity, Photographed, Named, Distancable, Durationable, Positionable {
    val id: QuestId
}
