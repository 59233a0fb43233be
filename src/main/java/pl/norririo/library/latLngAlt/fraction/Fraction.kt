/*
 * Holds a value checked to lie within 0..1 and multiplies numbers by it.
 */
package pl.norririo.library.latLngAlt.fraction

data class Fraction(val value: Float) {
    init {
        check(0f <= value && value <= 1f)
    }

    fun of(number: Number) = number.toDouble() * value
}
