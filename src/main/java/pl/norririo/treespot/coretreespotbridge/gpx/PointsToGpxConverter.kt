/*
 * Builds a GPX 1.0 document as a single string, with one named track holding one segment whose
 * track points come from the given coordinates in list order. All text is appended or formatted
 * into one StringBuilder with no line breaks, so the output is a single line.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import java.util.Formatter
import java.util.Locale
import pl.norririo.library.latLngAlt.LatLngAlt

object PointsToGpxConverter {

    val NOT_SET = Integer.MIN_VALUE

    val OSM_CREATOR_INFO = "Treespot"
    val OSM_USERNAME = "PUT_YOUR_USERNAME_HERE"


    private val ENCODING = "UTF-8"
    private val XML_VERSION = "<?xml version=\"1.0\" encoding=\"$ENCODING\"?>"

    private val GPX_VERSION = "1.0"
    private val GPX_TAG = "<gpx version=\"$GPX_VERSION\" creator=\"%s\" xmlns=\"http://www.topografix.com/GPX/1/0\">"
    private val GPX_TAG_CLOSE = "</gpx>"

    private val GPX_TAG_TRACK = "<trk>"
    private val GPX_TAG_TRACK_CLOSE = "</trk>"
    private val GPX_TAG_TRACK_NAME = "<name>%s</name>"

    private val GPX_TAG_TRACK_SEGMENT = "<trkseg>"
    private val GPX_TAG_TRACK_SEGMENT_CLOSE = "</trkseg>"

    val GPX_TAG_TRACK_SEGMENT_POINT = "<trkpt lat=\"%f\" lon=\"%f\">"
    val GPX_TAG_TRACK_SEGMENT_POINT_CLOSE = "</trkpt>"
    val GPX_TAG_TRACK_SEGMENT_POINT_TIME = "<time>%s</time>"
    val GPX_TAG_TRACK_SEGMENT_POINT_ELE = "<ele>%f</ele>"

    val GPX_TAG_WAYPOINT = "<wpt lat=\"%f\" lon=\"%f\">"
    val GPX_TAG_WAYPOINT_CLOSE = "</wpt>"
    private val GPX_TAG_WAYPOINT_NAME = "<name>%s</name>"


    fun create (points: List<LatLngAlt>, name: String): String {

        val content = StringBuilder()
        // Locale.US keeps a dot as decimal separator; %f prints six decimals, so a latitude of
        // 52.5 becomes 52.500000.
        val format = Formatter(content, Locale.US)
        content.append(XML_VERSION)
        format.format(GPX_TAG, OSM_CREATOR_INFO)
        content.append(GPX_TAG_TRACK)
        // & is escaped first so the & of the entities added for < and > is not escaped again.
        format.format(GPX_TAG_TRACK_NAME, name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
        content.append(GPX_TAG_TRACK_SEGMENT)

        // An empty list yields an empty trkseg; each point gets an ele element but no time.
        for (point in points) {
            format.format(GPX_TAG_TRACK_SEGMENT_POINT, point.latitude, point.longitude)
            format.format(GPX_TAG_TRACK_SEGMENT_POINT_ELE, point.altitude)
            content.append(GPX_TAG_TRACK_SEGMENT_POINT_CLOSE)
        }

        content.append(GPX_TAG_TRACK_SEGMENT_CLOSE)
        content.append(GPX_TAG_TRACK_CLOSE)
        content.append(GPX_TAG_CLOSE)

        return content.toString()
    }

}
