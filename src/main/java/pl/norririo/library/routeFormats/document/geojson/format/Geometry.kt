/*
 * Models GeoJSON geometries as a sealed serializable hierarchy. Each subclass's SerialName becomes
 * the value of kotlinx.serialization's default "type" discriminator, which is the GeoJSON field
 * name. The depth of each coordinates array follows the geometry kind: one position, a list of
 * positions, a list of lists, or deeper.
 */
package pl.norririo.library.routeFormats.document.geojson.format

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A GeoJSON geometry; positions are [longitude, latitude] or [longitude, latitude, altitude] arrays.
 */
@Serializable
sealed class Geometry {

    @Serializable
    @SerialName("Point")
    class Point(val coordinates: Array<Double>) : Geometry()

    @Serializable
    @SerialName("MultiPoint")
    class MultiPoint(val coordinates: Array<Array<Double>>) : Geometry()

    @Serializable
    @SerialName("LineString")
    class LineString(val coordinates: Array<Array<Double>>) : Geometry()

    @Serializable
    @SerialName("MultiLineString")
    class MultiLineString(val coordinates: Array<Array<Array<Double>>>) : Geometry()

    /**
     * A list of rings; in GeoJSON the first ring is the outer boundary, and each ring ends on its
     * first position.
     */
    @Serializable
    @SerialName("Polygon")
    class Polygon(val coordinates: Array<Array<Array<Double>>>) : Geometry()

    /**
     * One polygon's list of rings per entry.
     */
    @Serializable
    @SerialName("MultiPolygon")
    class Multipolygon(val coordinates: Array<Array<Array<Array<Double>>>>) : Geometry()

    /**
     * Holds other geometries, serialized under "geometries" instead of "coordinates".
     */
    @Serializable
    @SerialName("GeometryCollection")
    class GeometryCollection(val geometries: List<Geometry>) : Geometry()
}
