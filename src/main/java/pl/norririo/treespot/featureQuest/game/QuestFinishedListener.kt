/*
 * A single shared object relays finished quest ids: onQuestFinished posts the id through
 * postEvent, and observers read it from questFinishedEvent, a read-only LiveData of
 * LifecycledObject values.
 */
package pl.norririo.treespot.featureQuest.game

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import pl.norririo.library.lifecycledObject.LifecycledObject
import pl.norririo.library.mvvm.architecture.liveData.postEvent
import pl.norririo.treespot.questCommon.quest.QuestId

object QuestFinishedListener {

    private val mutableQuestFinishedEvent = MutableLiveData<LifecycledObject<QuestId>>()
    val questFinishedEvent: LiveData<LifecycledObject<QuestId>> = mutableQuestFinishedEvent

    fun onQuestFinished(questId: QuestId) {
        mutableQuestFinishedEvent.postEvent(questId)
    }
}
