/*
 * Reads a full Trip from a cursor, appending distance, difficulty and the two durations to the
 * base item converter's columns. convert continues from the index count returned by the base
 * converter, so the reads must follow the order of the added column names.
 */
package pl.norririo.framework.guide.converters

import android.database.Cursor
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.framework.guide.entities.Trip

class TripConverter : AbstractItemConverter<Trip>() {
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

    override fun convert(cursor: Cursor, entity: Trip): Int {
        var indexCounter = super.convert(cursor, entity)
        indexes[indexCounter++].binder { cursor.getDouble(it) }.bindTo { distance = it }
        indexes[indexCounter++].binder { cursor.getInt(it) }.bindTo { difficulty = it }
        // Durations are stored as minutes; unlike SimpleTripConverter, a zero is kept as is.
        indexes[indexCounter++].binder { cursor.getLong(it).toDuration(DurationUnit.MINUTES) }.bindTo { duration = it }
        indexes[indexCounter++].binder { cursor.getLong(it).toDuration(DurationUnit.MINUTES) }
            .bindTo { reversed_duration = it }
        return indexCounter
    }

    override fun createInstance(id: Int): Trip {
        return Trip(id = id)
    }
}
