/*
 * Adds a white color, built from full red, green and blue, to Color's companion.
 */
package pl.norririo.library.presentationUtils.color.extensions

import pl.norririo.library.presentationUtils.color.Color

val Color.Companion.white: Color
    get() = fromRGBA(255, 255, 255)
