/*
 * Reads a SimpleTrip from a cursor by appending four trip columns to the base item columns and
 * binding them in that same order, after the base converter has consumed its indexes. Distance and
 * difficulty are bound before the two durations, so both are already set when a duration falls
 * back to calculateTripDuration.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.framework.guide.entities.SimpleTrip

open class SimpleTripConverter : AbstractSimpleItemConverter<SimpleTrip>() {
    override fun getColumns(): MutableList<String> {
        return super.getColumns().apply {
            addAll(
                listOf(
                    "trip.distance",
                    "trip.difficulty",
                    "trip.duration",
                    "trip.duration_rev"
                )
            )
        }
    }

    override fun convert(cursor: Cursor, entity: SimpleTrip): Int {
        var indexCounter = super.convert(cursor, entity)
        indexes[indexCounter++].binder { cursor.getDouble(it) }.bindTo { distance = it }
        indexes[indexCounter++].binder { cursor.getInt(it) }.bindTo { difficulty = it }
        // A stored duration of zero minutes falls back to the calculated one
        indexes[indexCounter++].binder { cursor.getLong(it).toDuration(DurationUnit.MINUTES) }.bindTo {
            duration = it
            if (duration.inWholeMinutes == 0L) {
                duration = calculateTripDuration()
            }
        }
        // Stored whole minutes become a Duration; a reverse value of 0 uses the same
        // calculateTripDuration fallback as the forward one.
        indexes[indexCounter++].binder { cursor.getLong(it).toDuration(DurationUnit.MINUTES) }.bindTo {
            reversed_duration = it
            if (reversed_duration.inWholeMinutes == 0L) {
                reversed_duration = calculateTripDuration()
            }
        }
        return indexCounter
    }

    override fun createInstance(id: Int): SimpleTrip {
        return SimpleTrip(id = id)
    }

}
