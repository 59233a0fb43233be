package pl.norririo.framework.core.killingDetecion

import android.content.Context
import android.os.Process
import pl.norririo.framework.core.init.Core

/**
 * Detects that the system killed the application's process and started it again:
 * a new process id where another was remembered, the app's start ([prepare]) not yet run in it.
 */
object KillDetector {
    private const val PREFERENCES_NAME = "kill_detector_preferences"
    private const val PROCESS_ID_KEY = "process_id"

    /** true when the current process replaced a previous one that was killed (it was restored without the app's start) */
    val wasKilled: Boolean
        get() = Core.appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getInt(PROCESS_ID_KEY, -1).let { previousProcessId -> previousProcessId != -1 && previousProcessId != Process.myPid() }

    /** Remembers the current process; call it once the application is ready. */
    fun prepare() {
        val preferences = Core.appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val processId = Process.myPid()
        preferences.edit().putInt(PROCESS_ID_KEY, processId).apply()
    }
}
