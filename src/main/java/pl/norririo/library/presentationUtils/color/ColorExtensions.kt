/*
 * Converts between these Color types and Android's packed ARGB Int, using android.graphics.Color
 * helpers in both directions.
 */
package pl.norririo.library.presentationUtils.color

import android.graphics.Color as AndroidColor
import pl.norririo.library.presentationUtils.color.alpha.Alpha

fun Color.Companion.fromAndroidColor(intValue: Int): RGBAColor {
    // Keeps only the low 24 RGB bits and re-parses them as #RRGGBB, so the top byte of intValue
    // never reaches the result.
    val colorValue = intValue and 0xFFFFFF
    val hex = String.format("#%06X", colorValue)
    val color = AndroidColor.parseColor(hex)
    return fromRGBA(
        red = AndroidColor.red(color),
        green = AndroidColor.green(color),
        blue = AndroidColor.blue(color),
        alpha = Alpha.fromIntValue(AndroidColor.alpha(color)),
    )
}

fun Color.toAndroidColor(): Int =
    asRGBA().run {
        AndroidColor.argb(alpha.asIntValue(), red, green, blue)
    }
