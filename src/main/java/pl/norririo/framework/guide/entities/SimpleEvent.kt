/*
 * Models an event item with optional start and end dates, their text forms, a display format, a
 * location and free-form attributes, and lets it travel through an Android Parcel. writeToParcel
 * and CREATOR.createFromParcel must handle fields in the same order, with the attributes sent as a
 * count followed by key/value pairs. Equality and hashing combine the parent's result with id.
 * getComparators builds three sort options: name, start date and numberDistanceFromUser.
 */
package pl.norririo.framework.guide.entities

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import java.util.Date

import pl.norririo.framework.core_treespot_framework.collectionSort.CollectionComparator
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.library.translationsLibrary.R
import pl.norririo.treespot.treespotCommon.baseItem.DisplayFormat

data class SimpleEvent(
        override var id: Int,
        var dateStart: Date? = null,
        var dateEnd: Date? = null,
        var stringDateStart: String = "",
        var stringDateEnd: String = "",
        var displayFormat: DisplayFormat = DisplayFormat.AUTO,
        override val distanceFromUser: String = "",
        override var categoryId: Int = 0,
        override var name: String = "",
        override var address: String = "",
        override var recommended: Int = 0,
        override val numberDistanceFromUser: Long = -1,
        override var position: LatLng? = null,
        override var photoId: Int = -1,
        @Transient override val customAttributes: HashMap<String, Any> = HashMap()
) : AbstractSimpleItem() {

    override fun getItemName(): String = name
    /**
     * A null position makes both coordinate getters return 0.0, so an event without a location
     * reports the point (0.0, 0.0) instead of failing.
     */
    override fun getItemLatitude(): Double = position?.latitude ?: 0.0
    override fun getItemLongitude(): Double = position?.longitude ?: 0.0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleEvent) return false
        // Only the parent's equality and id are checked. Two events with the same id and equal
        // parent state are equal even if their names or dates differ.
        if (!super.equals(other)) return false

        if (id != other.id) return false

        return true
    }

    /**
     * Uses the same inputs as equals, so equal events hash alike. For example, a parent hash of 2
     * and id 5 gives 31 * 2 + 5 = 67.
     */
    override fun hashCode(): Int = 31 * super.hashCode() + id

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        // The dates are written as serializable values and may be null. The reader casts them back
        // to Date?.
        parcel.writeSerializable(dateStart)
        parcel.writeSerializable(dateEnd)
        parcel.writeString(stringDateStart)
        parcel.writeString(stringDateEnd)
        // The enum is stored by its name. enumValueOf on the reading side throws for an unknown
        // name, so renaming a DisplayFormat constant breaks reading parcels written with the old
        // name.
        parcel.writeString(displayFormat.name)
        parcel.writeString(distanceFromUser)
        parcel.writeInt(categoryId)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeInt(recommended)
        parcel.writeLong(numberDistanceFromUser)
        parcel.writeParcelable(position, flags)
        parcel.writeInt(photoId)
        // The size is written first so the reader knows how many key/value pairs follow.
        parcel.writeInt(customAttributes.size)
        for ((key, value) in customAttributes) {
            parcel.writeString(key)
            parcel.writeValue(value)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SimpleEvent> {
            override fun createFromParcel(parcel: Parcel): SimpleEvent {
                // Values are read positionally in exactly the order writeToParcel wrote them.
                // Reordering either side shifts every later field.
                return SimpleEvent(
                        parcel.readInt(),
                        parcel.readSerializable() as Date?,
                        parcel.readSerializable() as Date?,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        enumValueOf(parcel.readString()!!),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readLong(),
                        parcel.readParcelable(SimpleEvent::class.java.classLoader),
                        parcel.readInt(),
                        parcel.readInt().let { count ->
                            HashMap<String, Any>(count).apply {
                                // Each pair is read as a key and then a value, matching the write
                                // loop. The map is presized to the stored count.
                                for (i in 0 until count) put(parcel.readString()!!, parcel.readValue(SimpleEvent::class.java.classLoader)!!)
                            }
                        }
                )
            }

            override fun newArray(size: Int): Array<SimpleEvent?> = arrayOfNulls(size)
        }

        /**
         * Builds a new list on each call. Each entry takes a localized label and an id from 1 to
         * 3.
         */
        fun getComparators(context: Context): List<CollectionComparator<SimpleEvent>> {
            val comparators: MutableList<CollectionComparator<SimpleEvent>> = ArrayList()

            val comparator: (SimpleEvent, SimpleEvent) -> Int = { first, second -> first.name.compareTo(second.name) }

            comparators.add(CollectionComparator(
                            context.getString(R.string.name),
                            1,
                            false,
                            comparator
                    )
            )

            comparators.add(CollectionComparator(
                    context.getString(R.string.date),
                    2,
                    false
            ) { first: SimpleEvent, second: SimpleEvent -> compareValues(first.dateStart, second.dateStart) })

            comparators.add(CollectionComparator(
                    context.getString(pl.norririo.library.treespotTranslationsLibrary.R.string.length),
                    3,
                    false
            ) { first: SimpleEvent, second: SimpleEvent -> compareValues(first.numberDistanceFromUser, second.numberDistanceFromUser) })

            return comparators
        }
    }
}
