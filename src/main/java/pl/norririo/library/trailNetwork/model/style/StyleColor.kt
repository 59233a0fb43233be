/*
 * Models a line color as either one color or a primary and secondary pair, both exposing the
 * primary as color.
 */
package pl.norririo.library.trailNetwork.model.style

import pl.norririo.library.presentationUtils.color.Color

sealed class StyleColor {
    abstract val color: Color

    data class Single(
        override val color: Color,
    ) : StyleColor()

    data class Double(
        override val color: Color,
        val secondaryColor: Color,
    ) : StyleColor()


}
