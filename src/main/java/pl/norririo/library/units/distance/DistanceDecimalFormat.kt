package pl.norririo.library.units.distance

import java.text.DecimalFormat

/**
 * Number format of distances in kilometers: one decimal place, dropped when it is zero.
 */
class DistanceDecimalFormat {
    fun format(value: Double): String = DecimalFormat("0.#").format(value)
}
