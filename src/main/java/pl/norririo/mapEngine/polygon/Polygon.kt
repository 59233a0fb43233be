/*
 * Describes a filled, outlined polygon and hands removal and click-listener handling to the given
 * engine, passing itself as the argument. Equality and hashing use only the fill color, stroke
 * color and points, so the tag and engine are ignored.
 */
package pl.norririo.mapEngine.polygon

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.mapEngine.engine.BaseMapEngine

class Polygon(
    val fillColor: Int,
    val strokeColor: Int,
    val points: List<LatLng>,
    internal val baseMapEngine: BaseMapEngine<*, *, *, *, *>,
) {
    var tag: Any? = null

    /**
     * Computed once on first access; the !! throws if fromOrNull returns null for these points.
     */
    val bounds by lazy {
        MapBounds.fromOrNull(points.map { LatLngAlt.create(it.latitude, it.longitude) })!!
    }

    fun remove() {
        baseMapEngine.removePolygon(this)
    }

    fun addOnClickListener(listener: () -> Unit) {
        baseMapEngine.addOnPolygonListener(this, listener)
    }

    fun removeOnClickListener() {
        baseMapEngine.removeOnClickListener(this)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Polygon) return false

        if (fillColor != other.fillColor) return false
        if (strokeColor != other.strokeColor) return false
        if (points != other.points) return false

        return true
    }

    /**
     * Uses the same three fields as equals, so equal polygons always hash alike.
     */
    override fun hashCode(): Int {
        var result = fillColor
        result = 31 * result + strokeColor
        result = 31 * result + points.hashCode()
        return result
    }

    override fun toString(): String {
        return "Polygon(fillColor=$fillColor, strokeColor=$strokeColor, points=$points)"
    }
}
