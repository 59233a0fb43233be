/*
 * Models a color in one of several sealed forms (decimal, hex, RGBA, HSL) and converts between
 * them through RGBA. The companion's factories build each form. asHex, asDecimal and asHSL return
 * the receiver itself when it is already that form; otherwise they derive the result from
 * asRGBA(), which each subclass must implement. equals and hashCode also compare the RGBA channels
 * and alpha, so colors held in different forms are equal when their channels match.
 */
package pl.norririo.library.presentationUtils.color

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.random.Random
import kotlin.random.nextInt
import pl.norririo.library.presentationUtils.color.alpha.Alpha

sealed class Color {
    companion object {
        /**
         * Matches only "#" followed by exactly 8, 6 or 3 hex digits, in either case.
         */
        private val hexRegex = "^#([A-Fa-f0-9]{8}|[A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$".toRegex()

        /**
         * Fails with IllegalArgumentException on a string the regex rejects. The 3-digit short
         * form is expanded by doubling each digit, so "#0af" becomes "#00aaff"; 6- and 8-digit
         * strings are passed on unchanged.
         */
        fun fromHex(hexString: String, startsWithAlpha: Boolean = false): HexColor {
            require(hexRegex.matches(hexString))
            return if (hexString.length == 4) {
                val redChar = hexString[1]
                val greenChar = hexString[2]
                val blueChar = hexString[3]
                HexColor("#$redChar$redChar$greenChar$greenChar$blueChar$blueChar", startsWithAlpha)
            } else HexColor(hexString, startsWithAlpha)
        }

        /**
         * Checks the same regex first, so a rejected string gives null instead of an exception.
         */
        fun fromHexOrNull(hexString: String, startsWithAlpha: Boolean = false): HexColor? =
            if (hexRegex.matches(hexString)) fromHex(hexString, startsWithAlpha) else null

        fun fromDecimal(decimal: Int, startWithAlpha: Boolean = false): DecimalColor =
            DecimalColor(decimal, startWithAlpha)

        fun fromRGBA(red: Int, green: Int, blue: Int, alpha: Alpha = Alpha.default): RGBAColor =
            RGBAColor(red, green, blue, alpha)

        fun fromHSL(hue: Int, saturation: Int, lightness: Int, alpha: Alpha = Alpha.default): HSLColor =
            HSLColor(hue, saturation, lightness, alpha)

        fun random(seed: Int? = null): Color {
            // Covers 24-bit 0xRRGGBB values only; a given seed always produces the same color.
            val range = 0..0xFFFFFF
            val intValue = seed
                ?.let { Random(seed).nextInt(range) }
                ?: Random.nextInt(range)
            return fromDecimal(intValue, true)
        }

        /**
         * Pads one-digit results to two, e.g. 10 gives "a" and then "0a".
         */
        private fun hexString(value: Int): String {
            val hexString = value.toString(16)
            return if (hexString.length == 1) "0$hexString" else hexString
        }
    }

    fun asHex(): HexColor = if (this is HexColor) this else asRGBA().run {
        var hexString = "#${hexString(red)}${hexString(green)}${hexString(blue)}"
        // The alpha byte is appended only for non-default alpha, giving 8 digits instead of 6.
        if (alpha != Alpha.default) hexString += hexString(alpha.asIntValue())
        HexColor(hexString.uppercase(), false)
    }

    fun asDecimal(): DecimalColor = if (this is DecimalColor) this else asRGBA().run {
        val redUnsigned = red and 0xFF
        val greenUnsigned = green and 0xFF
        val blueUnsigned = blue and 0xFF
        val alphaUnsigned = alpha.asIntValue() and 0xFF
        // With default alpha the value is packed as 0xRRGGBB. Otherwise it is 0xRRGGBBAA, so red
        // 255 with alpha 128 gives 0xFF000080, which is negative as an Int.
        val decimal = if (alpha == Alpha.default)
            (redUnsigned shl 16) +
                    (greenUnsigned shl 8) +
                    blueUnsigned
        else
            (redUnsigned shl 24) +
                    (greenUnsigned shl 16) +
                    (blueUnsigned shl 8) +
                    alphaUnsigned
        DecimalColor(decimal, false, alpha != Alpha.default)
    }

    fun asHSL(): HSLColor = if (this is HSLColor) this else asRGBA().run {
        val red = red / 255f
        val green = green / 255f
        val blue = blue / 255f
        val cMax = max(max(red, green), blue)
        val cMin = min(min(red, green), blue)
        val delta = cMax - cMin

        // Hue is taken from whichever channel is largest. In the red branch, negatives get 6 added
        // so the result stays non-negative; for pure blue (0,0,1) the last branch gives 0/1+4=4,
        // which becomes 240 degrees.
        var hue = when {
            delta == 0f -> 0f
            cMax == red -> ((green - blue) / delta)
                .let { value -> if (value < 0) value + 6 else value }

            cMax == green -> (blue - red) / delta + 2
            else -> (red - green) / delta + 4
        }
        hue *= 60f

        val lightness = (cMax + cMin) * 0.5f

        // Grey (delta 0) gets saturation 0, which also avoids dividing by zero at lightness 0 or
        // 1.
        val saturation = if (delta != 0f) delta / (1 - abs(2.0f * lightness - 1)) else 0f

        fromHSL(
            hue = hue.roundToInt(),
            saturation = (saturation * 100f).roundToInt(),
            lightness = (lightness * 100f).roundToInt(),
            alpha = alpha,
        )
    }

    abstract fun asRGBA(): RGBAColor

    open fun withAlpha(alpha: Alpha): Color = asRGBA().withAlpha(alpha)

    /**
     * The hex form is always printed in lowercase, whatever case it was stored in.
     */
    override fun toString(): String = when (this) {
        is DecimalColor -> "DecimalColor(${asInt()},startWithAlpha=$startsWithAlpha)"
        is HexColor -> "HexColor(${asLowercaseString()},startsWithAlpha=${startsWithAlpha()})"
        is HSLColor -> "HSLColor($hue,$saturation,$lightness${alphaElement(alpha)})"
        is RGBAColor -> "RGBAColor($red,$green,$blue${alphaElement(alpha)})"
    }

    private fun alphaElement(alpha: Alpha) = if (alpha == Alpha.default) {
        ""
    } else {
        ",${alpha.asIntValue()}"
    }

    /**
     * Both sides are converted to RGBA; alpha is compared first, then red, green and blue.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is Color) return false
        return with(other.asRGBA()) rhs@{
            with(this@Color.asRGBA()) lhs@{
                if (this@rhs.alpha != this@lhs.alpha) return false
                if (this.red != this@rhs.red) return false
                if (this.green != this@rhs.green) return false
                return this.blue == this@rhs.blue
            }
        }
    }

    /**
     * Built from the same RGBA channels and alpha that equals compares, so equal colors hash
     * alike.
     */
    override fun hashCode(): Int {
        val rgba = this.asRGBA()
        var result = rgba.red
        result = 31 * result + rgba.green
        result = 31 * result + rgba.blue
        result = 31 * result + rgba.alpha.hashCode()
        return result
    }
}
