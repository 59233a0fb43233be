/*
 * Collects the unzip states of one session and removes that session from UnzipSessions when an
 * Error or Completed state arrives, ignoring InProgress states.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip

import kotlinx.coroutines.flow.FlowCollector

import pl.norririo.library.fileDownloaderLibrary.unzip.session.UnzipSession

internal class SessionCleanupCollector(private val session: UnzipSession) : FlowCollector<UnzipState>{

    override suspend fun emit(value: UnzipState) {
        if (value is UnzipState.Error || value is UnzipState.Completed) {
            UnzipSessions.removeSession(session)
        }
    }
}
