package pl.norririo.componentMainMap.features.map.mapRoute.widget

import androidx.activity.OnBackPressedCallback

/** Back closes the shown route; enabled while a route is shown */
internal class MapRouteWidgetOnBackCallbackClosure(
    private val model: MapRouteWidgetModel
) : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
        model.closeMapRouteAndBroadcastEventAboutIt()
    }
}
