// Stand-in for the Mapbox Maps SDK v10 (com.mapbox.plugin:maps-annotation, not served): the common part of the
// annotation managers. It keeps the annotations the app creates and finds those under a screen box; it draws
// nothing.
package com.mapbox.maps.plugin.annotation

import com.mapbox.geojson.Feature
import com.mapbox.geojson.Geometry
import com.mapbox.geojson.Point
import com.mapbox.maps.MapView
import com.mapbox.maps.ScreenBox
import com.mapbox.maps.ScreenCoordinate
import kotlin.math.hypot
import kotlin.math.max

abstract class AnnotationManager<G : Geometry, T : Annotation<G>, O> internal constructor(
    internal val mapView: MapView,
    type: String,
) {

    internal val layer = AnnotationLayer("mapbox-android-$type-layer-${nextLayerNumber++}", this)

    private val mutableAnnotations = mutableListOf<T>()

    /**
     * The annotations in the order of their creation; ids count from 0.
     */
    val annotations: List<T>
        get() = mutableAnnotations

    private var nextId = 0L

    fun create(option: O): T {
        val id = nextId++
        return build(option, id, "${layer.layerId}-$id").also { mutableAnnotations.add(it) }
    }

    /**
     * Keeps [annotation] in place of the kept annotation of its id.
     */
    fun update(annotation: T) {
        val index = mutableAnnotations.indexOfFirst { it.id == annotation.id }
        if (index >= 0) mutableAnnotations[index] = annotation
    }

    fun delete(annotation: T) {
        mutableAnnotations.removeAll { it.id == annotation.id }
    }

    internal abstract fun build(option: O, id: Long, featureIdentifier: String): T

    internal abstract fun hits(annotation: T, box: ScreenBox): Boolean

    /**
     * Features of the annotations under [box], the last created first.
     */
    internal fun featuresIn(box: ScreenBox): List<Feature> =
        mutableAnnotations.reversed()
            .filter { hits(it, box) }
            .map { Feature.fromGeometry(it.geometry, null, it.featureIdentifier) }

    protected fun pixel(point: Point): ScreenCoordinate = mapView.mapboxMap.pixelForCoordinate(point)

    protected fun ScreenBox.center() = ScreenCoordinate((min.x + max.x) / 2, (min.y + max.y) / 2)

    // the box is taken as the circle around its center that touches its sides
    protected fun ScreenBox.radius() = max(max.x - min.x, max.y - min.y) / 2

    protected fun distance(a: ScreenCoordinate, b: ScreenCoordinate) = hypot(a.x - b.x, a.y - b.y)

    protected fun distanceToSegment(point: ScreenCoordinate, start: ScreenCoordinate, end: ScreenCoordinate): Double {
        val dx = end.x - start.x
        val dy = end.y - start.y
        val lengthSquared = dx * dx + dy * dy
        if (lengthSquared == 0.0) return distance(point, start)
        val t = (((point.x - start.x) * dx + (point.y - start.y) * dy) / lengthSquared).coerceIn(0.0, 1.0)
        return distance(point, ScreenCoordinate(start.x + t * dx, start.y + t * dy))
    }

    private companion object {
        var nextLayerNumber = 0
    }
}
