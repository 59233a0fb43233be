/*
 * Keeps route segments for every trip in memory, read from the GPX files on the device, and
 * downloads those files again when the data source changes. getAllSegments builds the list on
 * first use: trips are queried from the repository, each trip's segments are loaded from GPX, and
 * each segment gets a bounding box. The list is held in a CompletableDeferred, and an
 * AtomicBoolean marks whether a build has finished. onDataSourceChanged downloads first and then
 * reloads, so the rebuilt list reflects the refreshed files.
 */
package pl.norririo.treespot.guideRepository.segment.storage

import com.google.android.gms.maps.model.LatLngBounds

import io.ktor.client.HttpClient

import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CompletableDeferred

import pl.norririo.framework.core.init.Core
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.framework.treespot_database.types.ItemType
import pl.norririo.library.androidUtilsLibrary.location.toLatLng
import pl.norririo.library.sqlbuilder.filter.Options.FilterOption
import pl.norririo.treespot.coretreespotbridge.gpx.GpxConverter
import pl.norririo.treespot.coretreespotbridge.gpx.GpxDirectories
import pl.norririo.treespot.coretreespotbridge.gpx.GpxDownloader
import pl.norririo.treespot.coretreespotbridge.gpx.GpxFileManager
import pl.norririo.treespot.coretreespotbridge.gpx.GpxLogger
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment
import pl.norririo.treespot.coretreespotbridge.router.segment.SegmentStylesMap
import pl.norririo.treespot.guideCommon.item.getDateModify
import pl.norririo.treespot.guideCommon.modifier.ItemModifier
import pl.norririo.treespot.guideCommon.modifier.handler.sql.SqlItemModifierCreator
import pl.norririo.treespot.guideCommon.segment.storage.SegmentStorage
import pl.norririo.treespot.guideCommon.trip.Trip
import pl.norririo.treespot.guideCommon.trip.repository.TripRepository

class GpxSegmentStorage constructor(
    private val httpClient: HttpClient,
    private val tripRepository: TripRepository
) : SegmentStorage {

    /**
     * True only after a build has put its list into collection; while it is false, getAllSegments
     * starts a build.
     */
    private val completed = AtomicBoolean(false)
    /**
     * Each build replaces this with a fresh deferred, so a reload never reuses an already
     * completed value.
     */
    private var collection: CompletableDeferred<List<RouteSegment>> = CompletableDeferred()

    private suspend fun createSegmentList() {
        completed.set(false)
        collection = CompletableDeferred()

        val routeSegments = loadSegmentsForAllTrips()
        createBoundsForSegments(routeSegments)

        // The deferred is completed before the flag is set, so a caller that sees completed as
        // true finds the list already in collection.
        collection.complete(routeSegments)
        completed.set(true)
    }

    /**
     * Sets northEast and southWest on each segment from the extremes of its raw points. For points
     * (1,2) and (3,0) the result is northEast (3,2) and southWest (1,0). A segment needs at least
     * one point, because LatLngBounds.Builder.build() throws when nothing was included.
     */
    private fun createBoundsForSegments(routeSegments: List<RouteSegment>) {
        routeSegments.forEach { routeSegment ->
            val latLngBoundsBuilder = LatLngBounds.Builder()
            routeSegment.rawPoints.forEach { routePoint ->
                latLngBoundsBuilder.include(routePoint.latLong)
            }
            val latLngBounds = latLngBoundsBuilder.build()

            routeSegment.northEast = latLngBounds.northeast.toLatLng()
            routeSegment.southWest = latLngBounds.southwest.toLatLng()
        }
    }

    /**
     * Gathers the segments of all trips into one mutable list through fold. Each trip adds the
     * segments read from its own GPX files.
     */
    private suspend fun loadSegmentsForAllTrips() =
        ItemSqlBuilder()
            .filterByType { FilterOption.EQ(it, ItemType.TRIP) }
            .withSimple()
            .withDateModify()
            .withTripAttributes()
            .buildSql().let { sqlFilter ->
                tripRepository.getTrips(sqlFilter)
            }
            .fold(mutableListOf<RouteSegment>()) { foldList, trip ->
                foldList.apply { addAll(trip.toGpxSegment()) }
            }

    override suspend fun getAllSegments(): List<RouteSegment> {
        if (!completed.get()) createSegmentList()
        // toList returns a copy, so callers cannot change the cached list.
        return collection.await().toList()
    }

    override suspend fun getStylesMap() = SegmentStylesMap(emptyMap())

    suspend fun downloadNewGpxFiles() {
        val tripList = ItemSqlBuilder()
            .filterByType { FilterOption.EQ(it, ItemType.TRIP) }
            .withSimple()
            .withDateModify()
            .withTripAttributes()
            .buildSql()
            .let { sqlFilter ->
                tripRepository.getTrips(sqlFilter) { }
            }

        // For each trip, downloads its GPX file for the trip's modification date and then deletes
        // the files that findFilesToRemove picks for that trip id. A trip with no attributes or no
        // modification date makes the !! throw, which ends the loop.
        tripList.forEach { trip ->
            GpxDownloader(httpClient, "gpx").download(
                GpxDirectories.getTripsGpxUrl(TreespotApplication.baseUrl, trip.id.rawValue),
                trip.id.rawValue,
                trip.attributes?.getDateModify()!!
            )
            val gpxFileManager = GpxFileManager("gpx")
            gpxFileManager.findFilesToRemove(
                gpxFileManager.getGpxFiles(gpxFileManager.gpxDirectory),
                trip.id.rawValue
            ).forEach { gpxFile ->
                GpxLogger.logRemovingFile(gpxFile)
                gpxFile.delete()
            }
        }
    }

    override suspend fun reloadStorage() {
        createSegmentList()
    }

    private fun Trip.toGpxSegment(): List<RouteSegment> =
        GpxConverter("gpx").loadSegmentsFromGpx(Core.appContext, id.rawValue)

    override suspend fun onDataSourceChanged() {
        downloadNewGpxFiles()
        reloadStorage()
    }

    /**
     * Keeps only the segments whose id equals the raw id of a trip matched by the modifiers. An
     * empty match returns an empty list.
     */
    override suspend fun getSegmentsFor(itemModifiers: List<ItemModifier>) =
        getTrips(itemModifiers).map { trip -> trip.id.rawValue }.let { ids ->
            getAllSegments().filter { routeSegment -> ids.contains(routeSegment.id) }
        }


    override suspend fun onDataSourceReady() = reloadStorage()

    private suspend fun getTrips(itemModifiers: List<ItemModifier>) =
        ItemSqlBuilder()
            .filterByType { FilterOption.EQ(it, ItemType.TRIP) }
            .let { sqlBuilder -> SqlItemModifierCreator.createSql(sqlBuilder, itemModifiers) }
            .let { sqlFilter -> tripRepository.getTrips(sqlFilter) }
}
