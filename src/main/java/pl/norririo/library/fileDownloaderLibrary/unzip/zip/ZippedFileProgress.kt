/*
 * Turns a zip4j ProgressMonitor into a Flow of UnzipState.InProgress by reading percentDone after
 * each delay. The started and progress fields outlive a single collection, so a flow collected
 * after progress reached 100 ends without emitting.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip.zip

import kotlin.time.Duration

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow

import net.lingala.zip4j.progress.ProgressMonitor

import pl.norririo.library.fileDownloaderLibrary.unzip.UnzipState

class ZippedFileProgress(private val progressMonitor: ProgressMonitor, private val delayBetweenRefreshes: Duration) {

    // Polls the monitor until extraction has started, then while it is busy and below 100 %
    val flow: Flow<UnzipState.InProgress>
        get() = flow {
            // The two negations together mean started and progress of at least 100, as after an
            // earlier collection saw 100.
            if (notStartedYet().not() && notFinishedYet().not()) return@flow

            delay(delayBetweenRefreshes)
            while (true) {
                checkIfAlreadyStarted()
                progress = progressMonitor.percentDone
                emit(UnzipState.InProgress(progress))

                // Polling goes on before the start is seen, or while the monitor is busy and below
                // 100; 100 or a non-busy state after the start ends it.
                if (notStartedYet() || (progressMonitor.state == ProgressMonitor.STATE_BUSY && notFinishedYet())) {
                    delay(delayBetweenRefreshes)
                } else {
                    break
                }
            }
        }.distinctUntilChanged()

    private var progress = 0
    private var started = false

    private fun checkIfAlreadyStarted() {
        if (started) return
        // started latches once state equals 1 and is never reset.
        if (progressMonitor.state == 1) {
            started = true
        }
    }

    private fun notStartedYet(): Boolean = !started

    private fun notFinishedYet(): Boolean = started && progress < 100
}
