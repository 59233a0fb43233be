/*
 * Defines a closed set of route-action outcomes, each carrying only the data its follow-up step
 * needs. Because the class is sealed, a `when` over a result can be exhaustive without an `else`
 * branch.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.detail

import pl.norririo.componentMainMap.features.mapRoute.MapRoute
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.treespot.guideCommon.item.ItemId

sealed class MapRouteActionHandlerResult {
    /**
     * Carries the GPX text itself plus a name for it, not a file reference.
     */
    class SaveGpx(val gpxString: String, val gpxName: String) : MapRouteActionHandlerResult()
    class SaveOrEditRoute(val mapRoute: MapRoute) : MapRouteActionHandlerResult()
    class AddItemToFavourites(val treespotId: ItemId) : MapRouteActionHandlerResult()
    class RemoveItemFromFavourites(val treespotId: ItemId) : MapRouteActionHandlerResult()
    class ShareTreespotItem(val treespotId: ItemId) : MapRouteActionHandlerResult()
    /**
     * Holds a single target point, whereas the picker result below holds the whole route.
     */
    class StartGoogleNavigationTo(val point: LatLng) : MapRouteActionHandlerResult()
    class ShowNavigationPicker(val mapRoute: MapRoute) : MapRouteActionHandlerResult()
}
