package library.admistad.pl.map_library.downloader

import java.io.File
import java.io.IOException
import java.net.URL

/**
 * Downloads a file over HTTP.
 */
object FileDownloader {

    private const val TIMEOUT_MILLIS = 15 * 1000

    /** Saves what [url] serves in [file]; a failed download leaves no file behind. */
    @Throws(IOException::class)
    fun download(url: String, file: File) {
        val connection = URL(url).openConnection().apply {
            connectTimeout = TIMEOUT_MILLIS
            readTimeout = TIMEOUT_MILLIS
        }
        try {
            connection.getInputStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        } catch (e: IOException) {
            file.delete()
            throw e
        }
    }
}
