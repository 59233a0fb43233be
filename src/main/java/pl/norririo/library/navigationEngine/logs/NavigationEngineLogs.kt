/*
 * Prints prefixed engine messages to standard output only while enabled is true.
 */
package pl.norririo.library.navigationEngine.logs

object NavigationEngineLogs {

    var enabled: Boolean = false

    fun log(message: String) {
        if (enabled) {
            println("NavigationEngine: $message")
        }
    }
}
