package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

// Rethrows any error from the location stream
internal object QuestManagerPrepareLocationStreamClosure2 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throw throwable
    }
}
