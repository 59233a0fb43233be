/*
 * Loads a route for a stored search specification and travel type through a CacheRouteFinder, then
 * turns the first returned response into a MapRoute. load takes the finder from this object's own
 * Koin scope when it has one, and from the root scope otherwise. Finder errors come back wrapped
 * as Error.Http. The conversion fills only the trace, duration, length, instructions, route type
 * and actions, and leaves the remaining fields empty. saveTripsEnabled decides whether the Save
 * action is offered.
 */
package pl.norririo.componentMainMap.features.mapRoute.loader

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import kotlin.random.Random
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.annotation.KoinInternalApi
import pl.norririo.componentMainMap.features.findRoute.CacheRouteFinder
import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.componentMainMap.features.mapRoute.actions.detail.MapRouteAction
import pl.norririo.componentMainMap.features.mapRoute.loader.tempSerial.NavigationTypeSerializer
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.kotlinUtils.id.id
import pl.norririo.library.treespotTranslationsLibrary.R
import pl.norririo.library.units.duration.toKotlinDuration
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import routing.core.type.RouteType
import routing.response.navigationInstruction.v3.NavigationInstructionV3DTO
import routing.response.routing.v3.RoutingResponseV3DTO

/**
 * The fixed serial name, not the class name, identifies this loader in serialized data. RouteType
 * goes through NavigationTypeSerializer.
 */
@Serializable
@SerialName("FindRouteLoader")
internal class FindRouteMapRouteLoader(
	@Serializable(with = NavigationTypeSerializer::class)
	val navigationType: RouteType,
	val specification: FindRouteSpecification,
	val saveTripsEnabled: Boolean,
) : MapRouteLoader(), KoinComponent {

	@OptIn(KoinInternalApi::class)
	override suspend fun load(): Result<MapRoute, Error> {
		val findRouteScope = this as? KoinScopeComponent
		// When the cast yields no scope, the root scope is used, so the finder must also be
		// resolvable there.
		val scope = findRouteScope?.scope ?: getKoin().scopeRegistry.rootScope
		val cacheRouterWrapper = scope.get<CacheRouteFinder>()
		// A successful result holds a list of responses, and only its first element is converted.
		return when(val result = cacheRouterWrapper.findRoute(specification, navigationType)) {
			is Ok -> Ok(result.value.first().asMapRoute())
			is Err -> Err(Error.Http(result.error))
		}
	}

	private fun RoutingResponseV3DTO.asMapRoute(): MapRoute {
		// Each call draws a fresh random id, so loading the same specification twice gives two
		// routes with different ids.
		val point = MapRoute.Id.Designated(Random.id())
		val attributes = foundRoute.attributes
		val trace = foundRoute.trace.map { MapPoint.from(it) }
		// The actions are ordered Navigate, then DownloadGpx, then Save only when saving trips is
		// enabled.
		val actions = buildList {
			add(MapRouteAction.Navigate)
			add(MapRouteAction.DownloadGpx)
			if(saveTripsEnabled) add(MapRouteAction.Save)
		}
		// On the right-hand side, type still refers to the response's string, because the local
		// val is not yet in scope there. Any string that RouteType cannot parse falls back to
		// FOOT.
		val type = RouteType.fromStringOrNull(type) ?: RouteType.FOOT
		return MapRoute(
			id = point,
			name = TreespotApplication.getString(R.string.route),
			photos = emptyList(),
			multimedia = emptyList(),
			duration = attributes.duration.toKotlinDuration(),
			length = attributes.distance,
			points = trace,
			pois = emptyList(),
			stages = emptyList(),
			actions = actions,
			description = "",
			navigationInstructions = foundRoute.instructions.mapNotNull(NavigationInstructionV3DTO::asInstruction),
			routeType = type,
			inCategories = emptyList(),
			parameters = emptyList()
		)
	}

}
