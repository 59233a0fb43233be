/*
 * Declares the offline map's service tasks as an enum that can travel in a Parcel, written as its
 * constant name and rebuilt from it with valueOf.
 */
package pl.norririo.componentOfflineMap.tasks

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

enum class OfflineVectorMapTasks(
    override val key: String,
    override val type: TaskType
) : ServiceTask {
    UnzipMapStyle("UnzipMapStyle", TaskType.OFFLINE_MAP);

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<OfflineVectorMapTasks> {
        override fun createFromParcel(parcel: Parcel): OfflineVectorMapTasks {
            // Throws if the string read is null or matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<OfflineVectorMapTasks?> {
            return arrayOfNulls(size)
        }
    }
}
