/*
 * Keeps one byte array as a single file in the directory given by AndroidFileProvider.Internal,
 * serving as the byte store behind a trail network cache. get returns null until save has written
 * the file, and each save replaces the previous contents whole.
 */
package pl.norririo.componentMainMap.engineWrapper.trailNetwork.storage

import android.content.Context
import java.io.File
import pl.norririo.library.fileManagerLibrary.AndroidFileProvider
import pl.norririo.library.trailNetwork.provider.responseProvider.cache.TrailNetworkByteStorage

class FileTrailNetworkByteStorage(
    val context: Context
) : TrailNetworkByteStorage {

    private val fileName = "network.binary"

    private val provider = AndroidFileProvider.Internal(
        context = context,
        directory = File("trailNetwork")
    )

    private val providerDir: File = File(provider.path)

    private val cacheFile = File(providerDir, fileName)

    override fun get(): ByteArray? {

        if (!cacheFile.exists()) return null

        return cacheFile.readBytes()
    }

    override fun save(byteArray: ByteArray) {

        // Creates the directory first, because writeBytes fails when the parent directory is
        // absent.
        cacheFile.parentFile?.mkdirs()

        cacheFile.writeBytes(byteArray)
    }
}
