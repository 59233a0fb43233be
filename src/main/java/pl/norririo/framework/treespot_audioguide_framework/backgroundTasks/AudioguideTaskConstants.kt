/*
 * Defines identifiers for the audioguide background tasks. Each pairs a string key with a TaskType
 * and can be passed through a Parcel. A constant is written as its enum name and read back with
 * valueOf, so the key plays no part in the round trip.
 */
package pl.norririo.framework.treespot_audioguide_framework.backgroundTasks

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

enum class AudioguideTaskConstants(override val key: String, override val type: TaskType) : ServiceTask {


    LOAD_FROM_TRIP_TASK("loadFromTripTask", TaskType.LOADING_DATA),
    LOAD_FROM_TRIP_CATEGORY_TASK("loadFromTripCategoryTask", TaskType.LOADING_DATA),
    LOAD_FROM_CATEGORY_TASK("loadFromCategoryTask", TaskType.LOADING_DATA),
    LOAD_FROM_CATEGORIES_TASK("loadFromCategoriesTask", TaskType.LOADING_DATA),
    LOAD_FROM_PLACES_TASK("loadFromPlacesTask", TaskType.LOADING_DATA),

    LOAD_WITH_BEACON_FROM_TRIP_TASK("loadWithBeaconFromTripTask", TaskType.LOADING_DATA),
    LOAD_WITH_BEACON_FROM_PLACES_TASK("loadWithBeaconFromPlacesTask", TaskType.LOADING_DATA),
    LOAD_WITH_BEACON_FROM_CATEGORY_TASK("loadWithBeaconFromCategoryTask", TaskType.LOADING_DATA)

    ;

    companion object CREATOR : Parcelable.Creator<AudioguideTaskConstants> {
        override fun createFromParcel(parcel: Parcel): AudioguideTaskConstants {
            // valueOf throws if the string matches no constant name, and !! throws on a null read.
            // Renaming a constant therefore makes parcels that hold the old name unreadable.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AudioguideTaskConstants?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes name rather than key, to match the valueOf lookup in createFromParcel.
        parcel.writeString(name)
    }
}
