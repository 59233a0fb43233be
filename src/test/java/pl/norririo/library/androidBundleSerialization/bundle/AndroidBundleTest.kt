/*
 * Round-trips a serializable object through an Android Bundle, both with the putObj/getObj
 * extensions and with AndroidBundle.dump/load. Trip covers primitives, an enum, lists of strings
 * and of nested objects, a nested object, and nullable fields both null and set.
 */
package pl.norririo.library.androidBundleSerialization.bundle

import android.os.Bundle
import kotlinx.serialization.Serializable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AndroidBundleTest {

    enum class Mode { WALK, BIKE }

    @Serializable
    data class Stop(val name: String, val minutes: Long)

    @Serializable
    data class Trip(
        val id: Int,
        val title: String,
        val visible: Boolean,
        val rating: Double,
        val mode: Mode,
        val tags: List<String>,
        val stops: List<Stop>,
        val start: Stop,
        val note: String? = null,
        val end: Stop? = null,
    )

    @Test
    fun objectSurvivesBundleRoundTrip() {
        val trip = Trip(
            id = 7, title = "Old town", visible = true, rating = 4.5, mode = Mode.BIKE,
            tags = listOf("river", "granary"), stops = listOf(Stop("Market", 10), Stop("Mill", 25)),
            start = Stop("Station", 0), note = null, end = Stop("Island", 5),
        )
        /**
         * putObj returns the bundle, so the write can be chained.
         */
        val bundle = Bundle().putObj(Trip.serializer(), trip, "trip")
        assertEquals(trip, bundle.getObj(Trip.serializer(), "trip"))

        /**
         * Flips which nullable field is set, so both a null and a present value of each type are
         * round-tripped.
         */
        val withNote = trip.copy(note = "quiet", end = null)
        assertEquals(withNote, AndroidBundle.load(Trip.serializer(), AndroidBundle.dump(Trip.serializer(), withNote)))
        /**
         * A key that was never written reads back as null, not as an error.
         */
        assertNull(Bundle().getObj(Trip.serializer(), "trip"))
    }
}
