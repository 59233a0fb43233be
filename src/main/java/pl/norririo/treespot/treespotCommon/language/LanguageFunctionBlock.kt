package pl.norririo.treespot.treespotCommon.language

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.norririo.framework.core_database.language.LanguageManager
import pl.norririo.library.mvvm.architecture.functionBlock.FunctionBlockScopeLogger

/**
 * Runs each named function once, and all of them again whenever the application's language changes
 * (so that the data they load is translated), as long as [coroutineScope] lives.
 */
class LanguageFunctionBlock(
    coroutineScope: CoroutineScope,
    private val loadFunctionScopeLogger: FunctionBlockScopeLogger,
) {
    private val functions = LinkedHashMap<String, () -> Unit>()

    init {
        coroutineScope.launch {
            LanguageManager.data.collect { executeAgain() }
        }
    }

    fun executeOnce(function: String, block: () -> Unit) {
        val firstTime = synchronized(functions) {
            if (function in functions) false else true.also { functions[function] = block }
        }
        if (firstTime) {
            loadFunctionScopeLogger.logExecuted(function)
            block()
        } else {
            loadFunctionScopeLogger.logBlocked(function)
        }
    }

    private fun executeAgain() {
        synchronized(functions) { functions.toList() }.forEach { (function, block) ->
            loadFunctionScopeLogger.logExecuted(function)
            block()
        }
    }
}
