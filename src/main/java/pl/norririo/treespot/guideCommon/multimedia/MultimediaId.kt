/*
 * Wraps the integer id of a multimedia entry. It is parcelled by hand as that single Int and is
 * serializable with kotlinx.serialization.
 */
package pl.norririo.treespot.guideCommon.multimedia

import android.os.Parcel
import android.os.Parcelable

import kotlinx.serialization.Serializable

import pl.norririo.framework.core.id.Id

@Serializable
data class MultimediaId(override val rawValue: Int) : Id, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MultimediaId> = object : Parcelable.Creator<MultimediaId> {
            // Reads back the one Int that writeToParcel writes, so these two methods must change
            // together if fields are added.
            override fun createFromParcel(parcel: Parcel): MultimediaId = MultimediaId(parcel.readInt())
            override fun newArray(size: Int): Array<MultimediaId?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(this.rawValue)
    }
}
