package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

// Rethrows any error raised while saving the quest play game
internal object QuestManagerSaveQuestPlayGameClosure1x1x2 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throw throwable
    }
}
