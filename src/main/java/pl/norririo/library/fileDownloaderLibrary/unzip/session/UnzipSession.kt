/*
 * Runs one extraction and publishes its state. start launches a coroutine that forwards the zipped
 * file's progress, extracts the file, then publishes Completed or Error. Each published state is
 * set on stateFlow and also handed to the cleanup collector.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip.session

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import pl.norririo.library.fileDownloaderLibrary.unzip.SessionCleanupCollector
import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipState
import pl.norririo.library.fileDownloaderLibrary.unzip.zip.ZippedFile

/**
 * Extraction of [zipFile] into [destination]; [stateFlow] tells its progress, then
 * [UnzipState.Completed] or [UnzipState.Error].
 */
class UnzipSession internal constructor(
    val zipFile: File,
    val destination: File
) {
    private val mutableStateFlow = MutableStateFlow<UnzipState>(UnzipState.InProgress())
    val stateFlow: StateFlow<UnzipState> = mutableStateFlow

    private val cleanupCollector = SessionCleanupCollector(this)

    internal fun start(scope: CoroutineScope) = scope.launch {
        val result = try {
            val zippedFile = ZippedFile(zipFile)
            // Progress is collected in a child job that is cancelled in finally. It stops on
            // success and on failure alike, before the final state is published.
            val progressJob = launch { zippedFile.progressFlow.collect { publish(it) } }
            try {
                zippedFile.extract(destination)
            } finally {
                progressJob.cancel()
            }
            UnzipState.Completed
        } catch (exception: Exception) {
            UnzipState.Error(exception)
        }
        publish(result)
    }

    private suspend fun publish(state: UnzipState) {
        mutableStateFlow.value = state
        cleanupCollector.emit(state)
    }
}
