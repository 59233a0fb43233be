/*
 * Saves a map route to the saved trips repository, then reports it to the widget model as loaded.
 * Invoking the closure builds a RouteInformation from the route's points, metadata and
 * photo-bearing pois. It stores that with addOrUpdateFullRoute and sends MapRouteLoaded through
 * model.sendResult only after the save returns.
 */
package pl.norririo.componentMainMap.features.map.mapRoute.widget

import kotlinx.coroutines.CoroutineScope
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.library.units.speed.kilometersPerHour
import pl.norririo.treespot.commonModel.model.RouteIdentity
import pl.norririo.treespot.commonModel.model.RouteInformation
import pl.norririo.treespot.commonModel.model.RouteTrace
import pl.norririo.treespot.commonModel.model.TraceSegment
import pl.norririo.treespot.commonModel.model.poi.RoutePoi
import pl.norririo.treespot.savedTripsRepository.model.RouteAttributesCalculator
import routing.response.AttributesDTO

internal class MapRouteWidgetModelSaveMapRouteClosure(
	private val mapRoute: MapRoute,
	private val model: MapRouteWidgetModel,
) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		// Only a Saved route keeps its existing uuid, so saving it again updates the same record;
		// Designated and Treespot routes get a fresh random identity on every call.
		val uuid: RouteIdentity = when (val mapRouteId: MapRoute.Id = mapRoute.id) {
			is MapRoute.Id.Designated -> RouteIdentity.generateRandomUUID(mapRoute.name, mapRoute.points)
			is MapRoute.Id.Saved -> RouteIdentity.UUID(mapRouteId.uuid, mapRoute.name, mapRoute.points)
			is MapRoute.Id.Treespot -> RouteIdentity.generateRandomUUID(mapRoute.name, mapRoute.points)
		}
		// Only ascend and descend are kept from these calculated attributes; distance and duration
		// come from the route itself.
		val calculated: AttributesDTO = RouteAttributesCalculator().calculate(mapRoute.points, 8.0.kilometersPerHour)
		val descend = calculated.descend
		val ascend = calculated.ascend
		// The photo is the route's first photo, or null when it has none. relatedPois keeps only
		// pois whose hasPhoto is true, and photo!! requires those pois to have a non-null photo.
		val routeInformation = RouteInformation(
			identifier = uuid,
			photo = mapRoute.photos.firstOrNull()?.photo,
			trace = RouteTrace(
				id = uuid,
				segments = listOf(TraceSegment(mapRoute.points))
			),
			description = mapRoute.description,
			attributes = AttributesDTO(
				distance = mapRoute.length,
				duration = mapRoute.duration.toMultiplatformDuration(),
				ascend = ascend,
				descend = descend,
			),
			relatedPois = mapRoute.pois
				.filter { it.hasPhoto }
				.map { mapPoi ->
					RoutePoi(
						mapPoi.name,
						mapPoi.photo!!,
						mapPoi.position
					)
				},
			landmarks = emptyList(),
			routeType = mapRoute.routeType
		)
		model.savedTripsRepository.addOrUpdateFullRoute(routeInformation)
		model.sendResult(MapRouteWidgetResult.MapRouteLoaded(mapRoute))
	}
}
