package pl.norririo.framework.core.killingDetecion

import android.content.Context
import android.os.Process
import pl.norririo.framework.core.init.Core

/**
 * Detects that the system killed the application's process and started it again:
 * a new process id where another was remembered.
 */
object KillDetector {
    private const val PREFERENCES_NAME = "kill_detector_preferences"
    private const val PROCESS_ID_KEY = "process_id"

    /** true when the current process replaced a previous one that was killed */
    var wasKilled = false
        private set

    /** Remembers the current process; call it once the application is ready. */
    fun prepare() {
        val preferences = Core.appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val previousProcessId = preferences.getInt(PROCESS_ID_KEY, -1)
        val processId = Process.myPid()
        wasKilled = previousProcessId != -1 && previousProcessId != processId
        preferences.edit().putInt(PROCESS_ID_KEY, processId).apply()
    }
}
