/*
 * Wraps a raw bearing; the button shows only within 2..357 inclusive.
 */
package pl.norririo.componentMainMap.features.map.navigation

@JvmInline
value class CompassBearing(val rawValue: Float) {

    val shouldShowButton: Boolean
        get() = rawValue in 2f..357f

}
