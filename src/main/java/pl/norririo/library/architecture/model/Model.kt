package pl.norririo.library.architecture.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import pl.norririo.coroutinedispatchers.DispatcherProvider

/**
 * Platform independent model: owns the [scope] its work is launched in.
 */
abstract class Model {

    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + DispatcherProvider.default)

    fun launch(block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)
}
