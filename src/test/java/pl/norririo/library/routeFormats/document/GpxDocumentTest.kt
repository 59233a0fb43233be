/*
 * Writes a document to GPX, reads it back and checks what survives: header properties, names
 * containing XML special characters, coordinates, altitudes, timestamps and a two-part line. A
 * second test reads a hand-written route whose first point has no elevation, and expects the
 * writer to reject a polygon with IllegalArgumentException. Shapes come back with waypoints first,
 * so the read indices differ from the order they were written in.
 */
package pl.norririo.library.routeFormats.document

import kotlin.time.Duration.Companion.seconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.latLngAlt.LatLngAltTimestamp
import pl.norririo.library.routeFormats.property.Property
import pl.norririo.library.routeFormats.shape.Shape

class GpxDocumentTest {

    /**
     * Times are whole epoch seconds turned into a Duration.
     */
    private fun point(latitude: Double, longitude: Double, altitude: Double, time: Long) =
        LatLngAltTimestamp.create(latitude, longitude, altitude, time.seconds)

    /**
     * Compares coordinates and altitude only; timestamps are checked separately.
     */
    private fun LatLngAlt.values() = listOf(latitude, longitude, altitude)

    @Test
    fun gpxWrittenIsReadBack() {
        // The name holds &, < and >, which must be escaped in XML for the reader to return it
        // unchanged.
        val castle = Shape.Point(point(53.1235, 18.0084, 60.0, 1_714_557_600)).apply { setProperty("NAME", "Castle & <Mill>") }
        val walk = Shape.Line(listOf(point(53.12, 18.0, 40.5, 1_714_557_600), point(53.121, 18.001, 42.0, 1_714_557_660)))
            .apply { setProperty("NAME", "Walk") }
        val twoParts = Shape.Multiline(
            listOf(
                Shape.Line(listOf(point(53.13, 18.01, 50.0, 1_714_560_000), point(53.131, 18.011, 51.0, 1_714_560_060))),
                Shape.Line(listOf(point(53.14, 18.02, 52.0, 1_714_561_000), point(53.141, 18.021, 53.0, 1_714_561_060))),
            )
        )
        // The header value contains double quotes; shapes are given as line, point, multiline.
        val document = Document(
            header = mapOf("CREATOR" to Property("Treespot"), "NAME" to Property("Bydgoszcz \"walk\"")),
            shapes = listOf<Shape<LatLngAltTimestamp>>(walk, castle, twoParts),
        )

        val gpx = DocumentWriter.gpx().writeToString(document)
        // waypoints come before the tracks, as GPX 1.1 orders them
        assertTrue(gpx.indexOf("<wpt") < gpx.indexOf("<trk>"))
        val read = DocumentReader.gpx().readFromString(gpx)

        assertEquals(mapOf("CREATOR" to Property("Treespot"), "NAME" to Property("Bydgoszcz \"walk\"")), read.header)
        // The point, written second, is read first because waypoints precede tracks in the output.
        val readCastle = read.shapes[0] as Shape.Point
        assertEquals(castle.values(), readCastle.values())
        assertEquals(Property("Castle & <Mill>"), readCastle.properites["NAME"])
        val readWalk = read.shapes[1] as Shape.Line
        assertEquals(Property("Walk"), readWalk.properites["NAME"])
        assertEquals(walk.points.map { it.values() }, readWalk.points.map { it.values() })
        // Timestamps are checked only for walk; the multiline is compared by coordinates alone.
        assertEquals(walk.points.map { it.timestamp }, readWalk.points.map { it.timestamp })
        val readParts = read.shapes[2] as Shape.Multiline
        assertEquals(twoParts.lines.map { line -> line.points.map { it.values() } }, readParts.lines.map { line -> line.points.map { it.values() } })
    }

    @Test
    fun gpxReadsRoutesAndPointsWithoutAltitudeAndRefusesAreas() {
        // The first rtept has no ele, the second has 12; the whole rte is read as a single Line
        // named from its name element.
        val read = DocumentReader.gpx().readFromString(
            """<?xml version="1.0"?><gpx version="1.1" xmlns="http://www.topografix.com/GPX/1/1">
              <rte><name>Route</name><rtept lat="53.1" lon="18.1"/><rtept lat="53.2" lon="18.2"><ele>12</ele></rtept></rte></gpx>"""
        )
        val route = read.shapes.single() as Shape.Line
        assertEquals(Property("Route"), route.properites["NAME"])
        // A missing ele becomes UNKNOWN_ALTITUDE.
        assertEquals(listOf(listOf(53.1, 18.1, LatLngAlt.UNKNOWN_ALTITUDE), listOf(53.2, 18.2, 12.0)), route.points.map { it.values() })

        // GPX has no area element, so writing a polygon is expected to throw.
        val area = Shape.Polygon(listOf(LatLngAlt.create(53.1, 18.1), LatLngAlt.create(53.2, 18.2), LatLngAlt.create(53.1, 18.2)))
        assertThrows(IllegalArgumentException::class.java) {
            DocumentWriter.gpx().writeToString(Document(emptyMap(), listOf(area)))
        }
    }
}
