/*
 * Carries an integer id with an integer array and writes both into an Android Parcel so the pair
 * can be passed between components.
 */
package pl.norririo.framework.core_database.updater.models

import android.os.Parcel
import android.os.Parcelable

data class ParamModel(val param_id: Int, val values: IntArray): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(param_id)
        parcel.writeIntArray(values)
    }

    companion object CREATOR : Parcelable.Creator<ParamModel> {
        override fun createFromParcel(parcel: Parcel): ParamModel {
            // Reads must follow the write order, the id first and then the array, or the fields
            // come back swapped.
            return ParamModel(parcel.readInt(), parcel.createIntArray()!!)
        }

        override fun newArray(size: Int): Array<ParamModel?> {
            return arrayOfNulls(size)
        }
    }
}
