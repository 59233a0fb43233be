/*
 * Supplies quests to the search library. Quests are loaded from the repository with a query that
 * asks for photo, position, name, duration and distance. Each quest becomes a SearchResultQuest
 * whose query key is the quest name. The nested Factory holds the same three dependencies and
 * builds a new source on each create call.
 */
package pl.norririo.treespot.questCommon.search.source

import pl.norririo.framework.treespot_quest_database.sqlBuilder.QuestSqlBuilder
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.questCommon.quest.Quest
import pl.norririo.treespot.questCommon.quest.repository.QuestRepository
import pl.norririo.treespot.questCommon.search.result.SearchResultQuest

class QuestSearchSource(
    private val questRepository: QuestRepository,
    private val photoSize: ImageSize,
    private val noPhoto: Photo
) : CachedSearchSource<Quest>() {
    override suspend fun loadEntities(): List<Quest> {
        // The name column is needed because mapToSearchResult uses it as the query key.
        val sql = QuestSqlBuilder().withPhoto().withPosition().withName().withDuration().withDistance().buildSql()
        return questRepository.getQuests(sql).toMutableList()
    }

    override suspend fun mapToSearchResult(entity: Quest): SearchResult {
        // The photo is requested at the configured size, with noPhoto passed as the fallback.
        return SearchResultQuest(entity.id, entity.name, entity.getPhoto(photoSize, noPhoto))
    }

    class Factory(
        val questRepository: QuestRepository,
        private val photoSize: ImageSize,
        private val noPhoto: Photo
    ) : SourceFactory {
        override fun create(): SearchSource {
            return QuestSearchSource(
                questRepository,
                photoSize,
                noPhoto
            )
        }
    }
}
