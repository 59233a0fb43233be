/*
 * Converts shapes into GeoJSON geometry objects, with one branch per shape kind and recursion for
 * collections. Every coordinate is written longitude first, then latitude, with altitude added
 * only when it is known. Polygons and multipolygons share one helper, so both lay out their rings
 * the same way.
 */
package pl.norririo.library.routeFormats.document.geojson.write

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.document.geojson.format.Geometry
import pl.norririo.library.routeFormats.shape.Shape

object GeojsonShapeMapper {
    fun <T : LatLngAlt> asGeometry(shape: Shape<T>): Geometry {
        return when (shape) {
            is Shape.Point -> Geometry.Point(shape.asDoubleArray())
            is Shape.Multipoint -> Geometry.MultiPoint(shape.points.asArrayOfDoubleArray())
            is Shape.Line -> Geometry.LineString(shape.points.asArrayOfDoubleArray())
            is Shape.Multiline -> Geometry.MultiLineString(shape.lines.map {
                it.points.asArrayOfDoubleArray()
            }.toTypedArray())
            is Shape.Polygon -> polygonAsGeometry(shape)
            is Shape.Multipolygon -> Geometry.Multipolygon(shape.polygons.map {
                // Only the ring array of each polygon is kept, so each multipolygon element is a
                // list of rings rather than a nested Polygon object.
                polygonAsGeometry(it).coordinates
            }.toTypedArray())
            is Shape.Collection -> Geometry.GeometryCollection(geometries = shape.shapes.map {
                // Nested collections recurse, so arbitrarily deep collections map to nested
                // GeometryCollections.
                asGeometry(it)
            })
        }
    }

    private fun <T : LatLngAlt> polygonAsGeometry(polygon: Shape.Polygon<T>): Geometry.Polygon {
        // The outer ring comes first and the interior rings follow, as GeoJSON expects for
        // polygons with holes.
        val polygons = listOf(polygon.points) + polygon.interiorPolygons.map { it.points }
        return Geometry.Polygon(coordinates = polygons.map{ it.asArrayOfDoubleArray() }.toTypedArray())
    }

    private fun <T : LatLngAlt> List<T>.asArrayOfDoubleArray(): Array<Array<Double>> {
        return map { it.asDoubleArray() }.toTypedArray()
    }

    private fun <T : LatLngAlt> T.asDoubleArray(): Array<Double> {
        // For latitude 52, longitude 21 and unknown altitude, the result is [21.0, 52.0]; with
        // altitude 100, it is [21.0, 52.0, 100.0].
        return mutableListOf(longitude, latitude).apply {
            if (altitude != LatLngAlt.UNKNOWN_ALTITUDE) add(altitude)
        }.toTypedArray()
    }
}
