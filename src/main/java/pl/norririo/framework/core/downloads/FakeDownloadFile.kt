package pl.norririo.framework.core.downloads

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.File
import java.io.InputStream
import kotlinx.coroutines.withContext
import pl.norririo.coroutinedispatchers.DispatcherProvider
import pl.norririo.framework.core.downloads.notification.OpenDownloadsNotification

/**
 * "Downloads" a file the app already holds: writes it where downloaded files go
 * and tells the user with [openDownloadsNotification].
 */
class FakeDownloadFile(
    private val context: Context,
    private val openDownloadsNotification: OpenDownloadsNotification
) {

    /**
     * @param toCache true: a copy also goes to the app's cache directory; the file itself always to the public Downloads
     * @return uri of the saved file
     */
    suspend fun fakeDownload(
        fileName: String,
        mimeType: String,
        inputStream: InputStream,
        extension: String,
        toCache: Boolean,
    ): Uri = withContext(DispatcherProvider.IO) {
        val name = if (fileName.endsWith(".$extension")) fileName else "$fileName.$extension"
        val bytes = inputStream.use { it.readBytes() }
        // the file always goes to the public Downloads (the callers tell the user so); [toCache] keeps a copy in the cache
        if (toCache) saveToFile(File(context.externalCacheDir ?: context.cacheDir, name), bytes.inputStream())
        val uri = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> saveToMediaStore(name, mimeType, bytes.inputStream())
            else -> saveToFile(publicDownloadsFile(name), bytes.inputStream())
        }
        openDownloadsNotification.show(name, uri, mimeType)
        uri
    }

    private fun saveToFile(file: File, inputStream: InputStream): Uri {
        file.parentFile?.mkdirs()
        inputStream.use { input -> file.outputStream().use { input.copyTo(it) } }
        // a content uri of the app's FileProvider: a file:// uri may not leave the app (the notification opens it)
        return FileProvider.getUriForFile(context, context.packageName, file)
    }

    @Suppress("DEPRECATION")
    private fun publicDownloadsFile(name: String): File =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name)

    private fun saveToMediaStore(name: String, mimeType: String, inputStream: InputStream): Uri {
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.MIME_TYPE, mimeType)
        }
        val resolver = context.contentResolver
        // the media store refuses MIME types the platform doesn't know (application/gpx+xml): the file is written directly then
        val uri = runCatching { resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) }.getOrNull()
            ?: return saveToFile(publicDownloadsFile(name), inputStream)
        inputStream.use { input ->
            resolver.openOutputStream(uri)?.use { input.copyTo(it) }
        }
        return uri
    }
}
