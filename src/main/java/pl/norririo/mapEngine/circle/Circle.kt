/*
 * A circle on the map that keeps its engine, so remove asks that engine to delete this circle.
 */
package pl.norririo.mapEngine.circle

import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.units.distance.Distance
import pl.norririo.mapEngine.engine.BaseMapEngine

class Circle(
        val center: LatLng,
        val radius: Distance,
        val fillColor: Int,
        internal val baseMapEngine: BaseMapEngine<*, *, *, *, *>,
        var tag: Any? = null,
        val id: String,
) {
    fun remove() {
        baseMapEngine.removeCircle(this)
    }

    override fun toString(): String = "Polyline(fillColor=$fillColor, center=$center)"


    /**
     * Equality and hashCode use only id, so circles with the same id are equal even if their
     * center, radius or color differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Circle) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

}
