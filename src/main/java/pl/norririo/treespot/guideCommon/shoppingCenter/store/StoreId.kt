/*
 * Wraps an integer identifier so it can pass through kotlinx serialization and Android parcels.
 * writeToParcel stores only rawValue, and CREATOR rebuilds the object through the Parcel
 * constructor, which reads that one int back.
 */
package pl.norririo.treespot.guideCommon.shoppingCenter.store

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

import pl.norririo.framework.core.id.Id

@Serializable
data class StoreId(override val rawValue: Int) :
    Id,
    Parcelable {

    constructor(parcel: Parcel) : this(parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(rawValue)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        /**
         * Copies only rawValue, so an Id of any kind becomes a StoreId with the same number.
         */
        fun fromId(id: Id) = StoreId(id.rawValue)

        @JvmField
        val CREATOR: Parcelable.Creator<StoreId> = object : Parcelable.Creator<StoreId> {
            override fun createFromParcel(parcel: Parcel): StoreId {
                return StoreId(parcel)
            }

            override fun newArray(size: Int): Array<StoreId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
