/*
 * Builds a single animated camera move, lasting 300 ms, that fits the map to the route's points
 * while leaving space on the left and at the bottom.
 */
package pl.norririo.componentMainMap.features.findRoute

import android.content.Context

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.library.findRoutePanelUiLibrary.topPanel.FindRouteSpecification
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence

internal class DesignatedRouteCameraUpdate(
    private val route: List<LatLng>,
    private val specification: FindRouteSpecification
) {

    fun create(context: Context): CameraUpdateSequence {

        // The bottom padding grows with the number of points in the panel, for example with three
        // points: 170 + 3 × 65 = 365 dp.
        val bottom = context.dip(170) + (specification.points.size * context.dip(65))

        return CameraUpdateSequence(
            CameraPositionUpdate.ToPointListCustomPadding(
                points = route,
                paddingLeft = context.dip(50),
                paddingBottom = bottom,
                paddingTop = 0,
                paddingRight = 0,
                animate = true,
                duration = 300.toDuration(DurationUnit.MILLISECONDS)
            )
        )
    }

}
