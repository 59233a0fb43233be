package pl.norririo.library.audioManagerLibrary.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "audiotrip")
data class AudioTrip(
        @PrimaryKey
        var id: Int = 0,
        var name: String = ""

)
