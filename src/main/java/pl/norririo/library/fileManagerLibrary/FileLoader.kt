/*
 * Copies files from raw resources, app assets or zip archives inside assets into the app cache
 * directory, or downloads them from a URL, through three loaders that share one sealed base. The
 * base holds the helpers: name and extension parsing, zip entry seeking, and a chunked copy that
 * writes a stream to a cache file and returns it, or null on an I/O error. The asset and resource
 * loaders turn lookup failures into null or empty lists rather than throwing. The online loader
 * does the same for any exception.
 */
package pl.norririo.library.fileManagerLibrary

import android.content.Context
import android.content.res.AssetManager
import android.content.res.Resources
import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import pl.norririo.library.fileManagerLibrary.utils.FileManagerUtil
import pl.norririo.library.httpClient.downloadFile.downloadFileOrThrow
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipInputStream

sealed class FileLoader {

    // Advances the stream to the first entry whose name contains [name].
    internal fun prepareZipStream(zipStream: ZipInputStream, name: String): InputStream {
        var entryName = zipStream.nextEntry.name

        // Matching is by substring, so a name "a.txt" also matches the entry "data.txt"; reaching
        // the end of the archive without a match throws FileNotFoundException.
        while (!entryName!!.contains(name)) {
            val entry = zipStream.nextEntry ?: throw FileNotFoundException(name)
            entryName = entry.name
        }

        // The ZipInputStream itself is returned, positioned so that further reads yield only the
        // matched entry's bytes.
        return zipStream
    }

    internal fun isZip(folder: String?) =
        if (folder.isNullOrEmpty()) false else folder?.contains(".zip") ?: false

    /**
     * Takes the text after the last dot: "photo.v2.png" gives "png"; a name without a dot comes
     * back whole, and an empty name gives null.
     */
    internal fun prepareExtension(fileName: String) = if (fileName.length > 0) fileName.split('.').lastOrNull() else null

    /**
     * Drops the path and keeps the text before the first dot, so "dir/photo.v2.png" gives "photo".
     */
    internal fun prepareName(fileName: String) = fileName.split('/').lastOrNull()?.split('.')?.firstOrNull()
        ?: System.currentTimeMillis().toString()

    /**
     * The target is cacheDir/cacheDirectory/fileName.extension, and the subfolder is created if
     * needed; an extension containing a dot loses its first character, so ".png" becomes "png".
     */
    internal fun saveFileToCache(
        context: Context,
        cacheDirectory: String? = null,
        inputStream: InputStream,
        fileName: String,
        extension: String?,
        closeStream: Boolean = true,
    ) = File(
        if (cacheDirectory == null)
            context.cacheDir
        else
            File(context.cacheDir, cacheDirectory).apply { mkdirs() },
        "${fileName}.${extension?.let { if (it.contains('.')) it.substring(1) else it }}"
    ).let { file ->
        try {
            FileOutputStream(file).let { stream ->
                ByteArray(1024).also { bytes ->
                    var read = inputStream.read(bytes)

                    // Copies in 1024-byte chunks until read reports the end of the stream (-1) or
                    // returns 0.
                    while (read > 0) {
                        stream.write(bytes, 0, read)

                        read = inputStream.read(bytes)
                    }
                }

                stream.close()

                // Callers reading several zip entries pass false, so the shared archive stream
                // stays open for the next entry.
                if (closeStream)
                    inputStream.close()
            }

            file
        } catch (throwable: IOException) {
            // An I/O failure while writing yields null instead of a file.
            null
        }
    }

    class ResourceLoader constructor(private val context: Context) : FileLoader() {

        /**
         * The cache file is named after the resource entry name; an unknown resource id returns
         * null.
         */
        fun loadToCache(resource: Int, cacheDirectory: String? = null, extension: String? = null) =
            try {
                saveFileToCache(
                    context,
                    cacheDirectory,
                    context.resources.openRawResource(resource),
                    prepareName(context.resources.getResourceEntryName(resource)),
                    extension
                )
            } catch (throwable: Resources.NotFoundException) {
                null
            }

        fun exists(resource: Int) =
            try {
                context.resources.getResourceName(resource)
                    .let { name -> name.length > 0 }
            } catch (throwable: Resources.NotFoundException) {
                false
            }
    }

    class OnlineLoader constructor(private val context: Context) : FileLoader() {

        /**
         * Downloads into a cache file named with the current time in milliseconds.
         */
        suspend fun load(url: String) =
            load(url, File(context.cacheDir, System.currentTimeMillis().toString()))

        private suspend fun load(url: String, file: File): File? {
            return try {
                // A new OkHttp-backed client with the timeout plugin is built for each download;
                // any failure is printed and turned into null.
                HttpClient(OkHttp) {
                    install(HttpTimeout)
                }.let { client ->
                    client.downloadFileOrThrow(file, url)

                    file
                }
            } catch (throwable: Exception) {
                throwable.printStackTrace()

                null
            }
        }

        fun exists(url: String) =
            try {
                // Sends a HEAD request that follows redirects, and only a final 200 status counts
                // as existing; setFollowRedirects changes the default for every HttpURLConnection
                // in the process.
                HttpURLConnection.setFollowRedirects(true);
                (URL(url).openConnection() as HttpURLConnection)
                    .also {
                        it.instanceFollowRedirects = true
                        it.requestMethod = "HEAD"
                    }.let { (it.responseCode == 200) }
            } catch (throwable: Exception) {
                throwable.printStackTrace()

                false
            }
    }

    class AssetsLoader constructor(
        private val context: Context,
        private val directory: File? = null,
        private val isZip: Boolean = false,
    ) : FileLoader() {

        fun loadToCache(name: String, cacheDirectory: String? = null) =
            try {
                (if (isZip) {
                    // The asset path is the directory with ".zip" appended, unless it already
                    // contains ".zip".
                    val folder = directory?.path.let { if (isZip(it)) it else "$it.zip" } ?: ""

                    prepareZipStream(ZipInputStream(context.assets.open(folder)), name)
                } else
                    context.assets.open(FileManagerUtil.getFileName(name, directory)))
                    .let { stream ->
                        saveFileToCache(context, cacheDirectory, stream, prepareName(name), prepareExtension(name))
                    }
            } catch (throwable: IOException) {
                null
            }

        fun loadToCacheAll(loadSubfolders: Boolean): List<File> =
            context.assets.let { manager ->
                if (isZip(directory?.path)) {
                    loadToCacheFromZip(null)
                } else
                    loadFromFolder(manager, directory?.path.orEmpty(), loadSubfolders, null)
            }

        fun loadToCacheFromZip(cacheDirectory: String? = null): List<File> {
            val file = directory?.path ?: ""

            // Without a directory there is no archive to read, so the result is empty.
            return if (file.isEmpty()) {
                emptyList()
            } else
                loadToCacheFromZip(if (!isZip(file)) "$file.zip" else file, cacheDirectory)
        }

        private fun loadToCacheFromZip(
            foler: String,
            cacheDirectory: String? = null,
        ): List<File> {
            val files = mutableListOf<File>()

            var zipStream: ZipInputStream? = null

            try {
                zipStream = ZipInputStream(context.assets.open(foler))
                var entry = zipStream.nextEntry

                while (entry != null) {
                    // Every entry is read from the same stream, so it is not closed here; the
                    // finally block closes it once, after the last entry or a missing archive.
                    saveFileToCache(
                        context,
                        cacheDirectory,
                        zipStream,
                        prepareName(entry.name),
                        prepareExtension(entry.name),
                        closeStream = false,
                    )?.also { files.add(it) }

                    entry = zipStream.nextEntry
                }
            } catch (ignore: FileNotFoundException) {
                // A missing archive yields the files collected so far.
            } finally {
                zipStream?.close()
            }

            return files
        }

        private fun loadFromFolder(
            manager: AssetManager,
            folder: String,
            loadSubfolders: Boolean,
            cacheDirectory: String?,
        ): List<File> {
            val files = mutableListOf<File>()

            manager.list(folder)?.forEach { file ->
                if (file.contains('.')) {
                    // A nested zip is unpacked only when loadSubfolders is true; otherwise it is
                    // copied as a single file.
                    if (isZip(file) && loadSubfolders) {
                        loadToCacheFromZip(FileManagerUtil.getFileName(file, File(folder)), null)
                            .let { files.addAll(it) }
                    } else
                        saveFileToCache(
                            context,
                            cacheDirectory,
                            manager.open(FileManagerUtil.getFileName(file, File(folder))),
                            prepareName(file),
                            prepareExtension(file),
                        )
                            ?.also { files.add(it) }
                } else if (loadSubfolders) {
                    // Files found in subfolders are saved into the cache root, not a matching
                    // subfolder.
                    files.addAll(loadFromFolder(manager, FileManagerUtil.getFileName(file, File(folder)), loadSubfolders, null))
                }
            }

            return files
        }

        /**
         * Checks for an exact name among the direct children of the asset directory, or of the
         * assets root when no directory is set.
         */
        fun exists(name: String) = (context.assets.list(directory?.path ?: "") ?: arrayOf()).contains(name)
    }
}
