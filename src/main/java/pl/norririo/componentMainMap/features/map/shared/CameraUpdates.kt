/*
 * Builds camera updates for the map engine: a short animated move to one point, and fits of a list
 * of points with either no padding or fixed density-scaled padding. The route sequence reuses the
 * padded fit, animated over 250 ms.
 */
package pl.norririo.componentMainMap.features.map.shared

import android.content.Context
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.viewUtilsLibrary.dip
import pl.norririo.mapEngine.cameraUpdate.CameraPositionUpdate
import pl.norririo.mapEngine.cameraUpdate.CameraUpdateSequence

/**
 * A one-step sequence that animates over 200 ms to the given position.
 */
fun animateSequenceToPositionWithDefaultSettings(position: LatLng) = CameraUpdateSequence(
    CameraPositionUpdate.ToPointZoom(
        duration = 200.toDuration(DurationUnit.MILLISECONDS),
        latLng = position,
        animate = true
    )
)

/**
 * All four paddings are dip(0), so the points are fitted right to the view edges. The duration
 * stays null unless the caller passes one.
 */
fun Context.defaultAnimationWithoutMapPaddings(points: List<LatLng>, animate: Boolean = false, duration: Duration? = null) =
    CameraPositionUpdate.ToPointListCustomPadding(
        points = points,
        paddingLeft = dip(0),
        paddingRight = dip(0),
        paddingTop = dip(0),
        paddingBottom = dip(0),
        animate = animate,
        duration = duration
    )

/**
 * A one-step sequence that runs the padded fit with animation over 250 ms.
 */
fun Context.animationSequenceForMapRoute(points: List<LatLng>) = CameraUpdateSequence(
    defaultAnimationWithPaddings(
        points = points, animate = true, duration = 250.toDuration(DurationUnit.MILLISECONDS)
    )
)

/**
 * The paddings are given in dp and converted through dip, so the margins scale with screen
 * density. The bottom margin (300) is much larger than the sides (60) and the top (70).
 */
fun Context.defaultAnimationWithPaddings(points: List<LatLng>, animate: Boolean = false, duration: Duration? = null) =
    CameraPositionUpdate.ToPointListCustomPadding(
        points = points,
        paddingLeft = dip(60),
        paddingRight = dip(60),
        paddingTop = dip(70),
        paddingBottom = dip(300),
        animate = animate,
        duration = duration
    )
