package pl.norririo.library.latLngAlt.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * This value rounded half up to [precision] decimal places.
 */
fun Double.round(precision: Int): Double =
    if (isNaN() || isInfinite()) this else BigDecimal(this).setScale(precision, RoundingMode.HALF_UP).toDouble()
