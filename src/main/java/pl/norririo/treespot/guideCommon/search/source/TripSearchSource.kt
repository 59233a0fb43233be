/*
 * Supplies trips to the search library. loadEntities builds an SQL query for trip-type items with
 * simple fields and passes it to TripRepository. The CachedSearchSource base class then matches
 * clauses against those trips. mapToSearchResult turns a matched trip into a SearchResultTrip with
 * its category photo at the configured size and its position. Factory creates new instances that
 * share one repository and image size.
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
import pl.norririo.treespot.guideCommon.search.result.SearchResultTrip
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class TripSearchSource(
    val tripRepository: TripRepository,
    private val categoryImageSize: ImageSize,
) :
    CachedSearchSource<Trip>() {

    /**
     * Empty clauses return an empty list at once; only non-empty ones reach the base class query.
     */
    override suspend fun query(clause: String, limit: Limit): List<SearchResult> =
        if (clause.isEmpty()) listOf() else super.query(
            clause,
            limit
        )

    /**
     * The cast needs the trip's runtime position to be a LatLng; any other LatLngAlt type makes it
     * throw.
     */
    override suspend fun mapToSearchResult(entity: Trip): SearchResult =
        SearchResultTrip(
            entity.id,
            entity.name,
            entity.getCategoryPhoto(categoryImageSize),
            entity.position as LatLng
        )

    /**
     * Unlike the place source, this query leaves out withTags and returns Trip objects without
     * wrapping them.
     */
    override suspend fun loadEntities(): List<Trip> =
        ItemSqlBuilder()
            .withSimple()
            .filterByType(tripSqlFilter)
            .buildSql()
            .let {
                tripRepository.getTrips(it).toMutableList()
            }

    class Factory(
        val tripRepository: TripRepository,
        private val categoryImageSize: ImageSize,
    ) : SourceFactory {
        override fun create(): SearchSource = TripSearchSource(tripRepository, categoryImageSize)
    }
}
