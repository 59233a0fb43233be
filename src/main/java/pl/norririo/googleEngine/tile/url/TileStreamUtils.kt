/*
 * Reads an input stream to its end in 4096-byte chunks and returns everything read as one byte
 * array, with loadTile as the only entry point.
 */
package pl.norririo.googleEngine.tile.url

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class TileStreamUtils {

    companion object {

        @Throws(IOException::class)
        fun loadTile(inputStream: InputStream): ByteArray {
            val bytesOut = ByteArrayOutputStream()
            readBytesToLong(inputStream, bytesOut)
            return bytesOut.toByteArray()
        }

        @Throws(IOException::class)
        private fun readBytesToLong(inputStream: InputStream, outputStream: OutputStream): Long {
            var transferred: Long = 0
            val buffer = ByteArray(4096)
            var read: Int = inputStream.read(buffer)
            // A read of -1 marks the end of the stream, while a zero-byte read just loops again,
            // so the returned count equals the total bytes written.
            while (read != -1) {
                outputStream.write(buffer, 0, read)
                transferred += read.toLong()
                read = inputStream.read(buffer)
            }
            return transferred
        }
    }
}
