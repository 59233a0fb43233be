/*
 * Registry of running zip extractions. unzip either returns the session already working on the
 * same zip file and destination, or checks the inputs, creates a session, records it and starts it
 * on a shared IO scope. removeSession drops a session from the list. Every access to the list
 * holds a lock on the list itself.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip

import java.io.File
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.library.fileDownloaderLibrary.unzip.session.CreateSessionResult
import pl.norririo.library.fileDownloaderLibrary.unzip.session.UnzipSession

/**
 * The running extractions: one session per zip file and destination, removed once it ends.
 */
object UnzipSessions {

    /** How often the progress of a running extraction is read. */
    var delayBetweenRefreshes: Duration = 100.milliseconds

    /**
     * SupervisorJob keeps one failing extraction from cancelling the scope and the other
     * extractions.
     */
    private val scope = CoroutineScope(SupervisorJob() + DispatcherProvider.IO)
    private val sessions = mutableListOf<UnzipSession>()

    /**
     * Starts extracting [zipFile] into [destination], or hooks into the extraction already running.
     */
    fun unzip(zipFile: File, destination: File): UnzipResult {
        // Lookup, creation and add happen under one lock, so two calls for the same pair cannot
        // both start a session.
        synchronized(sessions) {
            // File.equals compares paths, so the same file reached through a different path counts
            // as a separate session.
            sessions.firstOrNull { it.zipFile == zipFile && it.destination == destination }
                ?.let { return UnzipResult.HookedInto(it) }
            return when (val result = createSession(zipFile, destination)) {
                is CreateSessionResult.ZipFileDoesNotExist -> UnzipResult.FileDoesNotExists(result.zipFile)
                is CreateSessionResult.DestinationIsIncorrect -> UnzipResult.IncorrectDestination(result.destination)
                is CreateSessionResult.Success -> {
                    sessions.add(result.session)
                    result.session.start(scope)
                    UnzipResult.Started(result.session)
                }
            }
        }
    }

    private fun createSession(zipFile: File, destination: File): CreateSessionResult = when {
        !zipFile.isFile -> CreateSessionResult.ZipFileDoesNotExist(zipFile)
        // A destination that does not exist yet is accepted; only an existing path that is not a
        // directory is rejected.
        destination.exists() && !destination.isDirectory -> CreateSessionResult.DestinationIsIncorrect(destination)
        else -> CreateSessionResult.Success(UnzipSession(zipFile, destination))
    }

    internal fun removeSession(session: UnzipSession) {
        synchronized(sessions) { sessions.remove(session) }
    }
}
