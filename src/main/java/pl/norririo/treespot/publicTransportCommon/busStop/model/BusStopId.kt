/*
 * Wraps a bus stop's integer id so it can travel through kotlinx.serialization and Android
 * Parcels; the parcel form is the single int, written and read back alone.
 */
package pl.norririo.treespot.publicTransportCommon.busStop.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import pl.norririo.framework.core.id.Id

@Serializable
data class BusStopId(override val rawValue: Int) : Parcelable, Id {

    companion object {
        /**
         * Copies any Id's rawValue, so an id of another Id type with the same number becomes an
         * equal BusStopId.
         */
        fun fromId(id: Id): BusStopId = BusStopId(id.rawValue)

        @JvmField
        val CREATOR = object : Parcelable.Creator<BusStopId> {
            override fun createFromParcel(`in`: Parcel): BusStopId =
                BusStopId(rawValue = `in`.readInt())

            override fun newArray(size: Int) = arrayOfNulls<BusStopId?>(size)
        }
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rawValue)
    }

    override fun describeContents(): Int = 0
}
