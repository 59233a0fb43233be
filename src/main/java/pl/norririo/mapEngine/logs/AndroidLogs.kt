/*
 * Global logger that prints prefixed messages to standard output only when enabled, which is off
 * by default.
 */
package pl.norririo.mapEngine.logs

object AndroidLogs {

    var enabled: Boolean = false

    fun log(message: String) {
        if (enabled) {
            println("MAP ENGINE | $message")
        }
    }
}
