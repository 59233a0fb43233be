/*
 * Models camera moves as a closed set of immutable requests: centering on one point, centering on
 * a point with zoom, bearing and per-side padding, fitting a list of points with uniform or
 * per-side padding, or changing only camera attributes. Every variant exposes an animate flag and
 * an optional duration, and the companion holds an 800 ms default. The two list variants build
 * their bounds lazily and use the protected sorting helpers so that equality and hashing ignore
 * point order.
 */
package pl.norririo.mapEngine.cameraUpdate

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.bounds.MapBounds

sealed class CameraPositionUpdate {

    abstract val animate: Boolean

    abstract val duration: Duration?

    data class ToPoint(
        val latLng: LatLng,
        val tilt: Double? = null,
        override val animate: Boolean = false,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate()

    data class ToPointZoom(
        val latLng: LatLng,
        val zoom: Double? = null,
        override val animate: Boolean = false,
        val tilt: Double? = null,
        val bearing: Double? = null,
        val dontZoomOut: Boolean = true,
        override val duration: Duration? = null,
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0,
    ) : CameraPositionUpdate()

    data class ToPointList(
        val points: List<LatLng>,
        val padding: Int = 0,
        val tilt: Double? = null,
        override val animate: Boolean = false,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate() {

        // Built from points on first read and then cached; it takes no part in equals or hashCode.
        val bounds by lazy { MapBounds.fromOrNull(points) }

        // Points are compared as sorted lists, so [A, B] equals [B, A]; tilt and duration are
        // never compared, so requests differing only in those are equal.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPointList) return false

            if (!points.equalsIgnorePosition(other.points)) return false
            if (padding != other.padding) return false
            if (animate != other.animate) return false
            return true
        }

        override fun hashCode(): Int {
            // Hashing the sorted list keeps reordered lists on the same hash, matching equals;
            // tilt and duration are left out for the same reason.
            var result = points.sorted().hashCode()
            result = 31 * result + padding
            result = 31 * result + animate.hashCode()
            return result
        }
    }

    data class ToPointListCustomPadding(
        val points: List<LatLng>,
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0,
        val tilt: Double? = null,
        override val animate: Boolean = false,
        override val duration: Duration? = null,
    ) : CameraPositionUpdate() {

        val bounds by lazy { MapBounds.fromOrNull(points) }

        /**
         * Same order-free point rule as ToPointList, plus all four paddings must match; tilt and
         * duration are ignored.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ToPointListCustomPadding) return false

            if (!points.equalsIgnorePosition(other.points)) return false
            if (paddingLeft != other.paddingLeft) return false
            if (paddingTop != other.paddingTop) return false
            if (paddingRight != other.paddingRight) return false
            if (paddingBottom != other.paddingBottom) return false
            if (animate != other.animate) return false

            return true
        }

        override fun hashCode(): Int {
            var result = points.sorted().hashCode()
            result = 31 * result + paddingLeft
            result = 31 * result + paddingTop
            result = 31 * result + paddingRight
            result = 31 * result + paddingBottom
            result = 31 * result + animate.hashCode()
            return result
        }
    }

    data class WithAttributes(
        override val animate: Boolean = false,
        val zoom: Double? = null,
        val tilt: Double? = null,
        val bearing: Double? = null,
        val dontZoomOut: Boolean = true,
        override val duration: Duration? = null,
        val paddingLeft: Int = 0,
        val paddingTop: Int = 0,
        val paddingRight: Int = 0,
        val paddingBottom: Int = 0,
    ) : CameraPositionUpdate()

    /**
     * sortedWith is stable, so the second sort orders by longitude with latitude breaking ties:
     * (1,5),(0,5),(2,3) becomes (2,3),(0,5),(1,5).
     */
    protected fun List<LatLng>.sorted(): List<LatLng> {
        return this.sortedWith(compareBy { it.latitude }).sortedWith(compareBy { it.longitude })
    }

    protected fun List<LatLng>.equalsIgnorePosition(other: List<LatLng>): Boolean {
        // The size check is a cheap early exit before both lists are sorted.
        if (this.size != other.size) return false
        if (this.sorted() != other.sorted()) return false
        return true
    }

    companion object {
        /**
         * Nothing in this class applies this value when duration is null.
         */
        val defaultAnimationDuration = 800.toDuration(DurationUnit.MILLISECONDS)
    }
}
