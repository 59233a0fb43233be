// Stand-in for the Treespot guide server's media and the map server, which can't be had here: blank placeholder photos,
// markers and icons, silent audio, and the offline vector map archive (app-vector-tile-url), all made by code.
package guideserver

import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.imageio.ImageIO
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

internal object Media {

    /** A blank (white) PNG image. */
    val png: ByteArray by lazy { blankImage("png") }

    /** A blank (white) JPEG image. */
    val jpeg: ByteArray by lazy { blankImage("jpg") }

    /**
     * One second of silence as MP3: MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono) whose side information
     * and main data are all zero, which decoders play as silence.
     */
    val silence: ByteArray by lazy {
        val frame = ByteArray(FRAME_LENGTH).apply {
            this[0] = 0xFF.toByte()
            this[1] = 0xFB.toByte()
            this[2] = 0x90.toByte()
            this[3] = 0xC0.toByte()
        }
        ByteArray(FRAME_LENGTH * FRAMES_PER_SECOND) { frame[it % FRAME_LENGTH] }
    }

    private fun blankImage(format: String): ByteArray {
        val image = BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply {
            color = java.awt.Color.WHITE
            fillRect(0, 0, IMAGE_SIZE, IMAGE_SIZE)
            dispose()
        }
        return ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()
    }

    /**
     * The offline vector map as the app's downloader unpacks it: `tiles/{z}/{x}/{y}.pbf` for the tiles of zooms
     * [zooms] covering [points] (latitude, longitude). The tiles are empty vector tiles (no layers), as blank as the
     * stand-in's photos.
     */
    fun vectorTiles(points: List<Pair<Double, Double>>, zooms: IntRange = 12..14): ByteArray =
        ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { zip ->
                zooms.forEach { zoom ->
                    val xs = points.map { tileX(it.second, zoom) }
                    val ys = points.map { tileY(it.first, zoom) }
                    for (x in xs.min()..xs.max()) for (y in ys.min()..ys.max()) {
                        zip.putNextEntry(ZipEntry("tiles/$zoom/$x/$y.pbf"))
                        zip.closeEntry()
                    }
                }
            }
        }.toByteArray()

    private fun tileX(longitude: Double, zoom: Int): Int = floor((longitude + 180) / 360 * (1 shl zoom)).toInt()

    private fun tileY(latitude: Double, zoom: Int): Int {
        val radians = Math.toRadians(latitude)
        return floor((1 - ln(tan(radians) + 1 / cos(radians)) / PI) / 2 * (1 shl zoom)).toInt()
    }

    private const val IMAGE_SIZE = 16
    private const val FRAME_LENGTH = 417
    private const val FRAMES_PER_SECOND = 39
}
