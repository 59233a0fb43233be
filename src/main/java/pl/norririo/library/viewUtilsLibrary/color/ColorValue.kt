/*
 * Models a color as either one packed int or a pair of ints, built by companion factories that can
 * first reinterpret each int as a 24-bit RGB hex value. fromResource, fromColor and fromIntArray
 * all route through the private mappers.
 */
package pl.norririo.library.viewUtilsLibrary.color

import android.content.res.Resources
import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes

sealed class ColorValue {

    /** Main color or first one for complex colors */
    abstract val firstColor: Int

    data class Single(
        val color: Int,
    ) : ColorValue() {
        override val firstColor: Int = color

        override fun toString() =
            "Single color $firstColor"
    }

    data class Double(
        override val firstColor: Int,
        val secondColor: Int,
    ) : ColorValue() {

        override fun toString() =
            "Double color $firstColor and $secondColor"
    }

    companion object {
        fun fromResource(@ColorRes intResource: Int, resources: Resources) =
            fromColor(resources.getColor(intResource), false)

        fun fromColor(@ColorInt intColor: Int, parseFromHex: Boolean) =
            mapToSingle(intColor, parseFromHex)

        /**
         * Only arrays of size one or two map to a color; null, empty or longer arrays yield null,
         * e.g. intArrayOf(a, b, c) returns null.
         */
        fun fromIntArray(@ColorInt intArray: IntArray?, parseFromHex: Boolean) =
            intArray?.let { array ->
                when (array.size) {
                    1 -> mapToSingle(array[0], parseFromHex)
                    2 -> mapToDouble(array[0], array[1], parseFromHex)
                    else -> null
                }
            }

        private fun mapToDouble(first: Int, second: Int, fromHex: Boolean): ColorValue = ColorValue.Double(
            if (fromHex) fromHexColor(first) else first,
            if (fromHex) fromHexColor(second) else second
        )

        private fun mapToSingle(@ColorInt first: Int, fromHex: Boolean): ColorValue = ColorValue.Single(
            if (fromHex) fromHexColor(first) else first
        )

        /**
         * Keeps only the low 24 bits as six hex digits, so the parsed color is always opaque; e.g.
         * 0x12FF0000 becomes "#FF0000", which parses to 0xFFFF0000.
         */
        private fun fromHexColor(hexInt: Int): Int {
            val hexString = String.format("#%06X", hexInt and 0xFFFFFF)
            return Color.parseColor(hexString)
        }
    }
}
