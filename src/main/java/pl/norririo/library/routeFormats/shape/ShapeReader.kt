package pl.norririo.library.routeFormats.shape

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.shape.wkt.WktShapeReader

/**
 * Reads a [Shape] from its text form.
 */
interface ShapeReader {

    fun convertToShape(string: String): Shape<LatLngAlt>

    companion object {
        /**
         * Reader of Well-Known Text, e.g. `POLYGON ((17.9 53.1, 18.1 53.1, 18.0 53.2, 17.9 53.1))`.
         */
        fun wkt(): ShapeReader = WktShapeReader()
    }
}
