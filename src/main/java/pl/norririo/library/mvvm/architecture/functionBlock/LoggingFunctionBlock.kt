package pl.norririo.library.mvvm.architecture.functionBlock

/**
 * Runs each named function once; later calls with the same name are blocked and logged.
 */
class LoggingFunctionBlock(
    private val logger: FunctionBlockScopeLogger = FunctionBlockScopeLogger()
) {
    private val executedFunctions = mutableSetOf<String>()

    fun executeOnce(function: String, block: () -> Unit) {
        val firstTime = synchronized(executedFunctions) { executedFunctions.add(function) }
        if (firstTime) {
            logger.logExecuted(function)
            block()
        } else {
            logger.logBlocked(function)
        }
    }
}
