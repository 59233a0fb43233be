/*
 * Turns a chosen route action into a result telling the caller what to do next, or null when the
 * action does not apply. Most branches depend on the route id kind: favourites and sharing need a
 * Treespot id, editing a Saved id, saving a Designated id, while navigation and GPX download work
 * for any route.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.detail

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.framework.core.init.Core
import pl.norririo.library.routeFormats.document.Document
import pl.norririo.library.routeFormats.document.DocumentWriter
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.property.put
import pl.norririo.library.routeFormats.shape.Shape
import pl.norririo.treespot.commonModel.R
import pl.norririo.treespot.commonModel.action.Action
import pl.norririo.treespot.coretreespotbridge.map.MapPoint

class MapRouteActionHandler {

	/**
	 * Actions outside this set yield null, as do branches whose id type does not match.
	 */
	suspend fun handle(action: Action, mapRoute: MapRoute): MapRouteActionHandlerResult? {
		return when (action) {
			MapRouteAction.AddToFavourite -> addRouteToFavourite(mapRoute)
			MapRouteAction.RemoveFromFavourite -> removeRouteFromFavourite(mapRoute)
			MapRouteAction.DownloadGpx -> downloadGpx(mapRoute)
			MapRouteAction.Navigate -> showNavigationPicker(mapRoute)
			MapRouteAction.Edit -> editRoute(mapRoute)
			MapRouteAction.Save -> saveRoute(mapRoute)
			MapRouteAction.Share -> shareRoute(mapRoute)
			else -> null
		}
	}

	private fun editRoute(mapRoute: MapRoute): MapRouteActionHandlerResult? {
		// Only saved routes can be edited; editing and saving share the SaveOrEditRoute result, so
		// the id type alone separates them.
		mapRoute.id as? MapRoute.Id.Saved ?: return null
		return MapRouteActionHandlerResult.SaveOrEditRoute(mapRoute)
	}

	private fun saveRoute(mapRoute: MapRoute): MapRouteActionHandlerResult? {
		mapRoute.id as? MapRoute.Id.Designated ?: return null
		return MapRouteActionHandlerResult.SaveOrEditRoute(mapRoute)
	}

	private fun showNavigationPicker(mapRoute: MapRoute): MapRouteActionHandlerResult {
		return MapRouteActionHandlerResult.ShowNavigationPicker(mapRoute)
	}

	private fun shareRoute(mapRoute: MapRoute): MapRouteActionHandlerResult? {
		return (mapRoute.id as? MapRoute.Id.Treespot)
			?.itemId
			?.let(MapRouteActionHandlerResult::ShareTreespotItem)
	}

	/**
	 * Always returns a result: a route named Park Loop gives the file name Park Loop.gpx, with the
	 * whole GPX text as content.
	 */
	private fun downloadGpx(mapRoute: MapRoute): MapRouteActionHandlerResult.SaveGpx {
		return mapRoute.asDocument()
			.run { DocumentWriter.gpx().writeToString(this@run) }
			.run {
				MapRouteActionHandlerResult.SaveGpx(
					this@run,
					mapRoute.name + ".gpx"
				)
			}
	}

	private fun addRouteToFavourite(mapRoute: MapRoute): MapRouteActionHandlerResult? {
		return (mapRoute.id as? MapRoute.Id.Treespot)
			?.itemId
			?.let(MapRouteActionHandlerResult::AddItemToFavourites)
	}

	private fun removeRouteFromFavourite(mapRoute: MapRoute): MapRouteActionHandlerResult? {
		return (mapRoute.id as? MapRoute.Id.Treespot)
			?.itemId
			?.let(MapRouteActionHandlerResult::RemoveItemFromFavourites)
	}

	private fun MapRoute.asDocument(): Document<MapPoint> {
		// The route points become one line shape named after the route, and the header carries the
		// same name plus the app name as creator.
		val line = Shape.Line(points)
		line.setProperty("NAME", name)
		val header = HashMap<String, Property>()
		header.put("NAME", name)
		header.put("CREATOR", Core.appContext.getString(R.string.app_name))
		return Document(header, listOf(line))
	}
}
