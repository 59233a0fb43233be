/*
 * Backs the quest task screen with a task repository built on a quiz task converter, creating one
 * repository for each view model instance.
 */
package pl.norririo.treespot.featureQuest.game

import pl.norririo.framework.treespot_quest_framework.converter.QuizTaskConverter
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.screen.questTask.AbstractQuestTaskViewModel
import pl.norririo.framework.treespot_quest_framework.repository.QuestTaskRepository

class QuizTaskViewModel : AbstractQuestTaskViewModel() {
    override val repository: QuestTaskRepository = QuestTaskRepository(QuizTaskConverter())
}
