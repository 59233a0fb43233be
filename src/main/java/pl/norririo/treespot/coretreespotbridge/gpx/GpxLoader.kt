/*
 * Reads GPX XML from a file or stream into a DOM document and turns each track segment element
 * into a RouteSegment of RoutePoints. Both public overloads only parse, and the private Document
 * overload does all the conversion. It walks each segment's direct children, taking a colour from
 * extensions and a position plus optional elevation from each track point. A failure anywhere ends
 * the walk and returns the segments finished so far.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import android.graphics.Color
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.w3c.dom.Node
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import pl.norririo.treespot.coretreespotbridge.router.point.RoutePoint
import pl.norririo.treespot.coretreespotbridge.router.segment.RouteSegment

internal class GpxLoader {

    private val GPX_TRACK_SEGMENT = "trkseg"
    private val GPX_TRACK_SEGMENT_POINT = "trkpt"
    private val GPX_TRACK_SEGMENT_POINT_LAT = "lat"
    private val GPX_TRACK_SEGMENT_POINT_LON = "lon"
    private val GPX_TRACK_SEGMENT_POINT_ELE = "ele"
    private val GPX_TRACK_SEGMENT_TYPE = "type"
    private val GPX_TRACK_EXTENSIONS = "extensions"
    private val GPX_R = "r"
    private val GPX_G = "g"
    private val GPX_B = "b"


    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parseSegments(file: File, tripId: Int): List<RouteSegment> {
        val dbf = DocumentBuilderFactory.newInstance()
        val db = dbf.newDocumentBuilder()
        // Every external entity reference is answered by this resolver rather than loaded by the
        // parser from its system id.
        db.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        val gpxDoc = db.parse(file)
        return parseSegments(gpxDoc, tripId)
    }

    @Throws(IOException::class, ParserConfigurationException::class, SAXException::class)
    fun parseSegments(inputStream: InputStream, tripId: Int): List<RouteSegment> {
        val dbf = DocumentBuilderFactory.newInstance()
        val db = dbf.newDocumentBuilder()
        db.setEntityResolver { _, _ -> InputSource(StringReader("")) }
        val gpxDoc = db.parse(inputStream)
        return parseSegments(gpxDoc, tripId)
    }

    private fun parseSegments(routeDoc: Document, tripId: Int): List<RouteSegment> {
        var pointId = 0
        val routeSegments = mutableListOf<RouteSegment>()
        try {
            // Collects all trkseg elements anywhere below the root in document order, whatever
            // track they sit in.
            val routeNodes = routeDoc.documentElement.getElementsByTagName(GPX_TRACK_SEGMENT)
            routeNodes.forEachIndexed { _, node ->
                val  segment = RouteSegment(id = tripId)
                val points = mutableListOf<RoutePoint>()
                val segmentNodes = node.childNodes
                segmentNodes.forEach {
                    if (it.nodeName == GPX_TRACK_EXTENSIONS) {
                        val extensionChildren = it.childNodes
                        // The colour is taken from the first element child of extensions; if there
                        // is none, first throws and the outer catch ends the whole walk.
                        val attributes = (0 until extensionChildren.length)
                            .map { index -> extensionChildren.item(index) }
                            .first { child -> child.nodeType == Node.ELEMENT_NODE }.attributes
                        val r = attributes.getNamedItem(GPX_R).nodeValue.toInt()
                        val g = attributes.getNamedItem(GPX_G).nodeValue.toInt()
                        val b = attributes.getNamedItem(GPX_B).nodeValue.toInt()
                        // Color.rgb packs an opaque ARGB int, masking drops alpha and %06X prints
                        // six hex digits, e.g. r=255, g=128, b=0 gives #FF8000, which parseColor
                        // turns back into an opaque colour.
                        val color = java.lang.String.format("#%06X", 0xFFFFFF and Color.rgb(r, g, b))
                        segment.color = Color.parseColor(color)
                    } else if (it.nodeName == GPX_TRACK_SEGMENT_POINT) {
                        // pointId is not reset per segment, so with two points in each of two
                        // segments the ids are 0, 1, 2, 3.
                        val point = RoutePoint(id = pointId++)
                        point.segmentId = tripId
                        // A missing lat or lon attribute or a non-numeric value throws here and is
                        // caught below.
                        point.latitude = it.attributes
                            .getNamedItem(GPX_TRACK_SEGMENT_POINT_LAT).nodeValue.toDouble()
                        point.longitude =
                            it.attributes.getNamedItem(GPX_TRACK_SEGMENT_POINT_LON).nodeValue.toDouble()
                        val pointChildren = it.childNodes
                        // Only the first elevation element of a point is used
                        for (childIndex in 0 until pointChildren.length) {
                            val child = pointChildren.item(childIndex)
                            if (child.nodeName == GPX_TRACK_SEGMENT_POINT_ELE) {
                                point.elevation = child.textContent.toDouble()
                                break
                            }
                        }
                        points += point
                    }
                }
                segment.setPoints(points)
                routeSegments += segment
            }
        } catch (e: Exception) {
            // Segments added before the failure are kept; the one being built is lost because it
            // is only appended after all its children are read.
            e.printStackTrace()
        }
        return routeSegments
    }
}
