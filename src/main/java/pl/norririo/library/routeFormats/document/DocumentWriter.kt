/*
 * Declares writing a route document as text, with a companion factory for the GPX writer.
 */
package pl.norririo.library.routeFormats.document

import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.routeFormats.document.gpx.write.GpxDocumentWriter

/**
 * Writes a [Document] in a file format.
 */
interface DocumentWriter {

    /**
     * Accepts documents of any point type that extends LatLngAlt.
     */
    fun <T : LatLngAlt> writeToString(document: Document<T>): String

    companion object {
        /**
         * A new writer on each call.
         */
        fun gpx(): DocumentWriter = GpxDocumentWriter()
    }
}
