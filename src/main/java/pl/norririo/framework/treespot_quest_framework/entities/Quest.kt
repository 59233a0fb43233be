/*
 * Holds a quest's data and carries it through Android parcels by hand. writeToParcel writes the
 * fields in a fixed order and Creator reads them back in exactly that order, so a field added,
 * removed or moved must be changed in both places together. Booleans travel as ints, the duration
 * as whole milliseconds, dates as serializable values and games as a list.
 */
package pl.norririo.framework.treespot_quest_framework.entities

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng
import java.util.Date
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import pl.norririo.library.baseEntity.Entity

/**
 * A quest: a route of [games] played in order; finishing the games reveals the letters of its [password].
 */
class Quest(override val id: Int) : Entity(id), Parcelable {
    var name: String = ""
    var description: String = ""
    var password: String = ""
    var photo: String = ""
    var bonus: String = ""
    var online: Boolean = false
    /** The start of the quest. */
    var position: LatLng? = null
    /** Length of the route in kilometres. */
    var distance: Double = 0.0
    var duration: Duration = Duration.ZERO
    var datePublish: Date? = null
    var dateExpire: Date? = null
    var dateFinish: Date? = null
    var dateModify: Date? = null
    var createdByUserId: Int = 0
    var hasGpx: Boolean = false
    var ignoreScore: Boolean = false
    /** Distance from the user in metres, -1 when unknown. */
    var numberDistanceFromUser: Long = -1L
    /** The games in the order they are played. */
    var games: List<QuestGame> = emptyList()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(password)
        parcel.writeString(photo)
        parcel.writeString(bonus)
        // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeParcelable(position, flags)
        parcel.writeDouble(distance)
        // Only whole milliseconds are written, so any finer part of the duration is lost on the
        // round trip.
        parcel.writeLong(duration.inWholeMilliseconds)
        parcel.writeSerializable(datePublish)
        parcel.writeSerializable(dateExpire)
        parcel.writeSerializable(dateFinish)
        parcel.writeSerializable(dateModify)
        parcel.writeInt(createdByUserId)
        parcel.writeInt(if (hasGpx) 1 else 0)
        parcel.writeInt(if (ignoreScore) 1 else 0)
        parcel.writeLong(numberDistanceFromUser)
        // writeList writes each QuestGame as a parcelable value, so the reader needs QuestGame's
        // class loader to rebuild them.
        parcel.writeList(games)
    }

    class Creator : Parcelable.Creator<Quest> {
        @Suppress("DEPRECATION")
        override fun createFromParcel(parcel: Parcel): Quest = Quest(parcel.readInt()).apply {
            // A null string read back becomes empty, which matches the empty defaults of these
            // fields.
            name = parcel.readString().orEmpty()
            description = parcel.readString().orEmpty()
            password = parcel.readString().orEmpty()
            photo = parcel.readString().orEmpty()
            bonus = parcel.readString().orEmpty()
            online = parcel.readInt() != 0
            position = parcel.readParcelable(LatLng::class.java.classLoader)
            distance = parcel.readDouble()
            duration = parcel.readLong().milliseconds
            datePublish = parcel.readSerializable() as Date?
            dateExpire = parcel.readSerializable() as Date?
            dateFinish = parcel.readSerializable() as Date?
            dateModify = parcel.readSerializable() as Date?
            createdByUserId = parcel.readInt()
            hasGpx = parcel.readInt() != 0
            ignoreScore = parcel.readInt() != 0
            numberDistanceFromUser = parcel.readLong()
            // A missing list becomes empty, and items that are not QuestGame are dropped instead
            // of failing a cast.
            games = parcel.readArrayList(QuestGame::class.java.classLoader).orEmpty().filterIsInstance<QuestGame>()
        }

        override fun newArray(size: Int): Array<Quest?> = arrayOfNulls(size)
    }

    companion object {
        /**
         * Android finds the static CREATOR field by reflection when it rebuilds a Quest, so the
         * field must stay a JvmField.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Quest> = Creator()
    }
}
