package pl.norririo.treespot.questCommon.questGame

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

/**
 * A game (a point to find, with its tasks) of a quest.
 */
interface BaseQuestGame : IdentifiableEntity, Named, Positionable, Photographed {
    val id: QuestGameId
}
