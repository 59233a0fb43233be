/*
 * Tests the geographic value types of latLngAlt: distances and bearings, projecting a point onto a
 * route, interpolating by Fraction, MapBounds set operations and map tiles, and the JSON forms the
 * serializers write. Two fixed points about 42 km apart serve as a realistic pair. The other cases
 * use small hand-picked coordinates whose answers can be worked out by hand.
 */
package pl.norririo.library.latLngAlt

import kotlin.time.Duration.Companion.seconds
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.latLngAlt.bounds.MapBounds
import pl.norririo.library.latLngAlt.fraction.Fraction
import pl.norririo.library.latLngAlt.segment.findClosestPoint
import pl.norririo.library.latLngAlt.segment.findClosestSegment
import pl.norririo.library.latLngAlt.serializer.latLngAlt.LatLngAltListDoubleArraySerializer

class LatLngAltTest {

    private val bydgoszczOldMarket = LatLng.create(53.1232, 18.0003)
    private val torunOldMarket = LatLng.create(53.0102, 18.6048)

    @Test
    fun distancesAndBearings() {
        // 300 m of slack is allowed on 42.4 km. One degree of latitude on the equator is about
        // 111,195 m.
        assertEquals(42_400.0, bydgoszczOldMarket.distanceToPoint(torunOldMarket).inMeters, 300.0)
        assertEquals(111_195.0, LatLng.create(0.0, 0.0).distanceToPoint(LatLng.create(1.0, 0.0)).inMeters, 1.0)
        // north, east, south and west
        val origin = LatLng.create(0.0, 0.0)
        // Bearings run clockwise from north in degrees, so west is 270, not -90.
        assertEquals(0.0, origin.angleToCoordinate(LatLng.create(1.0, 0.0)), 1e-9)
        assertEquals(90.0, origin.angleToCoordinate(LatLng.create(0.0, 1.0)), 1e-9)
        assertEquals(180.0, origin.angleToCoordinate(LatLng.create(-1.0, 0.0)), 1e-9)
        assertEquals(270.0, origin.angleToCoordinate(LatLng.create(0.0, -1.0)), 1e-9)
        // the height difference lengthens the distance
        val low = LatLngAlt.create(0.0, 0.0, 0.0)
        val high = LatLngAlt.create(0.0, 0.0, 300.0)
        // The two points share latitude and longitude, so the whole 300 m comes from the altitude
        // difference.
        assertEquals(300.0, low.distanceWithHeightToPoint(high).inMeters, 1e-9)
    }

    @Test
    fun closestPointOnRoute() {
        // The route runs east along latitude 53.0, then north along longitude 18.1.
        val route = listOf(
            LatLngAlt.create(53.0, 18.0),
            LatLngAlt.create(53.0, 18.1),
            LatLngAlt.create(53.1, 18.1)
        )
        // beside the first segment: the foot of the perpendicular
        val besideFirst = route.findClosestPoint(LatLng.create(53.01, 18.05))!!
        assertEquals(53.0, besideFirst.latitude, 1e-9)
        assertEquals(18.05, besideFirst.longitude, 1e-9)
        assertEquals(0, route.findClosestSegment(LatLng.create(53.01, 18.05))!!.index)
        // beyond the end: the last point
        val beyondEnd = route.findClosestPoint(LatLng.create(53.2, 18.1))!!
        assertEquals(LatLngAlt.create(53.1, 18.1), beyondEnd)
        // 18.12 lies just east of the second, northward segment, so that segment is the nearest.
        assertEquals(1, route.findClosestSegment(LatLng.create(53.05, 18.12))!!.index)
        // A single point has no segment.
        assertNull(listOf(route.first()).findClosestSegment(LatLng.create(53.0, 18.0)))
        // the same rule on the interface: segment indexes, the fraction along it and the distance to it
        val closest = LatLng.create(53.05, 18.12).closestPointTo(route)!!
        assertEquals(1, closest.closestLeftIndex)
        // 53.05 is half of the way from 53.0 to 53.1.
        assertEquals(0.5f, closest.fraction.value, 1e-4f)
        assertEquals(closest.distanceToRoute, LatLng.create(53.05, 18.12).distanceToPointBetween(route[1], route[2]))
        // A point south-west of the first segment's start is clamped to that start.
        assertEquals(LatLng.create(53.0, 18.0), LatLng.create(52.9, 17.9).closestPointBetween(route[0], route[1]))
    }

    @Test
    fun fractionsBetweenPoints() {
        val from = LatLngAlt.create(53.0, 18.0, 100.0)
        val to = LatLngAlt.create(54.0, 19.0, 200.0)
        // Each component is interpolated linearly: 53 + 0.25 × 1, 18 + 0.25 × 1 and 100 + 0.25 ×
        // 100.
        val quarter = LatLngAlt.pointBetween(from, to, Fraction(0.25f))
        assertEquals(53.25, quarter.latitude, 1e-9)
        assertEquals(18.25, quarter.longitude, 1e-9)
        assertEquals(125.0, quarter.altitude, 1e-9)
        assertEquals(from.latitude, LatLng.pointBetween(from, to, Fraction(0f)).latitude, 0.0)
        // of multiplies the given number by the fraction: 0.5 × 100 = 50.
        assertEquals(50.0, Fraction(0.5f).of(100), 0.0)
        // The constructor rejects a value of 1.5.
        assertTrue(runCatching { Fraction(1.5f) }.isFailure)
    }

    @Test
    fun boundsAndTiles() {
        // The first pair is given as north-west and south-east corners, while other is built from
        // south-west and north-east ones.
        val bounds = MapBounds.create(bydgoszczOldMarket, torunOldMarket)
        assertTrue(bounds.isInBounds(LatLng.create(53.05, 18.3)))
        assertFalse(bounds.isInBounds(LatLng.create(52.0, 18.3)))
        val other = MapBounds.create(LatLng.create(53.1, 18.5), LatLng.create(53.5, 19.0))
        val common = bounds.intersection(other)!!
        assertTrue(common.isInBounds(LatLng.create(53.11, 18.55)))
        // Bounds that do not overlap have no intersection.
        assertNull(bounds.intersection(MapBounds.create(LatLng.create(50.0, 20.0), LatLng.create(51.0, 21.0))))
        assertTrue(bounds.union(other).areInBounds(listOf(bydgoszczOldMarket, LatLng.create(53.5, 19.0))))
        // zoom 0 is the whole world in one tile; zoom 1 puts this part of Europe in the north-east quarter
        assertEquals(1, bounds.getTilesFor(0..0).size)
        // Tile y counts from the northern edge, so the northern row at zoom 1 is 0.
        val tile = bounds.getTilesFor(1..1).single()
        assertEquals(1, tile.xNumber.value)
        assertEquals(0, tile.yNumber.value)
        // A single point gives no bounds.
        assertNull(MapBounds.fromOrNull(bydgoszczOldMarket))
    }

    @Test
    fun serializersRoundTrip() {
        val json = Json
        val point = LatLngAlt.create(53.1, 18.0, 44.5)
        val asObject = json.encodeToString(LatLngAlt.serializer(), point)
        // Doubles keep their ".0", and the fields are written as lat, lng and alt.
        assertEquals("""{"lat":53.1,"lng":18.0,"alt":44.5}""", asObject)
        assertEquals(point, json.decodeFromString(LatLngAlt.serializer(), asObject))
        // an unknown altitude is left out and read back as unknown
        val flat = LatLngAlt.create(53.1, 18.0)
        assertEquals("""{"lat":53.1,"lng":18.0}""", json.encodeToString(LatLngAlt.serializer(), flat))
        // Keys may come in any order when decoding.
        assertEquals(flat, json.decodeFromString(LatLngAlt.serializer(), """{"lng":18.0,"lat":53.1}"""))

        val trace = listOf(point, flat)
        val asArrays = json.encodeToString(LatLngAltListDoubleArraySerializer, trace)
        // Each point becomes an array of three numbers, or two when the altitude is unknown.
        assertEquals("[[53.1,18.0,44.5],[53.1,18.0]]", asArrays)
        assertEquals(trace, json.decodeFromString(LatLngAltListDoubleArraySerializer, asArrays))

        val timed = LatLngAltTimestamp.create(53.1, 18.0, 44.5, 90.seconds)
        val timedJson = json.encodeToString(LatLngAltTimestamp.serializer(), timed)
        // The 90-second duration is written as the number of seconds under tstamp.
        assertEquals("""{"lat":53.1,"lng":18.0,"alt":44.5,"tstamp":90.0}""", timedJson)
        assertEquals(timed, json.decodeFromString(LatLngAltTimestamp.serializer(), timedJson))
        assertEquals(listOf(LatLng.create(1.0, 2.0)),
            json.decodeFromString(ListSerializer(LatLng.serializer()), """[{"lat":1.0,"lng":2.0}]"""))
    }
}
