package pl.norririo.library.mvvm.architecture.functionBlock

/**
 * Logs which functions of a function block ran and which were blocked.
 */
class FunctionBlockScopeLogger {

    private val tag = "FunctionBlock"

    private fun log(message: String) {
        println("$tag|    $message")
    }

    fun logExecuted(function: String) {
        log("$function executed")
    }

    fun logBlocked(function: String) {
        log("$function blocked, already executed")
    }
}
