/*
 * Builds the full PlaceDetail for the place screen. It loads the item row with every column and
 * its planner flag, and loads the trips that include the place. It then adds the item's
 * categories, multimedia and parameter values from the injected repositories.
 * getPlaceDetailsRelatedToTrip first reads the ids of a trip's places, ordered by distance, and
 * then calls getPlaceDetail once for each id. All database reads run on the IO dispatcher.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.guide.converters.ItemConverter
import pl.norririo.framework.guide.converters.SimpleItemConverter
import pl.norririo.framework.guide.entities.Item
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.Place
import pl.norririo.treespot.guideCommon.place.PlaceDetail
import pl.norririo.treespot.guideCommon.place.repository.PlaceDetailRepository
import pl.norririo.treespot.guideCommon.socials.Facebook
import pl.norririo.treespot.guideCommon.socials.Instagram
import pl.norririo.treespot.guideCommon.socials.Socials
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

/** Places with everything the place screen shows, read from the guide database */
internal class PlaceDetailBridgeRepository(
    private val itemMultimediaRepository: ItemMultimediaRepository,
    private val categoryRepository: CategoryRepository,
    private val parameterRepository: ParameterRepository,
    private val tripRepository: TripRepository
) : PlaceDetailRepository {

    /**
     * One repository with the full ItemConverter serves every getPlaceDetail call.
     * getPlaceDetailsRelatedToTrip builds its own repository with the lighter SimpleItemConverter,
     * because it only needs ids.
     */
    private val itemRepository = ItemRepository(ItemConverter())

    override suspend fun getPlaceDetail(itemId: ItemId): PlaceDetail = withContext(DispatcherProvider.IO) {
        // The query selects all item columns plus whether the item is in the planner, for exactly
        // one id.
        val sql = ItemSqlBuilder()
            .withAllForItem()
            .withIsInPlanner()
            .filterById { FilterOption.EQ(it, itemId.rawValue) }
            .buildSql()
        // A place id without a row ends the call with NoSuchElementException.
        val item = itemRepository.simpleGetAndConvertItem(sql)
            ?: throw NoSuchElementException("No place ${itemId.rawValue}")
        // Related trips are items of type TRIP whose trip includes this place, read with trip
        // attributes so they can be shown as trips.
        val relatedTrips = tripRepository.getTrips(
            ItemSqlBuilder()
                .withSimple()
                .withTripAttributes()
                .filterByType { FilterOption.EQ(it, ItemType.TRIP) }
                .filterTripsByObjectId { FilterOption.EQ(it, itemId.rawValue) }
                .buildSql()
        )
        // recommended counts as true only when it equals 1. A missing modification date falls back
        // to the add date. Each social link is set only when its column is non-null.
        PlaceDetail(
            place = item.toPlace(),
            description = HtmlDescription(item.description),
            isRecommended = item.recommended == 1,
            www = Www(item.www),
            email = EmailAddress(item.email),
            numbers = PhoneNumbers(item.phone),
            parentId = ItemId(item.parentId),
            isFavourite = item.isInPlanner,
            inCategories = categoryRepository.getCategoriesOf(itemId),
            multimedia = itemMultimediaRepository.get(itemId),
            relatedTrips = relatedTrips,
            socials = Socials(
                instagram = item.instagram?.let(::Instagram),
                facebook = item.facebook?.let(::Facebook)
            ),
            dateAdd = item.dateAdd,
            dateModify = item.dateModify ?: item.dateAdd,
            params = parameterRepository.getValuesForItem(itemId)
        )
    }

    /**
     * For a trip with three places, this runs one id query and then three full getPlaceDetail
     * calls, each with its own queries. If any of those ids has no item row, the whole call
     * throws.
     */
    override suspend fun getPlaceDetailsRelatedToTrip(id: ItemId): List<PlaceDetail> {
        val sql = ItemSqlBuilder()
            .filterByTripId { FilterOption.EQ(it, id.rawValue) }
            .sortTripPlacesByDistance { SortOption.ASC(it) }
            .buildSql()
        // Only the ids are kept from this query. The details are loaded afterwards, each through
        // getPlaceDetail on the IO dispatcher.
        val placeIds = withContext(DispatcherProvider.IO) {
            ItemRepository(SimpleItemConverter()).simpleGetAndConvertItems(sql).map { ItemId(it.id) }
        }
        // map keeps the ascending distance order of the id query.
        return placeIds.map { getPlaceDetail(it) }
    }

    /**
     * An item with no position is placed at latitude 0.0 and longitude 0.0 instead of being left
     * without coordinates.
     */
    private fun Item.toPlace() = Place(
        id = ItemId(id),
        position = BaseLatLngAlt(position?.latitude ?: 0.0, position?.longitude ?: 0.0),
        name = name,
        categoryId = categoryId,
        pictureId = photoId,
        address = address,
        postalCode = postalCode,
        cityName = city,
        customAttributes = customAttributes
    )
}
