/*
 * Parses a GPX string with a streaming SAX parser into a Document of LatLngAltTimestamp shapes
 * plus header properties. The private Handler gets start, text and end events in document order.
 * Starting a wpt, trkpt or rtept opens a TrackPointAssembler that child elements fill with
 * altitude, time and properties. Ending it either adds a point shape (waypoint) or appends a
 * position to the current segment. Ending a track or route turns its collected positions into a
 * line or multiline that carries the path's properties.
 */
package pl.norririo.library.routeFormats.document.gpx.read

import java.io.StringReader
import javax.xml.parsers.SAXParserFactory
import kotlinx.datetime.Instant
import org.xml.sax.Attributes
import org.xml.sax.InputSource
import org.xml.sax.helpers.DefaultHandler
import pl.norririo.library.latLngAlt.LatLngAltTimestamp
import pl.norririo.library.routeFormats.document.Document
import pl.norririo.library.routeFormats.document.DocumentReader
import pl.norririo.library.routeFormats.document.gpx.GpxTags
import pl.norririo.library.routeFormats.document.gpx.read.assembler.TrackPointAssembler
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.shape.Shape

/**
 * Reads GPX: waypoints as points, each track as a line (a multiline when it has several segments),
 * each route as a line; names and descriptions as properties.
 */
internal class GpxDocumentReader : DocumentReader {

    override fun readFromString(string: String): Document<LatLngAltTimestamp> {
        val handler = Handler()
        // Namespace awareness makes the parser report bare local names such as "trkpt", which
        // every branch of the handler matches on.
        SAXParserFactory.newInstance().apply { isNamespaceAware = true }
            .newSAXParser()
            .parse(InputSource(StringReader(string)), handler)
        return Document(handler.header, handler.shapes)
    }

    private class Handler : DefaultHandler() {
        val header = HashMap<String, Property>()
        val shapes = mutableListOf<Shape<LatLngAltTimestamp>>()

        /**
         * Assembler of the point being read; non-null only between the start and end of a wpt,
         * trkpt or rtept element.
         */
        private var point: TrackPointAssembler? = null
        /**
         * Properties of the open track or route; null outside one, so names found elsewhere go to
         * the point or the header instead.
         */
        private var pathProperties: HashMap<String, Property>? = null
        private var segments = mutableListOf<List<LatLngAltTimestamp>>()
        private var segment = mutableListOf<LatLngAltTimestamp>()
        private var inMetadata = false
        private val text = StringBuilder()
        /**
         * Names of the open elements; once the ending element is popped, the last entry is its
         * parent.
         */
        private val elements = ArrayDeque<String>()

        /**
         * Every external entity or DTD resolves to empty text, so the parser reads nothing beyond
         * the given string.
         */
        override fun resolveEntity(publicId: String?, systemId: String?): InputSource =
            InputSource(StringReader(""))

        override fun startElement(uri: String?, localName: String, qName: String?, attributes: Attributes) {
            // The buffer is cleared at each start and end, so a parent's text never includes its
            // children's text; trimming later drops indentation.
            text.clear()
            elements.addLast(localName)
            when (localName) {
                "gpx" -> attributes.getValue("creator")?.let { header[GpxTags.CREATOR] = Property(it) }
                "metadata" -> inMetadata = true
                "trk", "rte" -> {
                    pathProperties = HashMap()
                    segments = mutableListOf()
                    // New lists are created rather than cleared, because the previous path's lists
                    // are still held by its shape.
                    segment = mutableListOf()
                }
                "trkseg" -> segment = mutableListOf()
                "wpt", "trkpt", "rtept" -> point = TrackPointAssembler().apply {
                    latitude = attributes.getValue("lat").toDouble()
                    longitude = attributes.getValue("lon").toDouble()
                }
            }
        }

        override fun characters(ch: CharArray, start: Int, length: Int) {
            text.append(ch, start, length)
        }

        override fun endElement(uri: String?, localName: String, qName: String?) {
            val value = text.toString().trim()
            val point = point
            // Popping first makes lastOrNull() below return the parent of the ending element.
            elements.removeLastOrNull()
            when {
                localName == "ele" && point != null -> point.altitude = value.toDouble()
                // epochSeconds drops any fraction of a second from the ISO-8601 instant.
                localName == "time" && point != null -> point.timestamp = Instant.parse(value).epochSeconds
                // A name, comment, description, source or type goes to the innermost owner: the
                // open point, else the open track or route, else the header inside metadata, else
                // nowhere. For example, <trk><name>River</name> stores NAME = "River" on the
                // track, but a name under trkseg or link has another parent and is ignored.
                localName.uppercase() in GpxTags.elementProperties &&
                    elements.lastOrNull() in listOf("metadata", "trk", "rte", "wpt", "trkpt", "rtept") ->
                    (point?.mutableProperties ?: pathProperties ?: header.takeIf { inMetadata })
                        ?.put(localName.uppercase(), Property(value))
                localName == "metadata" -> inMetadata = false
                localName == "wpt" && point != null -> {
                    shapes.add(point.assemblyShapePoint())
                    this.point = null
                }
                (localName == "trkpt" || localName == "rtept") && point != null -> {
                    segment.add(point.assemblyLatLngAltTimestamp())
                    this.point = null
                }
                localName == "trkseg" -> segments.add(segment)
                // A route has no segments, so all its rtept positions, gathered in segment, form
                // one line.
                localName == "rte" -> addPath(listOf(segment))
                localName == "trk" -> addPath(segments)
            }
            text.clear()
        }

        private fun addPath(paths: List<List<LatLngAltTimestamp>>) {
            // One trkseg gives a Line, and several give a Multiline of Lines.
            val shape = if (paths.size == 1) {
                Shape.Line(paths.single())
            } else {
                Shape.Multiline(paths.map { Shape.Line(it) })
            }
            pathProperties?.let { shape.mutableProperties.putAll(it) }
            shapes.add(shape)
            // Reset so that names read after this path cannot attach to it.
            pathProperties = null
        }
    }
}
