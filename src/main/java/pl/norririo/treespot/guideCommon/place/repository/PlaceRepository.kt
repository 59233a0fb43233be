/*
 * Declares suspending lookups that return places by id, by a raw SQL query, or by their relation
 * to an event or a trip.
 */
package pl.norririo.treespot.guideCommon.place.repository

import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

interface PlaceRepository {

    /**
     * requestInterferer is an optional receiver lambda on PrimitivesModifier that defaults to
     * null; getPlacesRelatedToEvent takes no such parameter.
     */
    suspend fun getPlace(
        id: ItemId,
        requestInterferer: (PrimitivesModifier.() -> Unit)? = null
    ): Place

    suspend fun getPlaces(
        sql: RawSql,
        requestInterferer: (PrimitivesModifier.() -> Unit)? = null
    ): List<Place>

    suspend fun getPlacesRelatedToEvent(eventId: ItemId): List<Place>
    suspend fun getPlacesRelatedToTrip(
        id: ItemId,
        requestInterferer: (PrimitivesModifier.() -> Unit)? = null
    ): List<Place>
}
