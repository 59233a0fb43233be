/*
 * Wraps a packed ARGB int as an immutable value with alpha adjustment, channel accessors, linear
 * blending and conversion to a ColorStateList. Construction and channel reads go through
 * SafeColor, so a failing parse or channel call gives 0 instead of throwing. Each transform
 * returns a new IntegerColor, and equality and hashing depend only on colorValue.
 */
package pl.norririo.library.viewUtilsLibrary.color

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.FloatRange
import androidx.annotation.IntRange
import androidx.core.graphics.ColorUtils
import pl.norririo.library.viewUtilsLibrary.loadColor

class IntegerColor(
    @ColorInt val colorValue: Int
) {
    fun applyAlpha(@IntRange(from = 0, to = 255) intAlpha: Int): IntegerColor {
        val alphaColor = ColorUtils.setAlphaComponent(colorValue, intAlpha)
        return IntegerColor(alphaColor)
    }

    /**
     * Scales the fraction to 0..255, truncates and clamps; e.g. 0.5f gives 127 (127.5 truncated)
     * and 1.2f gives 306, clamped to 255.
     */
    fun applyAlphaPercent(@FloatRange(from = 0.0, to = 1.0) floatAlphaPercent: Float): IntegerColor {
        val intAlpha = (255 * floatAlphaPercent)
            .toInt()
            .coerceIn(0, 255)
        val alphaColor = ColorUtils.setAlphaComponent(colorValue, intAlpha)
        return IntegerColor(alphaColor)
    }

    val alpha: Int
        get() = SafeColor.alpha(colorValue)
    val red: Int
        get() = SafeColor.red(colorValue)
    val green: Int
        get() = SafeColor.green(colorValue)
    val blue: Int
        get() = SafeColor.blue(colorValue)


    override fun toString(): String {
        val alphaString = "A($alpha)"
        val redString = "R($red)"
        val greenString = "G($green)"
        val blueString = "B($blue)"
        return "$alphaString,$redString,$greenString,$blueString"
    }


    /**
     * Interpolates each RGB channel linearly and truncates, e.g. red 200 blended toward 100 at
     * 0.25 gives 150 + 25 = 175. Alpha is not blended; fromRgb sets it to 255.
     */
    fun blendTo(to: IntegerColor, @FloatRange(0.0, 1.0) percent: Float): IntegerColor {
        val inverse = 1f - percent
        val r = red * inverse + to.red * percent
        val g = green * inverse + to.green * percent
        val b = blue * inverse + to.blue * percent
        val red = r.toInt()
        val green = g.toInt()
        val blue = b.toInt()
        return fromRgb(red, green, blue)
    }

    fun toColorStateList() = ColorStateList.valueOf(colorValue)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntegerColor) return false
        return colorValue == other.colorValue
    }

    override fun hashCode(): Int {
        // Returning colorValue itself keeps hashCode consistent with equals, which compares only
        // that int.
        return colorValue
    }

    companion object {
        fun fromRgb(
            red: Int,
            green: Int,
            blue: Int,
            @IntRange(from = 0, to = 255) alpha: Int = 255
        ): IntegerColor {
            val intColor = SafeColor.argb(alpha, red, green, blue)
            return IntegerColor(intColor)
        }

        fun fromHexString(hexString: String): IntegerColor {
            // Adds a missing leading # so that both "FF0000" and "#FF0000" parse; a string that
            // still fails yields 0, which is transparent black.
            val correctString = if (hexString.startsWith("#")) hexString else "#$hexString"
            val intColor = SafeColor.parseColor(correctString)
            return IntegerColor(intColor)
        }

        fun fromHexInt(hexInt: Int): IntegerColor {
            // Uses the same 24-bit masking as ColorValue, so any alpha bits in hexInt are dropped
            // and the result is opaque.
            val hexString = String.format("#%06X", hexInt and 0xFFFFFF)
            val intColor = SafeColor.parseColor(hexString)
            return IntegerColor(intColor)
        }

        fun fromResource(context: Context, @ColorRes resId: Int): IntegerColor {
            return IntegerColor(context.loadColor(resId))
        }
    }
}
