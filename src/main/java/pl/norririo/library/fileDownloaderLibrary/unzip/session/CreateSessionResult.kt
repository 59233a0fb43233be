/*
 * Outcome of creating an unzip session: either the new UnzipSession, or the zip file or
 * destination that was rejected.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip.session

import java.io.File

sealed class CreateSessionResult {

    class ZipFileDoesNotExist(val zipFile: File) : CreateSessionResult()

    class DestinationIsIncorrect(val destination: File) : CreateSessionResult()

    class Success(val session : UnzipSession) : CreateSessionResult()
}
