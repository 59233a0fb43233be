/*
 * Loads places for the guide by running item queries through an ItemRepository with a
 * BridgeItemConverter and mapping each converted SimpleItem to a Place. getPlace and getPlaces
 * switch to DispatcherProvider.IO, while the trip and event helpers only build SQL and delegate to
 * getPlaces, which does the conversion.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.guide.entities.SimpleItem
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier

internal class PlaceBridgeRepository :
    PlaceRepository {


    override suspend fun getPlace(
        id: ItemId,
        requestInterferer: (PrimitivesModifier.() -> Unit)?
    ): Place  = withContext(DispatcherProvider.IO){
        val sql = ItemSqlBuilder()
            .withSimple()
            .filterById { FilterOption.EQ(it, id.rawValue) }
            .buildSql()

        // A new repository per call lets the converter carry this call's requestInterferer; !!
        // throws NullPointerException when no item has the id.
        ItemRepository<SimpleItem>(
            BridgeItemConverter(
                requestInterferer
            )
        ).simpleGetAndConvertItem(sql)!!.toPlace()
    }

    override suspend fun getPlaces(sql: RawSql, requestInterferer: (PrimitivesModifier.() -> Unit)?): List<Place> = withContext(DispatcherProvider.IO){
        ItemRepository<SimpleItem>(BridgeItemConverter(requestInterferer))
            .simpleGetAndConvertItems(sql)
            .map { it.toPlace() }
    }

    /**
     * Places on the trip come back sorted ascending by their trip distance.
     */
    override suspend fun getPlacesRelatedToTrip(id: ItemId, requestInterferer: (PrimitivesModifier.() -> Unit)?) = getPlaces(
        ItemSqlBuilder()
            .withSimple()
            .filterByTripId { FilterOption.EQ(it, id.rawValue) }
            .sortTripPlacesByDistance { SortOption.ASC(it) }
            .buildSql(),
        requestInterferer
    )

    /**
     * Adds the city column to the simple set and filters on the event id; getPlaces is called
     * without a requestInterferer, so the default declared for that parameter in PlaceRepository
     * applies.
     */
    override suspend fun getPlacesRelatedToEvent(eventId: ItemId): List<Place> {
        val sql = ItemSqlBuilder()
            .withSimple()
            .withCity()
            .filterByEventId { FilterOption.EQ(it, eventId.rawValue) }
            .buildSql()

        return getPlaces(sql)
    }


    /**
     * A member extension, callable only within this repository; a missing position maps to
     * latitude and longitude 0.0 instead of failing.
     */
    fun AbstractSimpleItem.toPlace(): Place =
        Place(
            id = ItemId(id),
            position = BaseLatLngAlt(
                latitude = position?.latitude ?: 0.0,
                longitude = position?.longitude ?: 0.0
            ),
            name = name,
            categoryId = categoryId,
            pictureId = photoId,
            address = address,
            postalCode = postalCode,
            cityName = city,
            customAttributes = customAttributes
        )



}
