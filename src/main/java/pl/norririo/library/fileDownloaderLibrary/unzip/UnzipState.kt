/*
 * Models an unzip's outcome: completion, failure carrying its cause, or progress holding an Int.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip

sealed class UnzipState {

    object Completed : UnzipState()

    data class Error(val reason: Throwable) : UnzipState()

    data class InProgress(val value: Int = 0) : UnzipState()

}
