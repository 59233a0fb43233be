/*
 * Names the quest service tasks, pairing each constant with a string key and a TaskType, and makes
 * them Parcelable so they can travel in Android parcels. Only the constant's name is written to a
 * parcel. Reading looks the constant up again by that name, so the key and type come from the enum
 * itself rather than from the parcel.
 */
package pl.norririo.framework.treespot_quest_framework.taskFactory

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

enum class QuestTaskConstants(
    override val key: String,
    override val type: TaskType
) : ServiceTask, Parcelable {
    UPDATE_QUEST_DATABASE_TASK("updateQuestDatabaseTask", TaskType.DATABASE),
    UPDATE_QUEST_MEDIA_TASK("updateQuestMediaTask", TaskType.OFFLINE_MULTIMEDIA),
    UPDATE_MEDIA_FOR_SINGLE_QUEST_TASK(
        "updateMediaForSingleQuestTask",
        TaskType.MULTIMEDIA
    ),
    DOWNLOAD_QUEST_PICTURES_TASK("downloadQuestPicturesTask", TaskType.OFFLINE_PHOTOS),
    DOWNLOAD_QUEST_GPX_TASK("downloadQuestGpxTask", TaskType.MAP),
    LOAD_GPX_FILES("loadQuestGpxFiles", TaskType.MAP);

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<QuestTaskConstants> {
        override fun createFromParcel(parcel: Parcel): QuestTaskConstants {
            // A null string fails at the !! operator, and a name that matches no constant makes
            // valueOf throw IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<QuestTaskConstants?> {
            return arrayOfNulls(size)
        }
    }
}
