/*
 * Restores a saved trip from its uuid as a MapRoute. load fetches the full route from the
 * repository, then copies its name, optional photo, duration, distance, trace points and
 * description into a MapRoute, with the other lists left empty.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.trip.generateNavigationInstructions
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.multimedia.PhotoDescription
import pl.norririo.treespot.savedTripsRepository.SavedTripsRepository
import pl.norririo.treespot.treespotCommon.gallery.PhotoWithDescription

@Serializable
@SerialName("SavedTripLoader")
internal class SavedRouteMapRouteLoader(val uuid: String) : MapRouteLoader(), KoinComponent {

    override suspend fun load(): Result<MapRoute, Error> {
        // The repository is resolved from Koin on each call rather than held as a field, so only
        // uuid is serialized, under the name SavedTripLoader.
        val repository = get<SavedTripsRepository>()
        // A uuid with no stored route yields Err(Error.Unknown).
        val information = repository.getFullRoute(uuid) ?: return Err(Error.Unknown)

        // The identifier must be a RouteIdentity.UUID or the cast throws. A stored photo becomes
        // the single gallery entry with an empty description. Navigation instructions come from
        // the same trace points, using the foot configuration.
        val mapRoute = MapRoute(
            id = MapRoute.Id.Saved(uuid),
            name = (information.identifier as RouteIdentity.UUID).name,
            photos = information.photo?.let { photo ->
                listOf(PhotoWithDescription(photo, PhotoDescription("", "")))
            } ?: emptyList(),
            multimedia = emptyList(),
            duration = information.attributes.duration.toKotlinDuration(),
            length = information.attributes.distance,
            points = information.trace.allPoints.map { MapPoint.from(it) },
            pois = emptyList(),
            stages = emptyList(),
            actions = listOf(MapRouteAction.Navigate, MapRouteAction.DownloadGpx, MapRouteAction.Edit),
            description = information.description,
            navigationInstructions = information.trace.allPoints.generateNavigationInstructions(NavigationConfiguration.forFoot),
            routeType = information.routeType,
            inCategories = emptyList(),
            parameters = emptyList()
        )
        // Saved routes always get the same three actions: navigate, GPX download and edit.
        return Ok(mapRoute)
    }
}
