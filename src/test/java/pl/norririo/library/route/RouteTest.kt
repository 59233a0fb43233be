package pl.norririo.library.route

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.latLngAlt.LatLngAlt
import pl.norririo.library.route.distance.calculateDistances
import pl.norririo.library.route.elevation.RouteElevation
import pl.norririo.library.route.speed.BikeSpeedCalculator
import pl.norririo.library.route.speed.HikingSpeedCalculator
import pl.norririo.library.route.speed.bikeSped
import pl.norririo.library.route.speed.hikingSpeed
import pl.norririo.library.route.trace.RouteTrace
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.speed.kilometersPerHour

class RouteTest {

    // points 100 m apart going north, at the given altitudes
    private fun northwards(vararg altitudes: Double) = altitudes.mapIndexed { index, altitude ->
        LatLngAlt.create(53.12 + index * 100 / 111_195.0, 18.0, altitude)
    }

    @Test
    fun elevationGainAndLossSkipChangesUnderTheThreshold() {
        // 100 -> 105 is under 10 m and skipped; the climb to 112 counts from 100
        val elevation = RouteElevation.fromTrace(northwards(100.0, 105.0, 112.0, 90.0, 95.0))
        // Gain is 112 - 100 = 12. Loss is 112 - 90 = 22, and the last rise from 90 to 95 is only 5
        // m, so it is not counted.
        assertEquals(12.0, elevation.elevationGain.inMeters, 1e-9)
        assertEquals(22.0, elevation.elevationLoss.inMeters, 1e-9)
        // points of unknown altitude are left out; none known is no elevation
        val unknown = LatLngAlt.UNKNOWN_ALTITUDE
        assertEquals(RouteElevation(0.meters, 0.meters), RouteElevation.fromTrace(northwards(unknown, unknown)))
        // The unknown middle point is dropped, so 100 to 130 counts as one 30 m climb.
        assertEquals(30.0, RouteElevation.fromTrace(northwards(100.0, unknown, 130.0)).elevationGain.inMeters, 1e-9)
        // 10 to 25 is a 15 m gain and 25 to -15 a 40 m loss; a negative altitude is an ordinary
        // value here.
        assertEquals(RouteElevation(15.meters, 40.meters), RouteElevation.fromAltitudes(listOf(10.meters, 25.meters, -15.meters)))
    }

    @Test
    fun hikingSpeedCountsTimeForClimbingAndDescending() {
        val hiking = HikingSpeedCalculator()
        // 1 km at 4 km/h is 900 s; 100 m up adds 600 s, 100 m down 300 s
        assertEquals(
            1000.0 / 1800.0,
            hiking.speedFor(elevationUp = 100.meters, elevationDown = 100.meters, distance = 1000.meters, averageSpeed = 4.kilometersPerHour).inMetersPerSecond,
            1e-9,
        )

        val flat = RouteTrace(northwards(50.0, 50.0, 50.0))
        // With no climb or descent the speed is exactly the 4 km/h average.
        assertEquals(4.0, flat.hikingSpeed().inKilometersPerHour, 1e-6)
        val climb = RouteTrace(northwards(50.0, 70.0, 90.0))
        // 200 m in 180 s plus 40 m climbed (240 s)
        assertEquals(200.0 / 420.0, climb.hikingSpeed().inMetersPerSecond, 0.005)
        // the time estimate of the route follows from that speed
        val distance = climb.points.calculateDistances().getTotalDistance()
        // The legs are only about 100 m each, so the estimate gets a 3 s tolerance.
        assertEquals(420.0, distance.withSpeed(climb.hikingSpeed())!!.inSeconds, 3.0)
    }

    @Test
    fun bikeSpeedDependsOnTheSlope() {
        val bike = BikeSpeedCalculator()
        val average = 15.kilometersPerHour
        // A flat trace gets the same 15 km/h that is used as the average below.
        assertEquals(15.0, RouteTrace(northwards(50.0, 50.0, 50.0)).bikeSped().inKilometersPerHour, 1e-6)

        val uphill = bike.speedFor(elevationGain = 5.meters, distance = 100.meters, averageSpeed = average)
        val downhill = bike.speedFor(elevationGain = (-5).meters, distance = 100.meters, averageSpeed = average)
        // 40 m down over 100 m is a 40 % descent.
        val dangerous = bike.speedFor(elevationGain = (-40).meters, distance = 100.meters, averageSpeed = average)
        // 25 m up over 100 m is a 25 % climb, so 15 / 10 = 1.5 km/h.
        val wall = bike.speedFor(elevationGain = 25.meters, distance = 100.meters, averageSpeed = average)
        assertTrue(uphill < average && downhill > average)
        // a descent steeper than 30 % is taken slowly, a climb of 20 % or more at a tenth of the speed
        assertEquals(10.0, dangerous.inKilometersPerHour, 1e-9)
        assertEquals(1.5, wall.inKilometersPerHour, 1e-9)
        // 5 % over 100 m: factor (5 / 5)^2 + 1 = 2 (long slope of 5..8 % counts from 60 m)
        assertEquals(7.5, uphill.inKilometersPerHour, 1e-9)
        // the trace's speed is the mean of its legs' speeds
        val legs = listOf(bike.speedFor(0.meters, 100.meters, average), bike.speedFor(6.meters, 100.meters, average))
        assertEquals(
            (legs[0].inKilometersPerHour + legs[1].inKilometersPerHour) / 2,
            bike.speedFor(northwards(50.0, 50.0, 56.0), average).inKilometersPerHour,
            0.01,
        )
    }
}
