package pl.norririo.treespot.savedTripsDatabase.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A saved trip with its track points and the points the route was searched through.
 */
class FullTripDb(
    @Embedded
    val trip: TripDb,
) {
    @Relation(parentColumn = "id", entityColumn = "trip_id")
    var trackPoints: List<TrackPointDb>? = null

    @Relation(parentColumn = "id", entityColumn = "trip_id")
    var searchPoints: List<SearchPointDb>? = null
}
