package pl.norririo.framework.treespot_quest_framework.entities

import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import java.util.Date
import kotlinx.parcelize.Parcelize
import pl.norririo.framework.treespot_quest_framework.entities.play.QuestPlayGame
import pl.norririo.framework.treespot_quest_framework.entities.task.QuestTask
import pl.norririo.library.baseEntity.Entity

/**
 * A game of a quest: a place to find ([position], [area], [radius]) and the [tasks] played there in order.
 * [score] is the bonus for finding the place without help; [questPlayGame] is the user's play of it.
 */
@Parcelize
class QuestGame(
    override val id: Int,
    var questId: Int = 0,
    var name: String = "",
    var description: String = "",
    var sequence: Int = 0,
    var position: LatLng? = null,
    var photo: String = "",
    var bonus: String = "",
    /** Seconds; 0 = no limit. */
    var timeLimit: Int = 0,
    /** Metres from [position] within which the game is found; 0 = the quest settings' default distance. */
    var radius: Int = 0,
    /** 1: the game's marker is shown on the map from the start. */
    var displayMarker: Int = 0,
    var area: AreaType = AreaType.DONT_SHOW,
    var score: Int = 0,
    var dateAdd: Date? = null,
    var dateModify: Date? = null,
    var tasks: List<QuestTask>? = null,
    var currentTaskIndex: Int = 0,
    var questPlayGame: QuestPlayGame? = null
) : Entity(id), Parcelable {

    val hasPhoto: Boolean
        get() = photo.isNotEmpty()

    val currentTask: QuestTask?
        get() = tasks?.getOrNull(currentTaskIndex)

    /** Every task is solved. */
    val fullySolved: Boolean
        get() = tasks.orEmpty().all { it.solved }

    /** The current task is the last one. */
    val finished: Boolean
        get() = currentTaskIndex >= tasks.orEmpty().size - 1

    /** The play of this game, created (not started) when there is none yet. */
    val playGame: QuestPlayGame
        get() = questPlayGame ?: QuestPlayGame.createForQuest(this, 0).also { questPlayGame = it }

    /** Points of the solved tasks. */
    val tasksScore: Int
        get() = tasks.orEmpty().filter { it.solved }.sumOf { it.score }

    val maxTasksScore: Int
        get() = tasks.orEmpty().sumOf { it.score }

    val tasksSkipped: Int
        get() = tasks.orEmpty().count { it.skipped }

    val tasksSolved: Int
        get() = tasks.orEmpty().count { it.solved }

    /** How each task was completed, as saved with the play (task id, skipped, solved, answers). */
    val taskCompletion: List<Map<String, Serializable>>
        get() = tasks.orEmpty().map { it.completion }
}
