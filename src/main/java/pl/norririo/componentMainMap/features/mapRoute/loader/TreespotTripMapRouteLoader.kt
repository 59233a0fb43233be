/*
 * Builds a displayable map route for one trip, identified by its item id. The serializable loader
 * carries only that id. When load runs, it pulls repositories from Koin and reads the trip detail,
 * the trip's parameter values and a name-sorted list of trips. It then assembles these into a
 * MapRoute wrapped in Ok. The favourite state in the detail decides which favourite action leads
 * the action list.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pl.norririo.componentMainMap.features.map.pois.toMapPoi
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.framework.treespot_database.sqlBuilder.ItemSqlBuilder
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.sqlbuilder.sorter.SortOption
import pl.norririo.treespot.commonModel.configuration.AppConstants
import pl.norririo.treespot.commonModel.model.trip.generateNavigationInstructions
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripDetailRepository
import pl.norririo.treespot.commonModel.model.trip.repository.AppTripRepository
import pl.norririo.treespot.guideCommon.item.ItemId
import pl.norririo.treespot.guideCommon.parameter.ParameterRepository
import routing.core.type.RouteType

/**
 * Serialized under the name "TreespotTripLoader" with tripId as its only stored property, so
 * repositories never enter the serialized form and are looked up through Koin on each load.
 */
@Serializable
@SerialName("TreespotTripLoader")
class TreespotTripMapRouteLoader(
        val tripId: ItemId
): MapRouteLoader(), KoinComponent {

    /**
     * Only Ok is built here; nothing in this method produces an Err value. Walking points,
     * navigation instructions, duration and length all come from the same detail object.
     */
    override suspend fun load(): Result<MapRoute, Error> {

        val detail = get<AppTripDetailRepository>().getTripDetail(tripId)
        val tripRepository = get<AppTripRepository>()
        val point = detail.tripTrace.allPoints
        val values = get<ParameterRepository>().getValuesForItem(tripId)
        // The stages query filters by trip type and sorts by name ascending but does not restrict
        // by tripId, so stages may include trips unrelated to this one.
        val trips = tripRepository.getTrips(
                ItemSqlBuilder()
                        .filterByType(tripSqlTypeFilter)
                        .withSimple()
                        .sortByName { name -> SortOption.ASC(name) }
                        .buildSql()
        )

        return Ok(
                MapRoute(
                        id = MapRoute.Id.Treespot(tripId),
                        name = detail.name,
                        photos = detail.photos,
                        multimedia = detail.multimedia,
                        duration = detail.trip.trip.duration,
                        length = detail.trip.trip.distance,
                        points = point,
                        pois = detail.places.map { it.toMapPoi("mapRoutePois") },
                        stages = trips,
                        actions = listOf(
                                createFavouriteAction(detail.isInFavourites),
                                MapRouteAction.Navigate,
                                MapRouteAction.DownloadGpx,
                                MapRouteAction.Share
                        ),
                        description = detail.description.asString(),
                        navigationInstructions = detail.tripTrace.allPoints.generateNavigationInstructions(
                                NavigationConfiguration.forFoot
                        ),
                        routeType = with(AppConstants) { RouteType.fromCategoryId(detail.trip.categoryId) },
                        inCategories = detail.inCategories,
                        parameters = values
                )
        )
    }

    /**
     * Picks the toggle that matches the current state: true yields RemoveFromFavourite, false
     * yields AddToFavourite.
     */
    private fun createFavouriteAction(isInFavourites: Boolean) =
            if (isInFavourites)
                MapRouteAction.RemoveFromFavourite
            else
                MapRouteAction.AddToFavourite
}
