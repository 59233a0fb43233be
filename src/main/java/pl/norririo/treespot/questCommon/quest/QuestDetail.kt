/*
 * Wraps a Quest with detail fields and games, forwarding the shared interfaces to the quest and
 * checking validity and downloads across every game.
 */
package pl.norririo.treespot.questCommon.quest

import pl.norririo.library.fileManagerLibrary.FileLoader
import pl.norririo.library.fileManagerLibrary.FileProvider
import pl.norririo.treespot.questCommon.questGame.QuestGame
import pl.norririo.treespot.treespotCommon.baseItem.Distancable
import pl.norririo.treespot.treespotCommon.baseItem.Durationable
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.Named
import pl.norririo.treespot.treespotCommon.baseItem.Photographed
import pl.norririo.treespot.treespotCommon.baseItem.Positionable

/**
 * The private quest serves all five interfaces, so id and progress are its only values exposed
 * directly.
 */
data class QuestDetail(
    private val quest: Quest,
    val description: HtmlDescription,
    val password: String,
    val bonus: String,
    val games: List<QuestGame>,
    val createdByUserId: Int = 0,
    val ignoreScore: Boolean = false,
) : Photographed by quest, Named by quest, Distancable by quest, Durationable by quest, Positionable by quest {

    val id = quest.id
    val progress = quest.progress
    /**
     * An empty games list gives true; checking stops at the first invalid game.
     */
    fun isValid(fileProvider: FileProvider): Boolean = games.all { game -> game.isValid(fileProvider) }
    /**
     * Games download in order, and the first false result stops the loop, so later games are
     * skipped.
     */
    suspend fun downloadMultimedia(fileProvider: FileProvider, fileLoader: FileLoader.OnlineLoader): Boolean =
        games.all { game -> game.downloadMultimedia(fileProvider, fileLoader) }
}
