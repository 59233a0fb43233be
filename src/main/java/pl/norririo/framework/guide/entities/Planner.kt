/*
 * Planner carries only an integer id, defaulting to -1, and crosses Android parcels as that single
 * int.
 */
package pl.norririo.framework.guide.entities

import android.os.Parcel
import android.os.Parcelable

import pl.norririo.library.baseEntity.Entity

data class Planner(
        override val id: Int = -1
) : Entity(id), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Planner> {
            // Reads back the one int writeToParcel wrote, so any field added there must be read
            // here in the same order.
            override fun createFromParcel(parcel: Parcel): Planner {
                return Planner(parcel.readInt())
            }

            override fun newArray(size: Int): Array<Planner?> = arrayOfNulls(size)
        }
    }
}
