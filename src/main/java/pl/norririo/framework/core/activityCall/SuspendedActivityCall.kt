/*
 * Lets coroutines launch an activity-result contract and suspend until its output arrives; the
 * registered callback completes whichever deferred launch most recently installed.
 */
package pl.norririo.framework.core.activityCall

import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import kotlinx.coroutines.CompletableDeferred

class SuspendedActivityCall<I, O>(
        val contract: ActivityResultContract<I, O>,
        caller: ActivityResultCaller
) {
    private var completableDeferred = CompletableDeferred<O>()

    private val callback = ActivityResultCallback<O> {
        completableDeferred.complete(it)
    }

    /**
     * Registering must happen before the caller is started, so instances are created early.
     */
    private val launcher: ActivityResultLauncher<I> = caller.registerForActivityResult(
            contract,
            callback
    )

    fun launch(input: I) {
        //resetting deffered that next await get new one
        resetDeferred()
        launcher.launch(input)
    }

    private fun resetDeferred() {
        completableDeferred = CompletableDeferred()
    }

    /**
     * Called before launch, this returns an earlier completed result or suspends until one
     * arrives.
     */
    suspend fun await(): O {
        return completableDeferred.await()
    }

}
