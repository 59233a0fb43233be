/*
 * Fixed general service tasks that can be passed in a Bundle as Parcelables.
 */
package pl.norririo.framework.core.taskSystem

import android.os.Parcel
import android.os.Parcelable

enum class ServiceTaskConstants(
    override val key: String,
    override val type: TaskType,
) : ServiceTask {
    START_ALL("startAllAction", TaskType.GENERAL),
    CANCEL("cancel", TaskType.GENERAL),
    RETRY("retry", TaskType.GENERAL);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Only the constant's name is written, so the key and type come back from the enum itself.
        out.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ServiceTaskConstants> {
        override fun createFromParcel(parcel: Parcel): ServiceTaskConstants {
            // valueOf throws for an unknown name, and a null string fails at the non-null
            // assertion.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ServiceTaskConstants?> {
            return arrayOfNulls(size)
        }
    }
}
