/*
 * Models one game within a quest: its place, description, timing, scoring rules, tasks and the
 * user's progress in it. Validity and multimedia downloads are delegated to each task in the list.
 * Maximum score is derived from the tasks plus a place bonus, while user score and solved counts
 * are read from the progress object.
 */
package pl.norririo.treespot.questCommon.questGame

import kotlin.time.Duration

import pl.norririo.library.baseEntity.IdentifiableEntity
import pl.norririo.library.fileManagerLibrary.FileLoader
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.coretreespotbridge.multimedia.UrlProvider
import pl.norririo.treespot.questCommon.quest.QuestId
import pl.norririo.treespot.questCommon.questTask.QuestTask
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription

data class QuestGame(
    override val id: QuestGameId,
    override val position: LatLngAlt,
    override val name: String,
    private val pictureId: Int,
    val questId: QuestId,
    val hasPhoto: Boolean,
    val description: HtmlDescription,
    val sequence: Int,
    val bonus: String,
    val timeLimit: Duration,
    val gameAreaType: GameAreaType,
    val findPlaceBonus: Int,
    val gameProgress: QuestGameProgress,
    val tasks: List<QuestTask>
) : BaseQuestGame {

    fun isValid(fileProvider: FileProvider): Boolean {
        // Stops at the first invalid task and returns true when there are no tasks.
        return tasks.all { it.isValid(fileProvider) }
    }

    suspend fun downloadMultimedia(fileProvider: FileProvider, fileLoader: FileLoader.OnlineLoader): Boolean {
        // Because && short-circuits, once one task fails the rest are not downloaded and the
        // result stays false; an empty list yields true.
        return tasks.fold(true) { left, task -> left && task.downloadMultimedia(fileProvider, fileLoader) }
    }

    override fun equalsById(other: IdentifiableEntity): Boolean {
        // Anything that is not a QuestGame gives a null id, so the comparison is false.
        return (other as? QuestGame)?.id == this.id
    }

    override fun getPhoto(size: ImageSize, noPhoto: Photo): Photo {
        // A pictureId of 0 is treated as no picture and falls back to noPhoto; the requested size
        // is not used.
        return pictureId.takeIf { it != 0 }?.let {
            Photo.Url(UrlProvider.getQuestGamePictureUrl(it))
        } ?: noPhoto
    }

    fun getMaxScore(): Int {
        // Tasks scoring 10 and 20 with a findPlaceBonus of 5 give 35.
        return tasks.sumOf { it.score } + findPlaceBonus
    }

    fun getUserScore(): Int {
        return gameProgress.totalPoints
    }

    fun getTotalTasksCount(): Int {
        return tasks.size
    }

    fun getSolvedTasksCount(): Int {
        return gameProgress.solvedTasks
    }

    fun getHelpUsedCount(): Int {
        return gameProgress.helpUsedCount
    }

    override fun hasPhoto(): Boolean {
        return hasPhoto
    }
}
