/*
 * Results of an unzip request: Started and HookedInto carry an UnzipSession, while
 * FileDoesNotExists and IncorrectDestination carry the File that was rejected.
 */
package pl.norririo.library.fileDownloaderLibrary.unzip

import java.io.File

import pl.norririo.library.fileDownloaderLibrary.unzip.session.UnzipSession

sealed class UnzipResult {

    class Started(val unzipSession: UnzipSession) : UnzipResult()

    class FileDoesNotExists(val file: File) : UnzipResult()

    class IncorrectDestination(val destination: File) : UnzipResult()

    class HookedInto(val unzipSession: UnzipSession) : UnzipResult()
}
