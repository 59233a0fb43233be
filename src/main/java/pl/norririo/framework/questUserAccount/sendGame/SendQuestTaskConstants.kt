/*
 * Declares the send-quests background task as a ServiceTask enum constant with key
 * "sendQuestsTask" and type SEND. It is made Parcelable by writing only the constant's name and
 * restoring it through valueOf.
 */
package pl.norririo.framework.questUserAccount.sendGame

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

enum class SendQuestTaskConstants(
    override val key: String,
    override val type: TaskType
) : ServiceTask  {

    SEND_QUESTS_TASK(key = "sendQuestsTask", type = TaskType.SEND),

    ;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SendQuestTaskConstants> {
        override fun createFromParcel(parcel: Parcel): SendQuestTaskConstants {
            // valueOf throws if the parcel holds a name that matches no constant, and the `!!`
            // throws on a null string.
            return SendQuestTaskConstants.valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SendQuestTaskConstants?> {
            return arrayOfNulls(size)
        }
    }
}
