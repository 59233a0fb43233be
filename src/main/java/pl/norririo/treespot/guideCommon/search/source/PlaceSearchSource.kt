/*
 * Supplies place items to the search library. loadEntities builds an SQL query for place-type
 * items, with simple fields and tags, and runs it through PlaceRepository. It then wraps each
 * Place with its tags string as a PlaceWithTags. The CachedSearchSource base class receives these
 * entities, and mapToSearchResult turns each matched one into a SearchResultPlace with the
 * category photo at the configured size. Factory builds a new source from the same repository and
 * image size.
 */
package pl.norririo.treespot.guideCommon.search.source

import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.searchLibrary.limit.Limit
import pl.norririo.library.searchLibrary.result.SearchResult
import pl.norririo.library.searchLibrary.source.CachedSearchSource
import pl.norririo.library.searchLibrary.source.SearchSource
import pl.norririo.library.searchLibrary.source.SourceFactory
import pl.norririo.treespot.coretreespotbridge.multimedia.ImageSize
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.search.result.SearchResultPlace
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

class PlaceSearchSource(
    val placeRepository: PlaceRepository,
    private val categoryImageSize: ImageSize,
) :
    CachedSearchSource<PlaceWithTags>() {

    /**
     * An empty clause returns an empty list without calling super.query, so nothing is matched for
     * it.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
        if (clause.isEmpty()) listOf() else super.query(clause, limit)

    /**
     * The cast needs the place position to be a LatLng at runtime; any other LatLngAlt type makes
     * it throw ClassCastException.
     */
    override suspend fun mapToSearchResult(entity: PlaceWithTags): SearchResult =
        SearchResultPlace(
            entity.id,
            entity.name,
            entity.place.getCategoryPhoto(categoryImageSize),
            entity.position as LatLng
        )

    override suspend fun loadEntities(): List<PlaceWithTags> =
        ItemSqlBuilder()
            .withSimple()
            .withTags()
            .filterByType(placeSqlFilter)
            .buildSql().let {
                // The lambda hands each row's PrimitivesModifier to addTagsToPlace, so
                // mapToCustomPlace can find a tags string among the place's attributes.
                placeRepository.getPlaces(it) { addTagsToPlace(this) }
            }
            .map { mapToCustomPlace(it) }.toMutableList()

    // Replaces a missing tags value with an empty string
    private fun addTagsToPlace(it: PrimitivesModifier) {
        it.add("item_translation.tags", it.getNullableString("item_translation.tags") ?: "")
    }

    /**
     * Falls back to an empty tags string when attributes is null, or when the tags entry is absent
     * or not a String.
     */
    private fun mapToCustomPlace(it: Place): PlaceWithTags =
        PlaceWithTags(
            it,
            it.attributes?.get("item_translation.tags") as? String ?: ""
        )

    class Factory(
        val placeRepository: PlaceRepository,
        private val categoryImageSize: ImageSize,
    ) : SourceFactory {
        override fun create(): SearchSource = PlaceSearchSource(placeRepository, categoryImageSize)
    }
}
