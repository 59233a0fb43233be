/*
 * Gathers a GPX track point's values field by field, then turns them into a timestamped coordinate
 * or a shape point. Every field starts at a sentinel value, and latitude and longitude must be set
 * before either assembly method runs.
 */
package pl.norririo.library.routeFormats.document.gpx.read.assembler

import kotlin.time.Duration.Companion.seconds
import pl.norririo.library.latLngAlt.LatLng
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.shape.Shape

class TrackPointAssembler {
    var latitude: Double = LatLng.UNKNOWN_LATITUDE
    var longitude: Double = LatLng.UNKNOWN_LONGITUDE
    var altitude: Double = LatLngAlt.UNKNOWN_ALTITUDE
    /**
     * Read as seconds when assembled.
     */
    var timestamp: Long = Long.MIN_VALUE
    var mutableProperties: HashMap<String, Property> = hashMapOf()

    fun assemblyLatLngAltTimestamp(): LatLngAltTimestamp {
        // Throws IllegalStateException if a coordinate is still at its sentinel value.
        check(latitude != LatLng.UNKNOWN_LATITUDE)
        check(longitude != LatLng.UNKNOWN_LONGITUDE)
        return LatLngAltTimestamp.create(latitude, longitude, altitude, timestamp.seconds)
    }

    fun assemblyShapePoint(): Shape.Point<LatLngAltTimestamp> {
        return Shape.Point(assemblyLatLngAltTimestamp()).apply {
            // The qualified receiver copies the assembler's map into the point's own properties.
            mutableProperties.putAll(this@TrackPointAssembler.mutableProperties)
        }
    }
}
