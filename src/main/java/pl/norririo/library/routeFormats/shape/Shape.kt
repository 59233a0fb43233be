package pl.norririo.library.routeFormats.shape

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.property.put

/**
 * A geometry of a route document, made of positions of type [T], with named properties.
 */
sealed class Shape<T : LatLngAlt> {

    val mutableProperties: HashMap<String, Property> = hashMapOf()

    val properites: Map<String, Property>
        get() = mutableProperties

    fun setProperty(key: String, value: String) {
        mutableProperties.put(key, value)
    }

    class Point<T : LatLngAlt>(val point: T) : Shape<T>(), LatLngAlt by point

    class Multipoint<T : LatLngAlt>(val points: List<Point<T>>) : Shape<T>()

    class Line<T : LatLngAlt>(val points: List<T>) : Shape<T>()

    class Multiline<T : LatLngAlt>(val lines: List<Line<T>>) : Shape<T>()

    /**
     * An area bounded by [points], less the [interiorPolygons] (holes).
     */
    class Polygon<T : LatLngAlt>(
        val points: List<T>,
        val interiorPolygons: List<Polygon<T>> = emptyList(),
    ) : Shape<T>()

    class Multipolygon<T : LatLngAlt>(val polygons: List<Polygon<T>>) : Shape<T>()

    class Collection<T : LatLngAlt>(val shapes: List<Shape<T>>) : Shape<T>()
}
