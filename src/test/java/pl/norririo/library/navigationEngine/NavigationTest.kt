/*
 * Exercises the walking navigation engine on a fixed L-shaped trace: path simplification and turn
 * types, distances along the route, leaving and rejoining it, attraction alerts, and the two speed
 * smoothers. Each test builds a fresh Navigation from the helpers below. It feeds positions
 * through the at extension, which blocks on the suspending newLocation, and then reads the
 * returned state and alerts. Alert timing is driven by TestClock, whose now the test advances by
 * hand instead of waiting. In the off-route test, the order of at and checkAlerts calls is part of
 * what is checked.
 */
package pl.norririo.library.navigationEngine

import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.location.model.Location
import pl.norririo.library.navigationEngine.alert.NavigationAlert
import pl.norririo.library.navigationEngine.configuration.NavigationConfiguration
import pl.norririo.library.navigationEngine.generatingTurns.RamerDouglasPeuckerAlghoritm
import pl.norririo.library.navigationEngine.generatingTurns.generateTurns
import pl.norririo.library.navigationEngine.model.NavigationAttraction
import pl.norririo.library.navigationEngine.model.RouteForNavigation
import pl.norririo.library.navigationEngine.model.TurnType
import pl.norririo.library.navigationEngine.speed.AverageSpeedStrategy
import pl.norririo.library.navigationEngine.speed.CurrentSpeedStrategy
import pl.norririo.library.presentationUtils.photo.Photo
import pl.norririo.library.presentationUtils.text.Text
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.speed.kilometersPerHour

class NavigationTest {

    /**
     * Clock whose time moves only when a test assigns now, so time-based alerts can be stepped
     * without sleeping; the starting value is a fixed epoch second.
     */
    private class TestClock(var now: Instant = Instant.fromEpochSeconds(1_700_000_000)) : Clock {
        override fun now() = now
    }

    // A point [north] and [east] metres away from [from]
    private fun offset(from: LatLngAlt, north: Double, east: Double): LatLngAlt = LatLngAlt.create(
        from.latitude + north / 111_195.0,
        from.longitude + east / (111_195.0 * cos(from.latitude * PI / 180.0)),
    )

    /**
     * Point distance metres from from on a compass bearing measured clockwise from north: 0° is
     * north, 90° east, 270° west; e.g. bearing 40° over 200 m moves about 153 m north and 129 m
     * east.
     */
    private fun bearing(from: LatLngAlt, degrees: Double, distance: Double) =
        offset(from, distance * cos(degrees * PI / 180.0), distance * sin(degrees * PI / 180.0))

    /**
     * Wraps a point as a Location at altitude 0, reported with speed 1.4 unless a speed is given.
     */
    private fun location(point: LatLngAlt, speed: Double = 1.4) = Location(point.latitude, point.longitude, 0.0, speed)

    // 400 m north, then 400 m east
    private val start = LatLngAlt.create(53.12, 18.0)
    /**
     * 400 m north is 400 / 111195 ≈ 0.0036° of latitude; finish then adds about 0.006° of
     * longitude, because at latitude 53.12 the cosine is about 0.6.
     */
    private val corner = offset(start, 400.0, 0.0)
    private val finish = offset(corner, 0.0, 400.0)
    /**
     * Shared by every engine navigation() builds: one right-angle right turn and 800 m in total.
     */
    private val trace = listOf(start, corner, finish)

    /**
     * Only name and position matter to the tests; the photo URL is derived from the name and there
     * is no marker.
     */
    private fun attraction(name: String, position: LatLngAlt) =
        NavigationAttraction(name = Text.Raw(name), photo = Photo.Url("https://example.org/$name.jpg"), marker = null, position = position)

    /**
     * Each call builds an independent engine with its own state, which lets the off-route test
     * check the 40 m case on a fresh one.
     */
    private fun navigation(attractions: List<NavigationAttraction> = emptyList(), clock: Clock = TestClock()) = Navigation(
        routeForNavigation = RouteForNavigation(trace = trace, attractions = attractions, instructions = emptyList()),
        configuration = NavigationConfiguration.forFoot,
        clock = clock,
    )

    /**
     * Blocks until the suspending newLocation returns; the result carries both state and alerts.
     */
    private fun Navigation.at(point: LatLngAlt) = runBlocking { newLocation(location(point)) }

    @Test
    fun turnsAreFoundOnTheSimplifiedTraceWithTheirTypes() {
        // 1 m east is about 0.000015° of longitude here, well under the 0.00005 epsilon.
        val nearlyStraight = offset(start, 100.0, 1.0)
        // Collinear with start and corner; the assertions below leave open whether it is kept and
        // only require the corner to be the last-but-one point.
        val beforeCorner = offset(start, 200.0, 0.0)
        // a point within the tolerance of the straight leg is dropped, the corner and the ends stay
        val simplified = RamerDouglasPeuckerAlghoritm().simplyfyPath(
            listOf(start, nearlyStraight, beforeCorner, corner, finish), epsilon = 0.00005
        )
        // Matched by latitude alone, since nearlyStraight is the only input point 100 m north of
        // start.
        assertTrue(simplified.none { it.latitude == nearlyStraight.latitude })
        // Compares coordinate pairs of first, last-but-one and last, so the check holds whatever
        // happens to beforeCorner.
        assertEquals(listOf(start, corner, finish).map { it.latitude to it.longitude },
            listOf(simplified.first(), simplified[simplified.lastIndex - 1], simplified.last()).map { it.latitude to it.longitude })

        // The first leg heads north into the corner, so the turn angle equals the bearing of the
        // second leg: 0° straight on, 90° right, 270° left.
        fun turnsAfterCorner(degrees: Double, distance: Double = 200.0) =
            generateTurns(NavigationConfiguration.forFoot, listOf(start, corner, bearing(corner, degrees, distance)))

        // The unsimplified five-point trace is expected to give a single right turn, so the 1 m
        // wiggle and the collinear point add none.
        val right = generateTurns(NavigationConfiguration.forFoot, listOf(start, nearlyStraight, beforeCorner, corner, finish))
        assertEquals(listOf(TurnType.TURN_RIGHT), right.map { it.turnType })
        // The turn is placed on the corner itself.
        assertEquals(corner.latitude, right.single().point.latitude, 1e-9)
        assertEquals(listOf(TurnType.TURN_LEFT), turnsAfterCorner(270.0).map { it.turnType })
        // a bend of 40° is slight, a turn back of 160° is sharp
        assertEquals(listOf(TurnType.TURN_SLIGHT_RIGHT), turnsAfterCorner(40.0).map { it.turnType })
        // A bearing of 200° after heading north is 200 − 360 = −160°, a turn back to the left.
        assertEquals(listOf(TurnType.TURN_SHARP_LEFT), turnsAfterCorner(200.0).map { it.turnType })
        // less than 30° off straight on is no turn; nor is a leg shorter than 10 m on foot
        assertTrue(turnsAfterCorner(20.0).isEmpty())
        // The angle alone is a right turn; here the 5 m second leg is what suppresses it.
        assertTrue(turnsAfterCorner(90.0, distance = 5.0).isEmpty())
    }

    @Test
    fun distancesAlongTheRouteFromStartAndToEnd() {
        // 20 m east of the first leg at its midpoint, so it projects 200 m along the route.
        val beside = offset(start, 200.0, 20.0)
        val state = navigation().at(beside).state as NavigationState.Navigating
        val onRoute = state.locationOnRoute

        // The sums follow: 200 on the route plus 20 off gives 220 from the start; 600 left on the
        // route plus the same 20 gives 620 to the finish. The tolerances widen as values are
        // added.
        assertEquals(200.0, onRoute.distanceFromStart.distanceOnRoute.inMeters, 1.0)
        assertEquals(20.0, onRoute.distanceFromStart.fromPositionToRouteStraightLineDistance.inMeters, 1.0)
        assertEquals(220.0, onRoute.distanceFromStart.wholeDistance.inMeters, 1.5)
        assertEquals(600.0, onRoute.distanceToEnd.distanceOnRoute.inMeters, 1.5)
        assertEquals(620.0, state.wholeDistanceToFinish.inMeters, 2.0)
        // the route still to go ends at the finish, the route behind ends at the user's point on it
        assertEquals(listOf(start, corner, finish), state.trackPointsLeft)
        // The projected point lies on the straight northward leg, so its longitude equals the
        // start's.
        assertEquals(offset(start, 200.0, 0.0).latitude, state.trackPointsBehind.last().latitude, 1e-5)
        // The expected time is 620 m at 5 km/h (about 1.389 m/s), roughly 446 s.
        assertEquals(start.longitude, state.trackPointsBehind.last().longitude, 1e-6)
        // no speed history yet: the time to finish uses the configured walking speed
        assertEquals(620.0 / 5.kilometersPerHour.inMetersPerSecond, state.durationToFinish!!.inSeconds, 2.0)
    }

    @Test
    fun leavingAndComingBackToTheRoute() {
        val clock = TestClock()
        val navigation = navigation(clock = clock)
        val onLeg = offset(start, 200.0, 0.0)

        // The first position on the leg sets up the Navigating state.
        assertTrue(navigation.at(onLeg).state is NavigationState.Navigating)
        // within the 50 m limit the user is still on the route
        assertTrue(navigation(clock = TestClock()).at(offset(onLeg, 0.0, 40.0)).state is NavigationState.Navigating)

        // 70 m east is past the 50 m limit, so the state becomes OutOfRoute and carries the
        // distance to the route.
        val away = navigation.at(offset(onLeg, 0.0, 70.0)).state as NavigationState.OutOfRoute
        assertEquals(70.0, away.closestPoint.distanceToRoute.inMeters, 1.0)
        // No alert yet at the same instant the user left; the alert waits on the clock.
        assertTrue(navigation.checkAlerts().isEmpty())
        // Moving TestClock on by 2 s releases the OutOfRoute alert without sleeping.
        clock.now = clock.now.plus(kotlin.time.Duration.parse("2s"))
        assertEquals(listOf(NavigationAlert.OutOfRoute), navigation.checkAlerts())

        // once off the route, 40 m is not back yet: the user must come within 30 m
        assertTrue(navigation.at(offset(onLeg, 0.0, 40.0)).state is NavigationState.OutOfRoute)
        // The 50 m leave limit and the 30 m return limit leave a 30–50 m band in which the
        // previous state is kept, as the two 40 m steps show.
        assertTrue(navigation.at(offset(onLeg, 0.0, 10.0)).state is NavigationState.Navigating)
        assertEquals(listOf(NavigationAlert.BackOnRoute), navigation.checkAlerts())
        // BackOnRoute is delivered once; a second check returns nothing.
        assertTrue(navigation.checkAlerts().isEmpty())
    }

    @Test
    fun attractionsAheadAreAnnouncedAtCheckpointsAndOnArrival() {
        // The list is passed out of route order: castle 100 m along, bridge 600 m along (400
        // north, then 200 east).
        val castle = attraction("castle", offset(start, 100.0, 0.0))
        val bridge = attraction("bridge", offset(corner, 0.0, 200.0))
        val navigation = navigation(listOf(bridge, castle))

        // 5 m up the route the castle is 95 m ahead and the bridge 595 m.
        val first = navigation.at(offset(start, 5.0, 0.0))
        val attractions = (first.state as NavigationState.Navigating).attractionsOnRoute
        assertEquals(castle, attractions.closestAttraction!!.attraction)
        assertEquals(95.0, attractions.closestAttraction!!.distanceTo.inMeters, 1.0)
        assertEquals(bridge, attractions.nextAttractionAfterClosest!!.attraction)
        assertEquals(595.0, attractions.nextAttractionAfterClosest!!.distanceTo.inMeters, 2.0)
        // inside the 300 m checkpoint: told once
        val close = first.alerts.single() as NavigationAlert.AttractionClose
        assertEquals(castle, close.attraction.attraction)
        // The alert names the 300 m checkpoint, the one the 95 m distance falls inside.
        assertEquals(300.meters, close.fromCheckpoint.distance)
        // One metre further on, the same checkpoint does not fire again.
        assertTrue(navigation.at(offset(start, 6.0, 0.0)).alerts.isEmpty())

        // Reaching the castle's distance along the route gives a single arrival alert.
        val arrived = navigation.at(offset(start, 95.0, 0.0)).alerts.single() as NavigationAlert.ArrivedAtAttraction
        assertEquals(castle, arrived.attraction.attraction)

        // 50 m past the castle it drops out and the bridge becomes closest.
        val past = navigation.at(offset(start, 150.0, 0.0)).state as NavigationState.Navigating
        assertEquals(bridge, past.attractionsOnRoute.closestAttraction!!.attraction)
    }

    @Test
    fun currentAndAverageSpeedsAreAveragedOverTheirBuffers() {
        // Nothing is returned until the 3-slot buffer is full: (3+4+5)/3 = 4; then the oldest
        // value leaves, giving (4+5+9)/3 = 6.
        val current = CurrentSpeedStrategy(maxBufferSize = 3)
        assertNull(current.calculateCurrentSpeed(3.kilometersPerHour))
        assertNull(current.calculateCurrentSpeed(4.kilometersPerHour))
        assertEquals(4.0, current.calculateCurrentSpeed(5.kilometersPerHour)!!.inKilometersPerHour, 1e-9)
        assertEquals(6.0, current.calculateCurrentSpeed(9.kilometersPerHour)!!.inKilometersPerHour, 1e-9)
        // A null reading still yields 6, the mean of 4, 5 and 9.
        assertEquals(6.0, current.calculateCurrentSpeed(null)!!.inKilometersPerHour, 1e-9)

        // Needs at least 3 counted speeds and keeps at most 4.
        val average = AverageSpeedStrategy(minBufferSize = 3, maxBufferSize = 4)
        assertNull(average.calculateCurrentSpeed(4.kilometersPerHour))
        // standing still (under 1 km/h) does not lower the average
        assertNull(average.calculateCurrentSpeed(0.5.kilometersPerHour))
        // Only 4 and 5 are counted so far, as 0.5 was skipped.
        assertNull(average.calculateCurrentSpeed(5.kilometersPerHour))
        // (4+5+6)/3 = 5.
        assertEquals(5.0, average.calculateCurrentSpeed(6.kilometersPerHour)!!.inKilometersPerHour, 1e-9)
        // (4+5+6+8)/4 = 5.75; after 9 comes in, the 4 leaves and (5+6+8+9)/4 = 7.
        assertEquals(5.75, average.calculateCurrentSpeed(8.kilometersPerHour)!!.inKilometersPerHour, 1e-9)
        // the buffer holds the last four: the first speed has left it
        assertEquals(7.0, average.calculateCurrentSpeed(9.kilometersPerHour)!!.inKilometersPerHour, 1e-9)
    }
}
