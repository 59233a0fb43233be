/*
 * Writes debug-level log entries, under one shared tag, for the steps of downloading, creating and
 * removing GPX files; a failed download is logged as a warning that carries the thrown error.
 */
package pl.norririo.treespot.coretreespotbridge.gpx

import android.util.Log
import java.io.File

object GpxLogger {
    private const val TAG = "GPX"

    fun logDownloading(file: File) = Log.d(TAG, "Downloading ${file.name}")

    fun logCreatingFile(file: File) = Log.d(TAG, "Creating ${file.path}")

    fun logDownloadSuccess(file: File) = Log.d(TAG, "Downloaded ${file.name}")

    fun logDownloadFailure(file: File, throwable: Throwable) = Log.w(TAG, "Failed to download ${file.name}", throwable)

    fun logRemovingFile(file: File) = Log.d(TAG, "Removing ${file.name}")
}
