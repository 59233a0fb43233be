/*
 * Assembles the full detail view of one trip by combining a legacy trip row, read through a SQL
 * builder, with places, multimedia, styled route segments, categories and parameter values from
 * injected repositories. getTripDetail drives the flow on the IO dispatcher. It loads the legacy
 * row, converts it with the private toTrip extensions, queries each repository in turn and packs
 * every result into a TripDetail. getTraceStyle reads route segment styles on its own path and
 * returns at most one style. No mutable state is shared between calls, because each call builds
 * its own SQL and segment repository.
 */
package pl.norririo.treespot.guideRepository.item

import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.converters.TripConverter
import pl.norririo.framework.guide.converters.router.RouteSegmentConverter
import pl.norririo.framework.guide.entities.SimpleTrip
import pl.norririo.framework.guide.entities.Trip
import pl.norririo.framework.guide.repository.ItemRepository
import pl.norririo.framework.guide.repository.router.RouteSegmentRepository
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.latLngAlt.BaseLatLngAlt
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.library.sqlbuilder.sqlBuilder.RawSql
import pl.norririo.library.units.distance.meters
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.coretreespotbridge.router.segment.IdSegmentStyle
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStyle
import pl.norririo.treespot.guideCommon.category.Category
import pl.norririo.treespot.guideCommon.category.repository.CategoryRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.TripDifficulty
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimedia
import pl.norririo.treespot.guideCommon.multimedia.ItemMultimediaRepository
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import pl.norririo.treespot.guideCommon.place.repository.PlaceRepository
import pl.norririo.treespot.guideCommon.segment.StyledSegmentsRepository
import pl.norririo.treespot.guideCommon.trip.TripDetail
import pl.norririo.treespot.guideCommon.trip.TripTrace
import pl.norririo.treespot.guideCommon.trip.repository.TripDetailRepository
import pl.norririo.treespot.treespotCommon.attributes.interferer.PrimitivesModifier
import pl.norririo.treespot.treespotCommon.baseItem.HtmlDescription
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

/**
 * Implements TripDetailRepository using the injected repositories plus a locally built item
 * repository for the legacy trip row.
 */
class TripDetailBridgeRepository(
    private val placeRepository: PlaceRepository,
    private val itemMultimediaRepository: ItemMultimediaRepository,
    private val styledSegmentsRepository: StyledSegmentsRepository,
    private val paramRepository: ParameterRepository,
    private val categoryRepository: CategoryRepository
) : TripDetailRepository {

    /**
     * Converts raw item rows into legacy Trip objects. In this class only loadLegacyTrip uses it.
     */
    private val tripDetailRepository = ItemRepository(TripConverter())

    override suspend fun getTripDetail(
        id: ItemId,
        placesSql: RawSql,
        placesRequestInterferer: (PrimitivesModifier) -> Unit
    ): TripDetail = withContext(DispatcherProvider.IO) {
        // Throws when no trip matches the id, so every later step runs only for an existing item.
        val legacyTrip = loadLegacyTrip(id)
        val trip = legacyTrip.toTrip()
        val photos = loadMultimediaList(id)
        // Places come from the caller's SQL and interferer, not from the trip id. The same list
        // fills both TripTrace.places and TripDetail.places.
        val places = placeRepository.getPlaces(placesSql, placesRequestInterferer)
        val itemMultimedia = itemMultimediaRepository.get(id)
        val segments = styledSegmentsRepository.getSegmentsWithAttributes(
            listOf(
                ItemModifier.Id(
                    id
                )
            )
        )
        val categories = loadCategories(trip.id)
        val measures = paramRepository.getValuesForItem(trip.id)

        // dateModify falls back to dateAdd, so a trip with no modification date reports its
        // creation time as its modification time.
        TripDetail(
            trip = trip,
            description = HtmlDescription(legacyTrip.description),
            tripTrace = TripTrace(
                segmentsWithStyle = segments,
                places = places,
            ),
            multimedia = itemMultimedia,
            photos = photos,
            isInFavourites = legacyTrip.isInPlanner,
            inCategories = categories,
            params = measures,
            dateAdd = legacyTrip.dateAdd,
            dateModify = legacyTrip.dateModify ?: legacyTrip.dateAdd,
            places = places
        )
    }

    private suspend fun loadCategories(id: ItemId): List<Category.Child> =
        categoryRepository.getCategoriesOf(id)

    /**
     * Reads the trip's segment styles grouped in a map. It returns the style of the first entry of
     * the first group, or null when there are no groups or the first group is empty.
     */
    override suspend fun getTraceStyle(id: ItemId): SegmentStyle? = withContext(DispatcherProvider.IO) {
        val styledSegments: Collection<List<IdSegmentStyle>> =
            RouteSegmentRepository(RouteSegmentConverter())
                .loadTripSegmentStyle(id.rawValue).values

        // Only the first style of the first segment group is used
        styledSegments.firstOrNull()?.firstOrNull()?.segmentStyle
    }

    /**
     * Builds a query that selects all item columns, the trip attributes and the planner flag,
     * filtered to rows whose id equals the raw id.
     */
    private fun loadLegacyTrip(id: ItemId): Trip {
        val sqlBuilder = ItemSqlBuilder()
            .withAllForItem()
            .withTripAttributes()
            .withIsInPlanner()
            .filterById { FilterOption.EQ(it, id.rawValue) }

        return tripDetailRepository.simpleGetAndConvertItem(sqlBuilder.buildSql())!!
    }

    /**
     * Keeps only the scaled image entries from the item's multimedia, dropping other kinds, and
     * turns each one into a photo with its author and title.
     */
    private suspend fun loadMultimediaList(id: ItemId): List<PhotoWithDescription> {
        val allMultimedia = itemMultimediaRepository.get(id)
        return allMultimedia.filterIsInstance<ItemMultimedia.ScaledPhoto.Image>()
            .mapToPhotos()
    }

    private fun List<ItemMultimedia.ScaledPhoto.Image>.mapToPhotos(): List<PhotoWithDescription> {
        return this.map {
            // Picks the image variant matching the application-wide photo size setting, so the
            // result depends on that global configuration.
            PhotoWithDescription(
                photo = it.get(TreespotApplication.settings.photoSize),
                description = PhotoDescription(
                    author = it.author,
                    title = it.title
                )
            )
        }
    }


    /**
     * Maps the legacy row into the common trip model. A missing position becomes 0.0, 0.0.
     * Distance is multiplied by 1000 and truncated, so 2.3456 becomes 2345 meters.
     */
    private fun Trip.toTrip(): pl.norririo.treespot.guideCommon.trip.Trip {
        return pl.norririo.treespot.guideCommon.trip.Trip(
            id = ItemId(this.id),
            position = BaseLatLngAlt(this.position?.latitude ?: 0.0, this.position?.longitude ?: 0.0),
            name = this.name,
            categoryId = this.categoryId,
            pictureId = this.photoId,
            distance = (this.distance * 1000).toLong().meters,
            duration = this.duration,
            reversedDuration = this.reversed_duration,
            difficulty = TripDifficulty.fromInt(this.difficulty),
            customAttributes = this.customAttributes,
        )

    }

    /**
     * Applies the same mapping, including the 1000 factor and the 0.0 position fallback, to the
     * SimpleTrip type.
     */
    private fun SimpleTrip.toTrip(): pl.norririo.treespot.guideCommon.trip.Trip {
        return pl.norririo.treespot.guideCommon.trip.Trip(
            id = ItemId(this.id),
            position = BaseLatLngAlt(this.position?.latitude ?: 0.0, this.position?.longitude ?: 0.0),
            name = this.name,
            categoryId = this.categoryId,
            pictureId = this.photoId,
            distance = (this.distance * 1000).toLong().meters,
            duration = this.duration,
            reversedDuration = this.reversed_duration,
            difficulty = TripDifficulty.fromInt(this.difficulty),
            customAttributes = this.customAttributes,
        )

    }

}
