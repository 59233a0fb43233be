/*
 * SimpleTrip is a trip record that adds length, two durations and a difficulty to the listing
 * fields it shares with AbstractSimpleItem. writeToParcel and the nested Creator together carry it
 * across a Parcel field by field, so both must keep the same order of reads and writes.
 * asSimpleItem turns a trip into a plain SimpleItem. The companion object builds labelled
 * comparators, each with a fixed numeric id, that a list screen can offer for sorting trips.
 */
package pl.norririo.framework.guide.entities

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

import pl.norririo.framework.core_treespot_framework.collectionSort.CollectionComparator
import pl.norririo.framework.core_treespot_framework.configuration.TreespotApplication
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.library.treespotTranslationsLibrary.R

/**
 * The defaults matter for sorting: a distance of 0.0 and a numberDistanceFromUser of -1 are the
 * values the length and distance comparators move to the end of the order.
 */
data class SimpleTrip(
    override var id: Int,

    var distance: Double =      0.0,
    var duration: Duration =    0.toDuration(DurationUnit.MINUTES),
    var reversed_duration:      Duration = 0.toDuration(DurationUnit.MINUTES),
    var difficulty:             Int =      0,

    override val distanceFromUser: String = "",
    override var categoryId:    Int =      0,

    override var name:          String = "",
    override var address:       String = "",
    override var city:          String = "",
    override var recommended:   Int =      0,
    override val numberDistanceFromUser: Long = -1,

    override var position:      LatLng? = null,
    override var photoId:       Int =     -1,
    override var weight:        Int =     -1,

    override val customAttributes:    HashMap<String, Any> = HashMap(),

    ) : AbstractSimpleItem() {

    override fun getItemName(): String = name

    /**
     * A trip with no position reports 0.0 for both coordinates, not null.
     */
    override fun getItemLatitude(): Double = position?.latitude ?: 0.0

    override fun getItemLongitude(): Double = position?.longitude ?: 0.0

    fun calculateTripDuration(): Duration {
        // The result comes from the settings object, given distance, categoryId and id, so it does
        // not read the stored duration field.
        return TreespotApplication.settings.calculateTripDuration(distance, categoryId, id)
    }
    /**
     * Only the shared listing fields are copied, and the order of the arguments must match the
     * SimpleItem constructor; distance, both durations and difficulty are lost.
     */
    fun asSimpleItem(): SimpleItem {
        return SimpleItem(
            id,
            categoryId,
            name,
            address,
            city,
            recommended,
            distanceFromUser,
            numberDistanceFromUser,
            position,
            photoId,
            weight,
            customAttributes
        )
    }

    /**
     * This replaces the data-class equals, so two trips with the same id that also pass the
     * base-class check are equal even if their distance or name differs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleTrip) return false
        if (!super.equals(other)) return false

        if (id != other.id) return false

        return true
    }

    /**
     * The hash combines the base-class hash with id only, which keeps it in step with equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + id
        return result
    }

    class Creator : Parcelable.Creator<SimpleTrip> {
        /**
         * Reads must follow writeToParcel exactly, and a new field needs a matching read here; any
         * null string read throws because of the non-null assertions.
         */
        override fun createFromParcel(parcel: Parcel): SimpleTrip {
            val id = parcel.readInt()
            val distance = parcel.readDouble()
            // Durations travel as ISO-8601 text, so a 90-minute trip is read back from "PT1H30M".
            val duration = Duration.parseIsoString(parcel.readString()!!)
            val reversedDuration = Duration.parseIsoString(parcel.readString()!!)
            val difficulty = parcel.readInt()
            val distanceFromUser = parcel.readString()!!
            val categoryId = parcel.readInt()
            val name = parcel.readString()!!
            val address = parcel.readString()!!
            val city = parcel.readString()!!
            val recommended = parcel.readInt()
            val numberDistanceFromUser = parcel.readLong()
            val position = parcel.readParcelable<LatLng>(SimpleTrip::class.java.classLoader)
            val photoId = parcel.readInt()
            val weight = parcel.readInt()
            // The map is written as a count followed by key and value pairs, and a null key or
            // value read back throws.
            val customAttributesSize = parcel.readInt()
            val customAttributes = HashMap<String, Any>(customAttributesSize)
            for (i in 0 until customAttributesSize) {
                val key = parcel.readString()
                val value = parcel.readValue(SimpleTrip::class.java.classLoader)
                customAttributes[key!!] = value!!
            }

            return SimpleTrip(
                id,
                distance,
                duration,
                reversedDuration,
                difficulty,
                distanceFromUser,
                categoryId,
                name,
                address,
                city,
                recommended,
                numberDistanceFromUser,
                position,
                photoId,
                weight,
                customAttributes
            )
        }

        /**
         * Android uses this to allocate arrays of trips, so the slots start out null.
         */
        override fun newArray(size: Int): Array<SimpleTrip?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where the Parcelable machinery looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SimpleTrip> = Creator()

        /**
         * Plain String.compareTo is case-sensitive, so "Zoo" sorts before "apple".
         */
        fun getNameComparator(context: Context): CollectionComparator<SimpleTrip> {
            return CollectionComparator(
                context.getString(R.string.sort_by_name),
                1,
                false
            ) { a: SimpleTrip, b: SimpleTrip ->
                a.name.compareTo(b.name)
            }
        }

        fun getLengthComparator(context: Context): CollectionComparator<SimpleTrip> {
            return CollectionComparator(
                context.getString(R.string.sort_by_length),
                2,
                false
            ) { a: SimpleTrip, b: SimpleTrip ->
                when {
                    // A zero distance is swapped for Double.MAX_VALUE, so the lengths 0.0, 5.2 and
                    // 3.1 sort in ascending order as 3.1, 5.2, 0.0.
                    a.distance == 0.0 -> Double.MAX_VALUE
                    else -> a.distance
                }.compareTo(
                    when {
                        b.distance == 0.0 -> Double.MAX_VALUE
                        else -> b.distance
                    }
                )
            }
        }

        /**
         * Each duration is turned into seconds as a Double before the two are compared.
         */
        fun getDurationComparator(context: Context): CollectionComparator<SimpleTrip> {
            return CollectionComparator(
                context.getString(R.string.sort_by_duration),
                3,
                false
            ) { a: SimpleTrip, b: SimpleTrip ->
                a.duration.toDouble(DurationUnit.SECONDS).compareTo(b.duration.toDouble(DurationUnit.SECONDS))
            }
        }

        fun getDifficultyComparator(context: Context): CollectionComparator<SimpleTrip> {
            return CollectionComparator(
                context.getString(R.string.sort_by_difficulty),
                4,
                false
            ) { a: SimpleTrip, b: SimpleTrip ->
                a.difficulty.compareTo(b.difficulty)
            }
        }

        fun getDistanceComparator(context: Context): CollectionComparator<SimpleTrip> {
            return CollectionComparator(
                context.getString(R.string.sort_by_distance_from_current_location),
                5,
                false
            ) { a: SimpleTrip, b: SimpleTrip ->
                when {
                    // A numberDistanceFromUser of -1 becomes Long.MAX_VALUE, so trips with no
                    // distance from the user fall after all measured ones.
                    a.numberDistanceFromUser == -1L -> Long.MAX_VALUE
                    else -> a.numberDistanceFromUser
                }.compareTo(
                    when {
                        b.numberDistanceFromUser == -1L -> Long.MAX_VALUE
                        else -> b.numberDistanceFromUser
                    }
                )
            }
        }

        fun getWeightComparator(context: Context): CollectionComparator<SimpleTrip> {
            return CollectionComparator(
                context.getString(R.string.sort_by_weight),
                6,
                false,
                SimpleTripCompanionGetWeightComparatorClosure
            )
        }

        /**
         * The list order, and the ids 1 to 6, follow the order of the add calls below.
         */
        fun getComparators(context: Context) = mutableListOf<CollectionComparator<SimpleTrip>>().apply {
            add(getNameComparator(context))
            add(getLengthComparator(context))
            add(getDurationComparator(context))
            add(getDifficultyComparator(context))
            add(getDistanceComparator(context))
            add(getWeightComparator(context))
        }
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the read order in Creator.createFromParcel; changing one without the
     * other shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(distance)
        parcel.writeString(duration.toIsoString())
        parcel.writeString(reversed_duration.toIsoString())
        parcel.writeInt(difficulty)
        parcel.writeString(distanceFromUser)
        parcel.writeInt(categoryId)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(city)
        parcel.writeInt(recommended)
        parcel.writeLong(numberDistanceFromUser)
        // A null position can be written, and the reader then gets null back.
        parcel.writeParcelable(position, flags)
        parcel.writeInt(photoId)
        parcel.writeInt(weight)
        // The size goes first so the reader knows how many pairs to loop over; writeValue throws
        // for any value type a Parcel cannot hold.
        parcel.writeInt(customAttributes.size)
        for ((key, value) in customAttributes) {
            parcel.writeString(key)
            parcel.writeValue(value)
        }
    }
}
