/*
 * Holds color channels with an Alpha and renders them as an rgb or rgba string.
 */
package pl.norririo.library.presentationUtils.color

import pl.norririo.library.presentationUtils.color.alpha.Alpha

class RGBAColor(
    val red: Int,
    val green: Int,
    val blue: Int,
    val alpha: Alpha
) : Color() {

    /**
     * Throws IllegalStateException if any channel leaves 0..255.
     */
    init {
        check(red in 0..255)
        check(green in 0..255)
        check(blue in 0..255)
    }

    /**
     * Default alpha yields the rgb form.
     */
    fun asString() =
        if (alpha == Alpha.default) "rgb($red, $green, $blue)"
        else "rgba($red, $green, $blue,${alpha.asFraction()})"

    override fun withAlpha(alpha: Alpha) = RGBAColor(red, green, blue, alpha)
    override fun asRGBA() = this

}
