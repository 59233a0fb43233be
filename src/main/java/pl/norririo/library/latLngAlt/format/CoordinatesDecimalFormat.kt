/*
 * Formats a double with at most five fraction digits and no grouping.
 */
package pl.norririo.library.latLngAlt.format

import java.text.DecimalFormat

class CoordinatesDecimalFormat {
    fun format(value: Double): String = DecimalFormat("###.#####").format(value)
}
