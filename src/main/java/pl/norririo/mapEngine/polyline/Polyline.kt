/*
 * Represents a polyline already placed on a map, holding its drawn properties and forwarding
 * removal and click-listener calls to the engine it was created with.
 */
package pl.norririo.mapEngine.polyline

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.mapEngine.engine.BaseMapEngine

class Polyline internal constructor(
    val color: Int,
    val width: Float,
    val points: List<LatLng>,
    internal val baseMapEngine: BaseMapEngine<*, *, *, *, *>,
    var tag: Any? = null,
    val id: String,
    val type: PolylineType,
) {
    fun remove() {
        baseMapEngine.removePolyline(this)
    }

    fun addOnClickListener(listener: (LatLng) -> Unit) {
        baseMapEngine.addOnPolylineListener(this, listener)
    }

    fun removeOnClickListener() {
        baseMapEngine.removeOnClickListener(this)
    }

    override fun toString(): String {
        return "Polyline(fillColor=$color, points=$points)"
    }

    /**
     * Equality depends only on id, so instances with different points or colors but the same id
     * compare equal; hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Polyline) {
            return false
        }
        if (id != other.id) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }
}
