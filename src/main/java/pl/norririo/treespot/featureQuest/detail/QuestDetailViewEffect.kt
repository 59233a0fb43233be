/*
 * Effects for quest detail; its one case requests analytics with an id and name.
 */
package pl.norririo.treespot.featureQuest.detail

import pl.norririo.framework.core.id.Id

sealed class QuestDetailViewEffect {
    class SendAnalytics(val id: Id, val name: String) : QuestDetailViewEffect()
}
