/*
 * Rebuilds the fragment's quest manager once a quest's saved play records have loaded, choosing
 * where to resume. The records are reduced to game-id and start-flag pairs. These are matched
 * against the quest's ordered games to pick a restore index and move the map camera. The old
 * QuestManager is then disposed, and a new one is started with that restore state.
 */
package pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest

import androidx.lifecycle.lifecycleScope
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestListener
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.QuestManager
import pl.norririo.framework.treespot_quest_framework.defaultImplementation.game.quest.manager.RestoreState
import pl.norririo.framework.treespot_quest_framework.entities.Quest
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlay
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.repository.QuestPlayGameRepository

internal class AbstractQuestGameFragmentOnQuestLoadedClosure2(private val quest: Quest,
                                  private val fragment: AbstractQuestGameFragment,
                                  private val questPlay: QuestPlay,
                                  private val repository: QuestPlayGameRepository
) : (List<QuestPlayGame>) -> Unit {
    override fun invoke(list: List<QuestPlayGame>) {
        // With no saved records, play restarts from the beginning; otherwise it resumes at a game
        // index.
        val restoreState = when {
                list.isNotEmpty() -> {
                    var position = 0
                    // pairs of game id and whether the game has not been started yet
                    list
                        .map { it.questGameId to (it.timeStartSec == 0L) }
                        .apply {
                            val ids = map { it.first }
                            // Every game found in the records overwrites position and moves the
                            // camera, so the last matching game in quest order decides both. A
                            // game that is not started resumes at itself, with the camera on the
                            // previous game. A started game resumes at the next index, with the
                            // camera on itself.
                            quest.games?.forEachIndexed { index, questGame ->
                                if (questGame.id in ids) {
                                    val (_, hasExpired) = first { it.first == questGame.id }
                                    if (hasExpired) {
                                        position = index
                                        if (position > 0) {
                                            quest.games[index - 1].position?.let {
                                                fragment.questMapPort.moveCamera(it)
                                            }
                                        }
                                    } else {
                                        quest.games[index].position?.let { fragment.questMapPort.moveCamera(it) }
                                        position = index + 1
                                    }
                                    return@forEachIndexed
                                }

                            }
                        }
                    // Clamps an index past the end: with 3 games and the third started, position 3
                    // becomes 2. If games is null, position 0 becomes -1.
                    val fixedPosition = if(position >= ((quest.games?.size) ?: 0)) {
                        position - 1
                    } else position
                    RestoreState.GAME(fixedPosition)
                }
                else -> RestoreState.BEGINNING
            }
            // The previous manager is disposed before the field is overwritten, so only the new
            // manager stays referenced.
            fragment.questManager?.dispose()
            // The cast throws ClassCastException unless the fragment implements QuestListener. The
            // lifecycle and scope come from the view lifecycle owner.
            fragment.questManager = QuestManager(
                quest = quest,
                questPlay = questPlay,
                questGameRepository = repository,
                questListener = fragment as QuestListener,
                questPlayRepository = fragment.questViewModel.questPlayRepository,
                lifecycle = fragment.viewLifecycleOwner.lifecycle,
                lifecycleScope = fragment.viewLifecycleOwner.lifecycleScope
            ).also { questManager ->
                questManager.start(fragment.questSettings, restoreState)
            }
    }
}
