/*
 * Holds the descriptive data of one repertoire show and carries it between Android components as a
 * Parcel. writeToParcel writes the fields in a fixed sequence, and the CREATOR companion reads
 * them back in that same sequence. Adding, removing or reordering a field must therefore change
 * both methods together. itemId is also passed to the Entity base constructor.
 */
package pl.norririo.framework.repertoire.entities

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import pl.norririo.library.baseEntity.Entity

/**
 * Every field is a mutable var, and all fields except itemId have defaults, so a Show can be built
 * from an id alone.
 */
data class Show(
    var itemId: Int,
    var type: String = "",
    var title: String = "",
    var originalTitle: String = "",
    var description: String = "",
    var photoId: Int = 0,
    var genre: String = "",
    var director: String = "",
    var writer: String = "",
    var cinematography: String = "",
    var music: String = "",
    var author: String = "",
    var design: String = "",
    var cast: String = "",
    var country: String = "",
    var productionYear: Int = 0,
    var releaseDate: Date? = null,
    var releaseDatePl: Date? = null,
    var duration: Duration = 0.toDuration(DurationUnit.MINUTES),
    var url: String = "",
) : Entity(itemId), Parcelable {

    /**
     * Lists every constructor field except title, description and photoId.
     */
    override fun toString(): String {
        return "itemId: $itemId, type: $type, originalTitle: $originalTitle, genre: $genre, director: $director, writer: $writer, cinematography: $cinematography, music: $music, author: $author, design: $design, cast: $cast, country: $country, productionYear: $productionYear, releaseDate: $releaseDate, releaseDatePl: $releaseDatePl, duration: $duration, url: $url"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The call sequence here is the wire format, so each write must line up with the matching read
     * in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(itemId)
        parcel.writeString(type)
        parcel.writeString(title)
        parcel.writeString(originalTitle)
        parcel.writeString(description)
        parcel.writeInt(photoId)
        parcel.writeString(genre)
        parcel.writeString(director)
        parcel.writeString(writer)
        parcel.writeString(cinematography)
        parcel.writeString(music)
        parcel.writeString(author)
        parcel.writeString(design)
        parcel.writeString(cast)
        parcel.writeString(country)
        parcel.writeInt(productionYear)
        // Dates are written as Serializable, so a null date is written as well and comes back as
        // null through the Date? cast.
        parcel.writeSerializable(releaseDate)
        parcel.writeSerializable(releaseDatePl)
        // Duration is stored as ISO-8601 text. For example, 95 minutes becomes "PT1H35M", which
        // parseIsoString turns back into 95 minutes.
        parcel.writeString(duration.toIsoString())
        parcel.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<Show> {
        override fun createFromParcel(parcel: Parcel): Show {
            // Each readString()!! relies on writeToParcel having written a non-null String at that
            // position. A shifted or foreign parcel would throw here.
            return Show(
                itemId = parcel.readInt(),
                type = parcel.readString()!!,
                title = parcel.readString()!!,
                originalTitle = parcel.readString()!!,
                description = parcel.readString()!!,
                photoId = parcel.readInt(),
                genre = parcel.readString()!!,
                director = parcel.readString()!!,
                writer = parcel.readString()!!,
                cinematography = parcel.readString()!!,
                music = parcel.readString()!!,
                author = parcel.readString()!!,
                design = parcel.readString()!!,
                cast = parcel.readString()!!,
                country = parcel.readString()!!,
                productionYear = parcel.readInt(),
                releaseDate = parcel.readSerializable() as Date?,
                releaseDatePl = parcel.readSerializable() as Date?,
                duration = Duration.parseIsoString(parcel.readString()!!),
                url = parcel.readString()!!,
            )
        }

        /**
         * Lets the platform allocate typed arrays when it unparcels lists of shows.
         */
        override fun newArray(size: Int): Array<Show?> {
            return arrayOfNulls(size)
        }

    }
}
