/*
 * Supplies events to the search library through the same CachedSearchSource hooks as the article
 * source. loadEntities fetches items of type EVENT, and mapToSearchResult wraps each one in a
 * SearchResultEvent whose icon is the category photo. The nested Factory holds the repository and
 * image size, and it creates a new source on each request.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultEvent

class EventSearchSource(
    private val eventRepository: EventRepository,
    private val categoryImageSize: ImageSize,
): CachedSearchSource<Event>() {

    override suspend fun loadEntities(): List<Event> {
        // Unlike the article query, this builder chain also calls withEventAttributes after the
        // ItemType.EVENT type filter.
        val sql = ItemSqlBuilder()
            .withSimple()
            .filterByType { FilterOption.EQ(it, ItemType.EVENT) }
            .withEventAttributes()
            .buildSql()
        // The repository result is copied into a new mutable list before it is returned.
        return eventRepository.getEvents(sql).toMutableList()
    }

    /**
     * The icon comes from the event's category photo at categoryImageSize, with no placeholder
     * argument, unlike the article source. The value is cast to Photo to fit the icon parameter of
     * SearchResultEvent.
     */
    override suspend fun mapToSearchResult(entity: Event): SearchResult {
        return SearchResultEvent(
            id = entity.id,
            queryKey = entity.name,
            icon = entity.getCategoryPhoto(categoryImageSize) as Photo,
        )
    }

    class Factory(
        private val eventRepository: EventRepository,
        private val categoryImageSize: ImageSize,
    ): SourceFactory {
        /**
         * Each call returns a fresh EventSearchSource built from the same repository and image
         * size.
         */
        override fun create(): SearchSource {
            return EventSearchSource(eventRepository, categoryImageSize)
        }
    }

}
