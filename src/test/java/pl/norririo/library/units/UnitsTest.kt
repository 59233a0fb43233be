/*
 * Tests the units library: arithmetic and conversions of Distance, Speed and Duration, and how
 * they combine. A distance and a duration give a speed. A distance at a speed gives a duration,
 * and a duration at a speed gives a distance. A zero speed yields null instead of a duration.
 * Further tests cover the text formats for distances and durations, and the JSON form of a
 * Distance.
 */
package pl.norririo.library.units

import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.norririo.library.kotlinUtils.languages.Language
import pl.norririo.library.units.distance.Distance
import pl.norririo.library.units.distance.DistanceUnit
import pl.norririo.library.units.distance.kilometers
import pl.norririo.library.units.distance.meters
import pl.norririo.library.units.duration.Duration
import pl.norririo.library.units.duration.extensions.toStringColon
import pl.norririo.library.units.duration.extensions.toStringMinute
import pl.norririo.library.units.duration.toMultiplatformDuration
import pl.norririo.library.units.speed.Speed
import pl.norririo.library.units.speed.kilometersPerHour

class UnitsTest {

    @Test
    fun distanceSpeedAndDurationConvert() {
        assertEquals(1.5, 1500.meters.inKilometers, 1e-9)
        assertEquals(2500.0, 2.5.kilometers.toDouble(DistanceUnit.METER), 1e-9)
        assertEquals(300.meters, 100.meters + 200.meters)
        // Dividing one distance by another gives a plain ratio: 250 m / 1000 m = 0.25.
        assertEquals(0.25, 250.meters / 1.kilometers, 1e-9)
        assertTrue(999.meters < 1.kilometers)

        // 18 km/h is 18000 m per 3600 s, which is 5 m/s.
        assertEquals(5.0, 18.kilometersPerHour.inMetersPerSecond, 1e-9)
        val tenKmInHalfAnHour = Speed.from(10.kilometers, Duration(30, DurationUnit.MINUTES))
        // 10 km over half an hour is 10 / 0.5 = 20 km/h.
        assertEquals(20.0, tenKmInHalfAnHour.inKilometersPerHour, 1e-9)
        // 10 km at 20 km/h takes 0.5 h, which is 30 min. withSpeed returns a nullable duration,
        // hence the !!.
        assertEquals(30.0, 10.kilometers.withSpeed(20.kilometersPerHour)!!.inMinutes, 1e-9)
        // A zero speed gives null instead of an endless duration.
        assertNull(1.meters.withSpeed(0.kilometersPerHour))
        // One hour at 2 km/h covers 2 km.
        assertEquals(2.0, Duration(1, DurationUnit.HOURS).withSpeed(2.kilometersPerHour)!!.inKilometers, 1e-9)
        assertTrue(Duration(0, DurationUnit.SECONDS).isEmpty())
    }

    @Test
    fun formatting() {
        // Under 1 km the text is whole metres. 1500 m shows one decimal as "1.5 km", while 2040 m
        // (2.04 km) shows as "2 km" and 12345 m as "12 km".
        assertEquals("350 m", 350.meters.toStringKmMetres())
        assertEquals("1.5 km", 1500.meters.toStringKmMetres())
        assertEquals("2 km", 2040.meters.toStringKmMetres())
        assertEquals("12 km", 12_345.meters.toStringKmMetres())

        assertEquals("45 min", 45.minutes.toStringMinute())
        // 65 minutes becomes 1 h and 5 min, with the minutes padded to two digits.
        assertEquals("1 h 05 min", 65.minutes.toStringMinute())
        // 247 s is 4 min 7 s, written "04:07". 3607 s is 1 h 0 min 7 s, written "1:00:07", with
        // the hour unpadded and minutes and seconds padded.
        assertEquals("04:07", 247.seconds.toStringColon())
        assertEquals("1:00:07", 3607.seconds.toStringColon())
        // The Kotlin duration is turned into the library Duration first. Minutes are marked with
        // an apostrophe and seconds with a double quote.
        assertEquals("4'07\"", 247.seconds.toMultiplatformDuration().toStringApostrophe())
        // 75 s stays in seconds instead of becoming 1 min 15 s, with the unit chosen by the given
        // language.
        assertEquals("75 s", 75.seconds.toMultiplatformDuration().toStringSecond(Language.ENGLISH))
    }

    @Test
    fun serializedAsPlainNumbers() {
        // A local serializable class, used to see how a Distance field is encoded.
        @kotlinx.serialization.Serializable
        data class Leg(val length: Distance)

        val json = Json.encodeToString(Leg.serializer(), Leg(1200.meters))
        // 1200 m is written as the bare number 1200.0, the length in metres, with no object around
        // it.
        assertEquals("""{"length":1200.0}""", json)
        // Decoding gives back an equal Leg, so a Distance read from JSON compares equal to the one
        // written.
        assertEquals(Leg(1200.meters), Json.decodeFromString(Leg.serializer(), json))
    }
}
