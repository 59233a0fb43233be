package pl.norririo.framework.core.taskSystem

import android.os.Parcelable

/**
 * A kind of work the background service can be ordered to do; [key] tells it apart.
 */
interface ServiceTask : Parcelable {
    val key: String
    val type: TaskType
}
