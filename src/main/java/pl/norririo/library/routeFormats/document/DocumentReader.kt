/*
 * Declares reading a route document from text, with a companion factory for the GPX reader.
 */
package pl.norririo.library.routeFormats.document

import pl.norririo.library.latLngAlt.LatLngAltTimestamp
import pl.norririo.library.routeFormats.document.gpx.read.GpxDocumentReader

/**
 * Reads a [Document] from a file format.
 */
interface DocumentReader {

    /**
     * Points come back with altitude and timestamp.
     */
    fun readFromString(string: String): Document<LatLngAltTimestamp>

    companion object {
        // A new reader on each call.
        fun gpx(): DocumentReader = GpxDocumentReader()
    }
}
