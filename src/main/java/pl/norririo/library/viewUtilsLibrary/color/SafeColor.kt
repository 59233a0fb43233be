/*
 * Wraps android.graphics.Color calls so that any Throwable they raise is caught and 0 is returned
 * instead, letting IntegerColor build and inspect colors without its own exception handling.
 */
package pl.norririo.library.viewUtilsLibrary.color

import android.graphics.Color
import androidx.annotation.ColorInt
import androidx.annotation.IntRange

internal object SafeColor {

    /**
     * A malformed string such as "#GG0000" makes parseColor throw IllegalArgumentException, which
     * becomes 0, the same value a parsed transparent black gives.
     */
    fun parseColor(correctString: String): Int {
        return try {
             Color.parseColor(correctString)
        } catch (t: Throwable) {
            0
        }
    }

    /**
     * Uses the same 0 fallback: if Color.argb fails, the caller gets transparent black and the
     * exception does not propagate.
     */
    fun argb(
        @IntRange(from = 0, to = 0xFF) alpha: Int,
        @IntRange(from = 0, to = 0xFF) red: Int,
        @IntRange(from = 0, to = 0xFF) green: Int,
        @IntRange(from = 0, to = 0xFF) blue: Int,
    ): Int {
        return try {
            Color.argb(alpha, red,  green, blue)
        } catch (t: Throwable) {
            0
        }
    }

    fun alpha(
        @ColorInt
        colorValue: Int
    ): Int {
        return try {
            Color.alpha(colorValue)
        } catch (t: Throwable) {
            0
        }
    }

    fun red(
        @ColorInt
        colorValue: Int
    ): Int {
        return try {
            Color.red(colorValue)
        } catch (t: Throwable) {
            0
        }
    }

    fun green(
        @ColorInt
        colorValue: Int
    ): Int {
        return try {
            Color.green(colorValue)
        } catch (t: Throwable) {
            0
        }
    }

    fun blue(
        @ColorInt
        colorValue: Int
    ): Int {
        return try {
             Color.blue(colorValue)
        } catch (t: Throwable) {
            0
        }
    }
}
