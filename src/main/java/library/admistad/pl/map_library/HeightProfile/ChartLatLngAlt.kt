/*
 * An immutable latitude/longitude/altitude point that can travel through a Parcel. It writes its
 * three doubles in a fixed order, and createFromParcel reads them back in that same order.
 */
package library.admistad.pl.map_library.HeightProfile

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.library.latLngAlt.LatLngAlt

data class ChartLatLngAlt(override val latitude: Double, override val longitude: Double, override val altitude: Double = 0.0) : LatLngAlt, Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(latitude)
        out.writeDouble(longitude)
        out.writeDouble(altitude)
    }

    class Creator : Parcelable.Creator<ChartLatLngAlt> {
        /**
         * The argument order here must match the write order in writeToParcel, or the values come
         * back swapped.
         */
        override fun createFromParcel(parcel: Parcel): ChartLatLngAlt = ChartLatLngAlt(parcel.readDouble(), parcel.readDouble(), parcel.readDouble())
        override fun newArray(size: Int): Array<ChartLatLngAlt?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChartLatLngAlt> = Creator()
    }

}
