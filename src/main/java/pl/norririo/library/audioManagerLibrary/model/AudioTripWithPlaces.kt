/*
 * Room query result that pairs an embedded AudioTrip with the AudioPlace rows whose tripId matches
 * the trip's id.
 */
package pl.norririo.library.audioManagerLibrary.model

import androidx.room.Embedded
import androidx.room.Relation

class AudioTripWithPlaces(
        @Embedded
        val audioTrip: AudioTrip
) {

    @Relation(parentColumn = "id", entityColumn = "tripId")
    var audioPlaces: List<AudioPlace>? = null

}
