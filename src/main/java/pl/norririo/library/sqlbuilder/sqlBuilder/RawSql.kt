/*
 * Pairs an SQL string with its string arguments and makes the pair Parcelable, so it can be passed
 * between Android components; the CREATOR companion rebuilds it by reading fields in the order
 * writeToParcel wrote them.
 */
package pl.norririo.library.sqlbuilder.sqlBuilder

import android.os.Parcel
import android.os.Parcelable

data class RawSql(val sql: String, val array: Array<String>) : Parcelable {

    constructor(sql: String, arguments: List<String>) : this(sql, arguments.toTypedArray())

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(sql)
            writeStringArray(array)
        }
    }

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RawSql> {
        override fun createFromParcel(parcel: Parcel): RawSql {
            return parcel.run {
                RawSql(
                        readString()!!,
                        createStringArray()!!
                )
            }
        }

        override fun newArray(size: Int): Array<RawSql?> {
            return arrayOfNulls(size)
        }
    }
}
