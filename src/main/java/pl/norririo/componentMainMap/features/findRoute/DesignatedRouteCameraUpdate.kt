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

        val bottom = context.dip(170) + (specification.getPoints().size * context.dip(65))

        return CameraUpdateSequence(
            CameraPositionUpdate.ToPointListCustomPadding(
                locations = route,
                padding = context.dip(50),
                bottom = bottom,
                top = 0,
                right = 0,
                animated = true,
                animationDuration = 300.toDuration(DurationUnit.MILLISECONDS)
            )
        )
    }

}
