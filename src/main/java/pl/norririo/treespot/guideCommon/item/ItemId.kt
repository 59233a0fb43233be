/*
 * Wraps an integer identifier for both kotlinx serialization and Android Parcels; the parcel form
 * is one int, written by writeToParcel and read back by CREATOR in the same order.
 */
package pl.norririo.treespot.guideCommon.item

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

import pl.norririo.framework.core.id.Id

@Serializable
data class ItemId(override val rawValue: Int) : Id, Parcelable {
    companion object {
        /**
         * Converts any Id to an ItemId by keeping only its raw integer.
         */
        fun fromId(id: Id) = ItemId(id.rawValue)

        @JvmField
        val CREATOR: Parcelable.Creator<ItemId> = object : Parcelable.Creator<ItemId> {
            override fun createFromParcel(parcel: Parcel): ItemId = ItemId(parcel.readInt())
            override fun newArray(size: Int): Array<ItemId?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.rawValue)
    }
}
