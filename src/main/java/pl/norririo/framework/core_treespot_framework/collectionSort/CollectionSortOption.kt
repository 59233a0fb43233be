/*
 * Holds a sort choice as plain data that Android can write to a Parcel and rebuild from one.
 */
package pl.norririo.framework.core_treespot_framework.collectionSort

import android.os.Parcel
import android.os.Parcelable

data class CollectionSortOption(
    val name: String,
    val id : Int,
    val reversed : Boolean
):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match the read order in createFromParcel; the Boolean is stored as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(name)
            writeInt(id)
            writeInt(if(reversed) 1 else 0)
        }
    }

    /**
     * Android looks for the static CREATOR field that this named companion object produces.
     */
    companion object CREATOR:Parcelable.Creator<CollectionSortOption> {
        override fun createFromParcel(parcel: Parcel): CollectionSortOption {
            parcel.run {
                // Arguments are read left to right; any nonzero flag reads as true, and a null
                // name throws.
                return CollectionSortOption(readString()!!, readInt(), readInt() != 0)
            }
        }

        override fun newArray(size: Int): Array<CollectionSortOption?> {
            return arrayOfNulls(size)
        }
    }
}
