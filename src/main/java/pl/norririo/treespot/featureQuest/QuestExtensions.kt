/*
 * Builds a quest id that carries the item id's raw value unchanged.
 */
package pl.norririo.treespot.featureQuest

import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.questCommon.quest.QuestId

fun ItemId.toQuestId() = QuestId(this.rawValue)
