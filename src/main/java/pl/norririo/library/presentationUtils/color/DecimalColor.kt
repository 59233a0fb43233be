package pl.norririo.library.presentationUtils.color

import pl.norririo.library.presentationUtils.color.alpha.Alpha

/**
 * Color given as an integer: 0xRRGGBB, or with an alpha byte 0xAARRGGBB ([startsWithAlpha])
 * or 0xRRGGBBAA. [containsAlpha]: the value holds the alpha byte (by default when its top byte is set;
 * a 0xRRGGBBAA value without red needs it told).
 */
class DecimalColor(
    private val value: Int,
    val startsWithAlpha: Boolean,
    private val containsAlpha: Boolean = (value ushr 24) != 0
) : Color() {

    override fun asRGBA(): RGBAColor {
        val byte1 = (value ushr 24) and 0xFF
        val byte2 = (value ushr 16) and 0xFF
        val byte3 = (value ushr 8) and 0xFF
        val byte4 = value and 0xFF
        return when {
            !containsAlpha -> fromRGBA(byte2, byte3, byte4)
            startsWithAlpha -> fromRGBA(byte2, byte3, byte4, Alpha.fromIntValue(byte1))
            else -> fromRGBA(byte1, byte2, byte3, Alpha.fromIntValue(byte4))
        }
    }

    fun asInt(): Int = value
}
