/*
 * Builds the list of navigation choices for one route, shows it in an ActionDialog and passes the
 * picked choice to the caller's handler.
 */
package pl.norririo.componentMainMap.features.mapRoute.actions.navigation.action

import android.content.Context
import pl.norririo.componentMainMap.classesToBePlacedSomewhereElseThanApp.actionDialog.ActionDialog
import pl.norririo.componentMainMap.features.mapRoute.MapRoute

class MapRouteNavigationActionDialog(private val mapRoute: MapRoute) {

    fun show(context: Context, handler: (MapRouteNavigationAction) -> Unit) {
        val listOfActions = mutableListOf<MapRouteNavigationAction>(
            MapRouteNavigationAction.OnRoute,
            MapRouteNavigationAction.ToStart,
            MapRouteNavigationAction.ToEnd,
            MapRouteNavigationAction.ByGoogleMaps
        ).apply {
            // For a loop route ToEnd is dropped, leaving OnRoute, ToStart and ByGoogleMaps in that
            // order.
            when (mapRoute.isLoop()) {
                true -> remove(MapRouteNavigationAction.ToEnd)
                false -> Unit
            }
        }
        ActionDialog()
            .show(
                context = context,
                listOfActions,
                { handler(it as MapRouteNavigationAction) },
            )
    }
}
