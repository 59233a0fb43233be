/*
 * Defines one service task constant of type SEND that can travel through a Parcel: writeToParcel
 * stores the enum name, and the CREATOR companion restores the constant from that name.
 */
package pl.norririo.framework.questUserAccount.sendGame

import android.os.Parcel
import android.os.Parcelable
import pl.norririo.framework.core.taskSystem.ServiceTask
import pl.norririo.framework.core.taskSystem.TaskType

enum class SendQuizTaskConstants(override val key: String, override val type: TaskType) :
    ServiceTask {
    SEND_QUIZ_TASK("sendQuizTask", TaskType.SEND);

    companion object CREATOR : Parcelable.Creator<SendQuizTaskConstants> {
        override fun createFromParcel(parcel: Parcel): SendQuizTaskConstants {
            // A null string fails at the !! check, and a name with no matching constant makes
            // valueOf throw IllegalArgumentException.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<SendQuizTaskConstants?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum name is written rather than key, because createFromParcel looks it up with
        // valueOf.
        parcel.writeString(name)
    }
}
