package pl.norririo.library.fileDownloaderLibrary

import android.content.Context
import androidx.startup.Initializer

/**
 * androidx.startup initializer keeping the application context the downloader reaches the
 * system's DownloadManager with.
 */
class FileDownloaderInitializator : Initializer<Unit> {

    override fun create(context: Context) {
        appContext = context.applicationContext
    }

    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    companion object {
        lateinit var appContext: Context
            private set
    }
}
