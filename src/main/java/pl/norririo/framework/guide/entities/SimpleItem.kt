/*
 * SimpleItem models a place with a name, address, coordinates, distance from the user, photo and
 * weight, and travels between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the fields in exactly the same order, including the custom
 * attribute map, which is written as its size followed by key/value pairs. The companion object
 * builds comparators for sorting items by name, distance or weight, and converts any
 * AbstractSimpleItem into a SimpleItem. asSimpleTrip goes the other way and turns the item into a
 * SimpleTrip.
 */
package pl.norririo.framework.guide.entities

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

import com.google.android.gms.maps.model.LatLng

import kotlin.time.Duration

import pl.norririo.framework.core_treespot_framework.collectionSort.CollectionComparator
import pl.norririo.framework.guide.entities.abstractEntities.AbstractSimpleItem
import pl.norririo.library.treespotTranslationsLibrary.R

data class SimpleItem(
    override var id: Int,
    override var categoryId: Int = 0,
    override var name: String = "",
    override var address: String = "",
    override var city: String = "",
    override var recommended: Int = 0,
    override val distanceFromUser: String = "",
    override val numberDistanceFromUser: Long = -1,
    override var position: LatLng? = null,
    override var photoId: Int = -1,
    override var weight: Int = -1,

    @Transient
    override val customAttributes: HashMap<String, Any> = HashMap()

) : AbstractSimpleItem() {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<SimpleItem> = object : Parcelable.Creator<SimpleItem> {
            // Each read must match the position of the corresponding write in writeToParcel, or
            // every later value is shifted. The !! calls throw if a null string is read where a
            // non-null field is expected.
            override fun createFromParcel(input: Parcel): SimpleItem {
                val id = input.readInt()
                val categoryID = input.readInt()
                val placeName = input.readString()
                val placeDescription = input.readString()
                val country = input.readString()
                val recommended = input.readInt()
                val distanceFromUser = input.readString()
                val numberDistanceFromUser = input.readLong()
                val position = input.readParcelable<LatLng?>(SimpleItem::class.java.classLoader)
                val photoID = input.readInt()
                val weight = input.readInt()

                // The map is rebuilt from a leading count of entries. A null key or value throws
                // through !!, so the map never holds nulls.
                val customAttributes = input.run {
                    val size = readInt()
                    HashMap<String, Any>(size).apply {
                        repeat(size) {
                            put(readString()!!, readValue(SimpleItem::class.java.classLoader)!!)
                        }
                    }
                }

                return SimpleItem(
                    id,
                    categoryID,
                    placeName!!,
                    placeDescription!!,
                    country!!,
                    recommended,
                    distanceFromUser!!,
                    numberDistanceFromUser,
                    position,
                    photoID,
                    weight,
                    customAttributes
                )
            }

            override fun newArray(size: Int): Array<SimpleItem?> {
                return arrayOfNulls(size)
            }
        }

        fun getNameComparator(context: Context): CollectionComparator<SimpleItem> {
            // String.compareTo orders by UTF-16 code units, so it is case-sensitive: "Zoo" sorts
            // before "apple".
            return CollectionComparator(context.getString(R.string.sort_by_name), 1, false) { lhs, rhs ->
                lhs.name.compareTo(rhs.name)
            }
        }

        fun getDistanceComparator(context: Context): CollectionComparator<SimpleItem> {
            return CollectionComparator(
                context.getString(R.string.sort_by_distance_from_current_location),
                2,
                false
            ) { lhs, rhs ->
                // Items without a known distance (-1) are sorted last
                val lhsDist = if (lhs.numberDistanceFromUser == -1L) {
                    // Mapping -1 to Long.MAX_VALUE makes two items of unknown distance compare as
                    // equal to each other.
                    Long.MAX_VALUE
                } else
                    lhs.numberDistanceFromUser
                val rhsDist = if (rhs.numberDistanceFromUser == -1L) {
                    Long.MAX_VALUE
                } else
                    rhs.numberDistanceFromUser
                // For example, distances 500, -1 and 200 sort as 200, 500, -1.
                return@CollectionComparator lhsDist.compareTo(rhsDist)
            }
        }

        fun getWeightComparator(context: Context): CollectionComparator<SimpleItem> {
            return CollectionComparator(
                context.getString(R.string.sort_by_weight),
                3,
                false
            ) { lhs, rhs ->
                lhs.weight.compareTo(rhs.weight)
            }
        }

        fun getComparators(context: Context): List<CollectionComparator<SimpleItem>> {
            // The list order is name, distance, weight, which matches the integer passed to each
            // comparator.
            return listOf(getNameComparator(context), getDistanceComparator(context), getWeightComparator(context))
        }

        fun fromAbstractSimpleItem(abstractSimpleItem: AbstractSimpleItem): SimpleItem {
            // customAttributes is passed as the same map instance, so changes to it show through
            // both objects.
            return SimpleItem(
                id = abstractSimpleItem.id,
                categoryId = abstractSimpleItem.categoryId,
                name = abstractSimpleItem.name,
                address = abstractSimpleItem.address,
                city = abstractSimpleItem.city,
                recommended = abstractSimpleItem.recommended,
                distanceFromUser = abstractSimpleItem.distanceFromUser,
                numberDistanceFromUser = abstractSimpleItem.numberDistanceFromUser,
                position = abstractSimpleItem.position,
                photoId = abstractSimpleItem.photoId,
                weight = abstractSimpleItem.weight,
                customAttributes = abstractSimpleItem.customAttributes
            )
        }
    }

    override fun getItemName() = name
    /**
     * A missing position gives 0.0, which cannot be told apart from a real point at latitude or
     * longitude zero.
     */
    override fun getItemLatitude() = position?.latitude ?: 0.0
    override fun getItemLongitude() = position?.longitude ?: 0.0


    /**
     * The three leading numeric slots are filled with 0.0, Duration.ZERO, Duration.ZERO and 0.
     * distanceFromUser comes before categoryId here, unlike SimpleItem's constructor order.
     * customAttributes is passed as the same map instance, so the trip and the item share it.
     */
    fun asSimpleTrip() = SimpleTrip(
        id,
        0.0,
        Duration.ZERO,
        Duration.ZERO,
        0,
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

    /**
     * This replaces the data-class equals: beyond super.equals, only id is compared, so items with
     * the same id but different names are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SimpleItem) return false
        if (!super.equals(other)) return false

        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // The hash combines the superclass hash with id. For example, a super hash of 7 and an id
        // of 3 give 31*7+3 = 220.
        var result = super.hashCode()
        result = 31 * result + id
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(target: Parcel, flags: Int) {
        target.writeInt(id)
        target.writeInt(categoryId)
        target.writeString(name)
        target.writeString(address)
        target.writeString(city)
        target.writeInt(recommended)
        target.writeString(distanceFromUser)
        target.writeLong(numberDistanceFromUser)
        // A null position is written as a null Parcelable, and readParcelable returns null for it.
        target.writeParcelable(position, flags)
        target.writeInt(photoId)
        target.writeInt(weight)

        target.run {
            writeInt(customAttributes.size)
            for ((k, v) in customAttributes) {
                writeString(k)
                // writeValue only handles the types Parcel knows how to marshal, and a value of
                // any other type throws a RuntimeException here.
                writeValue(v)
            }
        }
    }
}
