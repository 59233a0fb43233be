/*
 * Reads event items from the database and turns them into Event and EventDetail values for the
 * guide. getEventDetail loads one item through the shared itemDetailRepository, converts it with
 * toEvent(Item), then asks the injected category, multimedia, place and parameter repositories for
 * the related data. getEvents runs caller-supplied SQL and keeps only rows that have both a start
 * and an end date. Both public methods switch to DispatcherProvider.IO, so the database reads and
 * the follow-up repository calls run there.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext

import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.guide.converters.ItemConverter
import pl.norririo.framework.guide.converters.SimpleEventConverter
import pl.norririo.framework.guide.entities.Item
import pl.norririo.framework.guide.entities.SimpleEvent
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.event.Event
import pl.norririo.treespot.guideCommon.event.EventDetail
import pl.norririo.treespot.guideCommon.event.repository.EventRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.socials.Facebook
import pl.norririo.treespot.guideCommon.socials.Instagram
import pl.norririo.treespot.guideCommon.socials.Socials
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.baseItem.EmailAddress
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.baseItem.PhoneNumbers
import pl.norririo.treespot.treespotCommon.baseItem.Www

/**
 * The four injected repositories are used only by getEventDetail; getEvents needs none of them.
 */
internal class EventBridgeRepository(
    private val itemMultimediaRepository: ItemMultimediaRepository,
    private val categoryRepository: CategoryRepository,
    private val placeRepository: PlaceRepository,
    private val paramsRepository: ParameterRepository
) : EventRepository {
    /**
     * Built once with an ItemConverter and reused for every detail query, since that converter
     * takes no per-call argument.
     */
    private val itemDetailRepository = ItemRepository(
        ItemConverter()
    )


    override suspend fun getEventDetail(itemId: ItemId): EventDetail = withContext(DispatcherProvider.IO){
        val sql = ItemSqlBuilder()
            .withAllForItem()
            .filterById { FilterOption.EQ(it, itemId.rawValue) }
            .withEventAttributes()
            .buildSql()

        // Throws NullPointerException when no row matches the id, so a missing event never yields
        // an empty result.
        val item = itemDetailRepository.simpleGetAndConvertItem(sql)!!

        // Resolves to toEvent(Item), which throws IllegalStateException when a date is missing,
        // unlike the null-returning overload used by getEvents.
        val event = toEvent(item)
        val description = HtmlDescription(item.description)
        val www = Www(item.www)
        val email = EmailAddress(item.email)
        val phones = PhoneNumbers(item.phone)
        // These lookups run one after another in the same IO context; event.id is built from the
        // same raw id as itemId.
        val categories = categoryRepository.getCategoriesOf(event.id)
        val multimedia = itemMultimediaRepository.get(event.id)
        val places = placeRepository.getPlacesRelatedToEvent(itemId)
        val parameters = paramsRepository.getValuesForItem(itemId)
        val dateAdd = item.dateAdd
        val socials = Socials(
            instagram = item.instagram?.let(::Instagram),
            facebook = item.facebook?.let(::Facebook)
        )

        // isRecommended is true only for the value 1, so 0 or 2 give false; dateModify falls back
        // to dateAdd for a row never modified, and missing Instagram or Facebook handles stay
        // null.
        EventDetail(
            event = event,
            description = description,
            isRecommended = item.recommended == 1,
            www = www,
            email = email,
            numbers = phones,
            isFavourite = item.isInPlanner,
            inCategories = categories,
            multimedia = multimedia,
            relatedPlaces = places,
            dateAdd = dateAdd,
            dateModify = item.dateModify ?: dateAdd,
            params = parameters,
            socials = socials
        )
    }

    /**
     * A row without a date is dropped rather than failing the call, e.g. three rows where one
     * lacks dateEnd give two events.
     */
    override suspend fun getEvents(sql: RawSql,
                                   requestInterferer: (PrimitivesModifier) -> Unit
    ): List<Event> = withContext(DispatcherProvider.IO){
        // A new repository per call binds the SimpleEventConverter to this call's
        // requestInterferer.
        ItemRepository(SimpleEventConverter(requestInterferer))
            .simpleGetAndConvertItems(sql)
            .mapNotNull { toEvent(it) }
    }


    /**
     * Returning null instead of throwing lets getEvents drop such rows with mapNotNull; the !!
     * below relies on these two checks.
     */
    private fun toEvent(simpleEvent: SimpleEvent): Event? {
        if (simpleEvent.dateStart == null) return null
        if (simpleEvent.dateEnd == null) return null

                // A missing position is not rejected: latitude and longitude both default to 0.0.
                return Event(
                    id = ItemId(simpleEvent.id),
                    position = BaseLatLngAlt(
                        simpleEvent.position?.latitude ?: 0.0,
                        simpleEvent.position?.longitude ?: 0.0
                    ),
                    name = simpleEvent.name,
                    categoryId = simpleEvent.categoryId,
                    pictureId = simpleEvent.photoId,
                    startDate = simpleEvent.dateStart!!,
                    endDate = simpleEvent.dateEnd!!,
                    address = simpleEvent.address,
                    postalCode = simpleEvent.postalCode,
                    cityName = simpleEvent.city,
                    displayFormat = simpleEvent.displayFormat,
                    customAttributes = simpleEvent.customAttributes
                )
    }

    /**
     * Used only on the detail path; a missing date fails here before any Event is built, and the
     * mapping and (0.0, 0.0) default match the SimpleEvent overload.
     */
    private fun toEvent(item: Item): Event {
        checkNotNull(item.dateStart)
        checkNotNull(item.dateEnd)
        return Event(
            id = ItemId(item.id),
            position = BaseLatLngAlt(
                item.position?.latitude ?: 0.0,
                item.position?.longitude ?: 0.0
            ),
            name = item.name,
            categoryId = item.categoryId,
            pictureId = item.photoId,
            startDate = item.dateStart!!,
            endDate = item.dateEnd!!,
            address = item.address,
            postalCode = item.postalCode,
            cityName = item.city,
            displayFormat = item.displayFormat,
            customAttributes = item.customAttributes
        )
    }

}
