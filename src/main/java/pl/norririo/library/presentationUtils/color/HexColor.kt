/*
 * Parses a hex color string, with or without a leading '#', into an RGBAColor by reading two-digit
 * hex pairs; the flag says whether an alpha pair leads or trails.
 */
package pl.norririo.library.presentationUtils.color

import kotlinx.serialization.Serializable

import pl.norririo.library.presentationUtils.color.alpha.Alpha

@Serializable
class HexColor(
    private val value: String,
    private val startsWithAlpha: Boolean
) : Color() {

    private val clearValue = value.removePrefix("#")
    /**
     * Only eight digits count as alpha; otherwise the first six are read, so '#FF8800' gives red
     * 255, green 136, blue 0.
     */
    val containsAlpha = clearValue.length == 8

    override fun asRGBA(): RGBAColor = if (containsAlpha) {
        val byte1 = clearValue.substring(0,2).toInt(16)
        val byte2 = clearValue.substring(2,4).toInt(16)
        val byte3 = clearValue.substring(4,6).toInt(16)
        val byte4 = clearValue.substring(6,8).toInt(16)
        // The alpha byte is either the first or the last of the four
        if (!startsWithAlpha) fromRGBA(byte1, byte2, byte3, Alpha.fromIntValue(byte4))
        else fromRGBA(byte2, byte3, byte4, Alpha.fromIntValue(byte1))
    } else {
        val red = clearValue.substring(0,2).toInt(16)
        val green = clearValue.substring(2,4).toInt(16)
        val blue = clearValue.substring(4,6).toInt(16)
        fromRGBA(red, green, blue)
    }

    /**
     * Returns the input unchanged, '#' included.
     */
    fun asString() = value

    fun asLowercaseString() = value.lowercase()

    fun startsWithAlpha() = startsWithAlpha

}
