/*
 * Holds one task's progress; setProgress stores a percentage from calcProgress, and the secondary
 * constructor resolves the message from a string resource.
 */
package pl.norririo.framework.core.taskSystem

import android.content.Context

data class TaskState(
    val message: String = "",
    var progress: Int = 0,
    val finished: Boolean = false,
    val indeterminate: Boolean = false,
    val taskKey: String = ""
) {
    @Suppress("MemberVisibilityCanBePrivate")
    companion object {

        //returns progress in percent of number relative to of
        fun calcProgress(number: Number, of: Number): Int {
            // Truncates toward zero, so 2 of 3 gives 66; of 0 gives NaN or Infinity, which convert
            // to 0 or Int.MAX_VALUE.
            return (number.toDouble() / of.toDouble() * 100.0).toInt()
        }
    }

    /**
     * These are declared outside the primary constructor, so equals, hashCode and copy ignore both
     * flags.
     */
    internal var showInProgressBar: Boolean = true
    internal var showCancelButton: Boolean = true

    constructor(
        messageResource: Int,
        context: Context,
        finished: Boolean = false,
        indeterminate: Boolean = false,
        progress: Int = 0
    ) : this(context.getString(messageResource), progress, finished, indeterminate)

    fun setProgress(number: Number, of: Number) {
        progress = calcProgress(number, of)
    }
}
