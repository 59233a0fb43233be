package pl.norririo.treespot.coretreespotbridge.gpx

import android.graphics.Color
import java.io.File
import java.io.InputStream
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.DocumentBuilderFactory
import org.w3c.dom.Document
import org.w3c.dom.NamedNodeMap
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import pl.norririo.treespot.coretreespotbridge.map.MapPoint
import pl.norririo.treespot.coretreespotbridge.map.MapSegment

abstract class BaseGpxParser<S : MapSegment, P : MapPoint> {

    /**
     * The "trkseg" tag. Represents the whole segment.
     */
    private val GPX_TRACK_SEGMENT = "trkseg"

    /**
     * The "trkpt" tag. Represents a single point in the segment.
     */
    private val GPX_TRACK_SEGMENT_POINT = "trkpt"

    /**
     * The "lat" attribute. Represents the latitude of a point.
     */
    private val GPX_TRACK_SEGMENT_POINT_LAT = "lat"

    /**
     * The "lon" attribute. Represents the longitude of a point.
     */
    private val GPX_TRACK_SEGMENT_POINT_LON = "lon"

    /**
     * The "ele" tag. Represents the elevation of a point.
     */
    private val GPX_TRACK_SEGMENT_POINT_ELE = "ele"

    /**
     * The "type" tag.
     */
    private val GPX_TRACK_SEGMENT_TYPE = "type"

    /**
     * The "extensions" tag. Holds the color of the segment.
     */
    private val GPX_TRACK_EXTENSIONS = "extensions"

    /**
     * RGB "r"
     */
    private val GPX_R = "r"

    /**
     * RGB "g"
     */
    private val GPX_G = "g"

    /**
     * RGB "b"
     */
    private val GPX_B = "b"

    abstract fun createSegment(
        tripId: Int,
        segmentPoints: List<P>,
        color: Int,
    ): S

    abstract fun createPoint(
        pointsIndex: Int,
        latitude: Double,
        longitude: Double,
        elevation: Double,
    ): P

    /**
     * Parses a GPX file to extract a list of segments and the points within the GPX file.
     * This function uses XML parsing to navigate through the GPX file's structure.
     *
     * @param file The GPX file to be parsed.
     * @param tripId The ID of the trip the segments belong to.
     * @return A list of segments representing the segments and points from the GPX file.
     */
    fun parseSegments(file: File, tripId: Int): List<S> = parseSegments(
        inputStream = file.inputStream(),
        tripId = tripId,
    )

    /**
     * Parses a GPX stream to extract a list of segments and the points within the GPX data.
     * This function uses XML parsing to navigate through the GPX file's structure.
     *
     * @param inputStream : InputStream The GPX data to be parsed.
     * @param tripId The ID of the trip the segments belong to.
     * @return A list of segments representing the segments and points from the GPX data.
     */
    fun parseSegments(inputStream: InputStream, tripId: Int): List<S> {
        val documentBuilderFactory: DocumentBuilderFactory =
            DocumentBuilderFactory.newInstance()
        // Refuse DOCTYPE declarations so external entities are never resolved
        runCatching {
            // A parser that does not know this feature throws here; runCatching ignores that, and
            // parsing goes on.
            documentBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true)
        }
        val documentBuilder: DocumentBuilder =
            documentBuilderFactory.newDocumentBuilder()
        // Malformed XML throws from parse and reaches the caller, unlike errors in the document
        // walk, which are swallowed below.
        val routeDoc: Document = documentBuilder.parse(inputStream) ?: return emptyList()
        return parseSegments(routeDoc, tripId)
    }

    /**
     * A helper function to parse the XML document to extract segments and their points.
     * It navigates through the XML structure, parsing segment points, elevation data, and color information.
     *
     * @param routeDoc The XML document representing the GPX file.
     * @param tripId The ID of the trip the segments belong to.
     * @return A list of segments representing the segments and points within the document.
     */
    private fun parseSegments(routeDoc: Document, tripId: Int): List<S> {
        val segments: ArrayList<S> = arrayListOf()
        try {
            // Segments
            val routeSegments: NodeList = routeDoc.documentElement.getElementsByTagName(GPX_TRACK_SEGMENT)
            for (i in 0 until routeSegments.length) { // Loop through all nodes (segments of the GPX file)
                val nodeSegment: Node = routeSegments.item(i)

                // Within the segment, parse all points and extract the color (if exists)
                val nodes = nodeSegment.childNodes
                // Looks only at direct children, so trkpt tags nested deeper are not read.
                val (segmentPoints: ArrayList<P>, color: Int) = parseNodes(nodes)

                val fileSegment: S = createSegment(
                    tripId = tripId,
                    segmentPoints = segmentPoints,
                    color = color,
                )
                segments.add(fileSegment)
            }
        } catch (e: Exception) {
            // Any failure inside a segment stops the whole loop, for example a point without "lat"
            // or an extensions tag with no element child. Segments finished before it are still
            // returned, while the failing segment and all later ones are dropped.
            e.printStackTrace()
        }
        return segments
    }

    private fun parseNodes(
        nodes: NodeList,
    ): Pair<ArrayList<P>, Int> {
        // Stays 0, which is fully transparent, when the segment has no extensions tag. If there
        // are several, the last one wins.
        var color: Int = 0
        // Counts only trkpt children, from zero within each segment, so whitespace text nodes and
        // other tags take no index. For children [text, trkpt, text, extensions, trkpt] the points
        // get 0 and 1.
        var pointsIndex: Int = 0
        val points: ArrayList<P> = arrayListOf()
        for (i in 0 until nodes.length) {
            val node: Node = nodes.item(i)
            when (node.nodeName) {
                GPX_TRACK_EXTENSIONS -> color = extractColor(nodes, i)
                GPX_TRACK_SEGMENT_POINT -> {
                    val point: P = parseSegmentPoint(pointsIndex, nodes, i)
                    points.add(point)
                    pointsIndex++
                }
            }
        }
        return Pair(points, color)
    }

    /**
     * Parses a segment point from a GPX file.
     *
     * @param pointsIndex The index of the point in the segment.
     * @param nodes NodeList from GPX XML file.
     * @param itemIndex Index of the item which will parse attributes.
     * @return The parsed segment point.
     */
    private fun parseSegmentPoint(
        pointsIndex: Int,
        nodes: NodeList,
        itemIndex: Int,
    ): P {
        val latitude: Double = nodes.item(itemIndex).attributes.getNamedItem(GPX_TRACK_SEGMENT_POINT_LAT).nodeValue.toDouble()
        val longitude: Double = nodes.item(itemIndex).attributes.getNamedItem(GPX_TRACK_SEGMENT_POINT_LON).nodeValue.toDouble()
        val pointDetailChildNodes: NodeList = nodes.item(itemIndex).childNodes
        val elevation: Double = parseElevation(pointDetailChildNodes)
        return createPoint(
            pointsIndex = pointsIndex,
            latitude = latitude,
            longitude = longitude,
            elevation = elevation,
        )
    }

    /**
     * Parses the elevation of a segment point from a GPX file.
     *
     * @param pointDetailChildNodes NodeList from GPX XML file.
     * @return The parsed elevation, or 0.0 if the point has none.
     */
    private fun parseElevation(
        pointDetailChildNodes: NodeList,
    ): Double {
        for (i in 0 until pointDetailChildNodes.length) {
            if (pointDetailChildNodes.item(i).nodeName == GPX_TRACK_SEGMENT_POINT_ELE) {
                // Takes the first ele child; any later ones are ignored.
                return pointDetailChildNodes.item(i).textContent.toDouble()
            }
        }
        // A missing elevation cannot be told apart from a real 0.0.
        return 0.0
    }

    /**
     * Extracts the color information from a GPX file.
     *
     * @param nodeList NodeList from GPX XML file.
     * @param currentIndex Index of the item which will parse attributes.
     * @return The color as an int.
     */
    private fun extractColor(
        nodeList: NodeList,
        currentIndex: Int,
    ): Int {
        val extensionChildNodes: NodeList = nodeList.item(currentIndex).childNodes
        val attributes: NamedNodeMap = (0 until extensionChildNodes.length)
            .map { extensionChildNodes.item(it) }
            .first { it.nodeType == Node.ELEMENT_NODE }
            .attributes
        val r: Int = attributes.getNamedItem(GPX_R).nodeValue.toInt()
        val g: Int = attributes.getNamedItem(GPX_G).nodeValue.toInt()
        val b: Int = attributes.getNamedItem(GPX_B).nodeValue.toInt()
        val color: Int = Color.rgb(r, g, b)
        // Color.rgb sets alpha to 0xFF, this mask drops it, and parseColor of a six-digit
        // "#RRGGBB" sets it back to 0xFF, so the result equals color. For example, r=255, g=128,
        // b=0 gives 0xFFFF8000, then 0xFF8000, then "#FF8000", then 0xFFFF8000 again.
        val hexColor: Int = color and 0xFFFFFF
        return Color.parseColor(String.format("#%06X", hexColor))
    }
}
