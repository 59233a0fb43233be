/*
 * HSL form of Color, with hue in 0–360 and saturation and lightness as percents, all checked at
 * construction. asRGBA applies the chroma-based HSL-to-RGB conversion that the base class uses to
 * reach every other form. asString renders CSS-style hsl or hsla text.
 */
package pl.norririo.library.presentationUtils.color

import kotlin.math.abs
import pl.norririo.library.presentationUtils.color.alpha.Alpha

class HSLColor constructor(
    val hue: Int,
    val saturation: Int,
    val lightness: Int,
    val alpha: Alpha,
) : Color() {
    init {
        require(hue in 0..360)
        require(saturation in 0..100)
        require(lightness in 0..100)
    }

    override fun withAlpha(alpha: Alpha): HSLColor = HSLColor(hue, saturation, lightness, alpha)

    override fun asRGBA(): RGBAColor {
        val h = this.hue.toFloat()
        val s = this.saturation / 100.0f
        val l = this.lightness / 100.0f

        val c = (1f - abs(2 * l - 1)) * s
        val x = c * (1f - abs((h / 60f) % 2 - 1))
        val offset = l - 0.5f * c

        // Where two ranges share a bound, the first match wins; at those bounds x equals c or 0,
        // so either sector gives the same channels. Example: HSL(120,100,50) gives c=1, x=0 and
        // offset 0, so RGB(0,255,0).
        val (r, g, b) = when (h.toInt()) {
            in 0..60 -> Triple(c, x, 0f)
            in 60..120 -> Triple(x, c, 0f)
            in 120..180 -> Triple(0f, c, x)
            in 180..240 -> Triple(0f, x, c)
            in 240..300 -> Triple(x, 0f, c)
            else -> Triple(c, 0f, x)
        }

        // Adding 0.5 before toInt rounds each channel to the nearest integer.
        return Color.fromRGBA(
            red = ((r + offset) * 255f + 0.5f).toInt(),
            green = ((g + offset) * 255f + 0.5f).toInt(),
            blue = ((b + offset) * 255f + 0.5f).toInt(),
            alpha = alpha,
        )
    }

    fun asString(): String {
        return if (alpha == Alpha.default) {
            "hsl($hue, $saturation%, $lightness%)"
        } else {
            "hsla($hue, $saturation%, $lightness%,${alpha.asFraction()})"
        }
    }
}
