package pl.norririo.library.units.distance

/**
 * Units a [Distance] can be read in, with the number of meters in each.
 */
enum class DistanceUnit(val meters: Double) {
    METER(1.0),
    KILOMETER(1000.0)
}
