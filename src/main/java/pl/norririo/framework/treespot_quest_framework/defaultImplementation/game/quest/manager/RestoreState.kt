package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager

/**
 * Where a quest game resumes: from its beginning, or at the game of the given position.
 */
sealed class RestoreState {
    object BEGINNING : RestoreState()
    class GAME(val position: Int) : RestoreState()
}
